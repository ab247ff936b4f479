/*
 * Binds meeting-room bookings to RecyclerView rows. Each row shows a time range, date, booker name
 * with a suffix, theme, and a grid of at most three member head images parsed from a JSON string.
 * The constructor stores the caller's list reference, so callers that change that list must notify
 * the adapter. A tap on a row's main layout passes the row position to the listener registered
 * through setOnItemClickListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.HeadImageEntity;
import com.talvalor.office.entity.MettingRoomTimeEntity;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.List;

public class MettingRoomTimeAdapter extends RecyclerView.Adapter<MettingRoomTimeAdapter.MettingRoomTimeViewHodler>{

    private final Context mContext;
    private final List<MettingRoomTimeEntity> mList;
    /**
     * Called from every row click without a null check, so setOnItemClickListener has to run
     * before the first click.
     */
    private RecylerViewItemClikcListener mListener;

    public MettingRoomTimeAdapter(Context mContext, List<MettingRoomTimeEntity> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MettingRoomTimeViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_detial, parent, false);
        MettingRoomTimeAdapter.MettingRoomTimeViewHodler mHodler = new MettingRoomTimeAdapter.MettingRoomTimeViewHodler(view);
        return mHodler;
    }

    @Override
    public void onBindViewHolder(MettingRoomTimeViewHodler holder, int position) {
        MettingRoomTimeEntity mettingRoomTimeEntity = mList.get(position);
        // Joins both ends with a tilde: a begin of 09:00 and an end of 10:00 show as
        // "09:00~10:00".
        holder.mTv_time.setText(mettingRoomTimeEntity.getBegin_time()+"~"+mettingRoomTimeEntity.getEnd_time());
        holder.mTv_date.setText(mettingRoomTimeEntity.getDate());
        holder.mTv_person.setText(mettingRoomTimeEntity.getName()+"预订");
        holder.mTv_theme.setText(mettingRoomTimeEntity.getTheme());
        // A new image list and grid adapter are built on every bind, so a recycled row never keeps
        // the previous booking's faces. The list is filled only after it is attached, which is why
        // notifyDataSetChanged follows.
        List<HeadImageEntity> Imglist = new ArrayList<>();
        HeadImageAdapter IAdapter =  new HeadImageAdapter(mContext,Imglist);
        holder.mGv_member.setAdapter(IAdapter);
        // getUsers holds a JSON array that fastjson turns into HeadImageEntity objects.
        List<HeadImageEntity> list = JSON.parseArray(mettingRoomTimeEntity.getUsers(),HeadImageEntity.class);
        // Caps the grid at three: with 2 users both are copied, while with 5 users only indexes 0
        // to 2 are copied.
        if(list.size()<=3){
            Imglist.addAll(list);
            IAdapter.notifyDataSetChanged();
        }else if(list.size()>3){
            for(int i=0;i<3;i++){
                Imglist.add(list.get(i));
            }
            IAdapter.notifyDataSetChanged();
        }
        // The click listener is replaced on every bind, so it reports the position this row was
        // most recently bound to.
        holder.mLl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.inItemClikcListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MettingRoomTimeViewHodler extends RecyclerView.ViewHolder{

        private TextView mTv_time;
        private TextView mTv_date;
        private TextView mTv_person;
        private TextView mTv_theme;
        private mGridView mGv_member;
        private LinearLayout mLl_main;

        public MettingRoomTimeViewHodler(View itemView) {
            super(itemView);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
            mTv_person = (TextView) itemView.findViewById(R.id.tv_person);
            mTv_theme = (TextView) itemView.findViewById(R.id.tv_theme);
            mGv_member = (mGridView) itemView.findViewById(R.id.gv_member);
            mLl_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }

    public void setOnItemClickListener(RecylerViewItemClikcListener listener){

        this.mListener = listener;

    }
}
