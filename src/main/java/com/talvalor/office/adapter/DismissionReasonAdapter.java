/*
 * RecyclerView adapter that lists resignation reasons, each with a checkbox. The checked state
 * comes from a position-keyed map owned by the caller. A tap on a row does not toggle anything
 * itself. It hands the row's checkbox, position and reason text to the registered listener, which
 * is expected to update the map and the checkbox.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

import java.util.HashMap;
import java.util.List;

/**
 * Function:辞职原因选择Adapter
 */

public class DismissionReasonAdapter extends RecyclerView.Adapter<DismissionReasonAdapter.DismissionReasonHolder> {


    private Context mContext;
    private List<String> mList;
    /**
     * Shared with the caller by reference. A key that maps to any non-null Boolean marks that
     * position as checked.
     */
    private HashMap<Integer, Boolean> mState;

    /**
     * 构造函数
     */
    public DismissionReasonAdapter(Context context, List<String> list, HashMap<Integer, Boolean> state) {

        this.mContext = context;
        this.mList = list;
        this.mState = state;
    }


    @Override
    public DismissionReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root, the root layout_* attributes of item_dismission_reason are not
        // applied, and the RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dismission_reason, null);
        DismissionReasonHolder holder = new DismissionReasonHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DismissionReasonHolder holder, final int position) {

        final String data = mList.get(position);
        holder.mItem_tv_pos.setText(data);

        if (mState != null) {

            // Only presence matters here: {2: false} still checks row 2, and a missing key
            // unchecks. When the map itself is null, the checkbox is left as the recycled view had
            // it.
            holder.mItem_cb.setChecked(mState.get(position) == null ? false : true);
        }

        holder.mItem_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called with no null check, so setOnItemClickListener must run
                // before rows can be tapped. The checkbox is passed along so the listener can
                // change its state directly.
                mOnItemClickListener.onItemClickListener(holder.mItem_cb, position, data);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class DismissionReasonHolder extends RecyclerView.ViewHolder {

        private final CheckBox mItem_cb;
        private final TextView mItem_tv_pos;
        private final LinearLayout mItem_ll;

        public DismissionReasonHolder(View itemView) {

            super(itemView);

            mItem_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            mItem_tv_pos = (TextView) itemView.findViewById(R.id.item_tv_pos);
            mItem_cb = (CheckBox) itemView.findViewById(R.id.item_cb);
        }


    }

    /**
     * item 点击接口回调
     */
    private onItemClickListener mOnItemClickListener;

    /**
     * 开放设置方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 接口
     */
    public interface onItemClickListener {

        void onItemClickListener(CheckBox checkBox, int pos, String reason);
    }
}
