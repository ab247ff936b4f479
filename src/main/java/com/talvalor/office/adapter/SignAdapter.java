/*
 * Binds punch records to RecyclerView rows that show a title and an address, coloring each by its
 * status and place-error codes and showing an optional action label. The label's text, background
 * and visibility come from is_show_button. Tapping the label opens CreateAttendanceActivity for
 * that record's punch_id, dated with today's date. Colors come from CommonUtils.getResources(),
 * while inflation and navigation use the context passed in.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.entity.SignEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.view.picktime.DateUtil;

import java.util.List;

/**
 * 用户考勤打卡记录的adapter
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {

    private final Context          mContext;
    private final List<SignEntity> mList;

    public SignAdapter(Context mContext, List<SignEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout params are not resolved against the
        // RecyclerView.
        View                 view = LayoutInflater.from(mContext).inflate(R.layout.item_sign, null);
        SignViewHolder       viewholder=new SignViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        final SignEntity item = mList.get(position);
        holder.tv_time.setText(item.getTitle());
        holder.tv_addr.setText(item.getAddress());
        // A status of 2, 3 or 6 gives the title the theme color. Any other value, including null,
        // resets it to tv_color_01, which is needed because holders are reused.
        if ("2".equals(item.getStatus())||"3".equals(item.getStatus())||"6".equals(item.getStatus())){
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
        }else {
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_01));
        }
        // Only a place_error of "2" highlights the address. Calling equals on the literal sends a
        // null value to the default branch instead of throwing.
        if ("2".equals(item.getPlace_error())){
            holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
        }else {
            holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_01));
        }
        // Values other than 0, 1 or 2 hide the label but leave its text and background from the
        // previous binding.
        int is_show_button = item.getIs_show_button();
        if (is_show_button == 0) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.GONE);
        } else if (1 == is_show_button) {//异常申请
            holder.tv_state.setText("异常申请 >");
            holder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else if (2 == is_show_button) {//已申请
            holder.tv_state.setText("已申请");
            holder.tv_state.setBackgroundResource(R.color.white);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so it captures this position's item. It is
        // attached even when the label is hidden.
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CreateAttendanceActivity.class);
                // The time extra is the current day in yyyy-MM-dd form, not the day of the punch
                // record.
                intent.putExtra("time", DateUtil.getDateNow("yyyy-MM-dd"));
                intent.putExtra("punch_id",item.getPunch_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's text views once, when the holder is created, so binding does no
     * findViewById calls.
     */
    class SignViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_addr;
        private TextView tv_state;

        public SignViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }

}
