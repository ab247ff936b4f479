/*
 * Shows the node name of each FlowSettingEntity in an item_flow_setting RecyclerView row. Taps on
 * the row's ll_mian container are reported to the listener set through setOnItemClikcListener, as
 * the position captured when the row was bound. The list is kept by reference and is read directly
 * for both the item count and binding.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.FlowSettingEntity;

import java.util.List;

public class FlowSettingAdapter extends RecyclerView.Adapter<FlowSettingAdapter.FlowSettingViewHolder> {
    private final Context mContext;
    private final List<FlowSettingEntity> mList;
    private RecylerViewItemClikcListener mListener;

    public FlowSettingAdapter(Context context, List<FlowSettingEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public FlowSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_setting, null);
        return new FlowSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowSettingViewHolder holder, final int position) {
        holder.mTv_name.setText(mList.get(position).getNode_name());
        holder.mLl_mian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index into mList as captured at bind time. A listener must be registered before
                // any row is tapped.
                mListener.inItemClikcListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FlowSettingViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLl_mian;
        private final TextView mTv_name;

        public FlowSettingViewHolder(View itemView) {
            super(itemView);
            mLl_mian = ((LinearLayout) itemView.findViewById(R.id.ll_mian));
            mTv_name = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

    /**
     * Replaces any earlier listener; bound rows read the field at click time, so they pick up the
     * new one.
     */
    public void setOnItemClikcListener(RecylerViewItemClikcListener listener){
        this.mListener=listener;
    }
}
