/*
 * Binds top-up records to RecyclerView rows. Each row shows the amount paid, the day, the time,
 * the points gained and the money, with a month header over each group of consecutive records in
 * the same month. Views are looked up once in CoinPayRecordViewHolder and refilled in
 * onBindViewHolder for each position.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TopUpRecordEntity;

import java.util.List;

/**
 * 充值记录列表
 */
public class CoinPayRecordAdapter extends RecyclerView.Adapter<CoinPayRecordAdapter.CoinPayRecordViewHolder> {

    private final Context mContext;
    private final List<TopUpRecordEntity> mList;

    public CoinPayRecordAdapter(Context context, List<TopUpRecordEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CoinPayRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coinpay_record, parent, false);
        return new CoinPayRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CoinPayRecordViewHolder holder, int position) {

        // Each row reads one record; for example, summoney "50" shows as "充值¥50" and score "10" as
        // "+10".
        TopUpRecordEntity topUpRecordEntity = mList.get(position);
        //充值金额
        holder.mTv_coin_amount.setText("充值¥" + topUpRecordEntity.getSummoney());
        //每周
        holder.mTv_theweek.setText(topUpRecordEntity.getDay());
        //时间
        holder.mTv_thetime.setText(topUpRecordEntity.getTime());
        //获得的点币
        holder.mTv_coin_num.setText("+" + topUpRecordEntity.getScore());
        holder.mTv_money.setText("¥" + topUpRecordEntity.getMoney());

        //显示月份
        String date = topUpRecordEntity.getMouth();
        //每张的月份
        holder.mTv_date.setText(topUpRecordEntity.getMouth() + "月");

        // The month header rl_01 shows on the first record and wherever the month differs from the
        // previous record. A month that is null or the literal "null" hides the header.
        if (!"null".equals(date) && date != null) {
            // For months "3", "3", "4" the header shows on rows 0 and 2 and is hidden on row 1.
            if (position == 0) {
                holder.mRl_01.setVisibility(View.VISIBLE);
                holder.mTv_coin_amount.setText("充值¥" + topUpRecordEntity.getSummoney());
            } else if (position > 0) {
                if (date.equals(mList.get(position - 1).getMouth())) {
                    //与前面的月相同。不显示月份
                    holder.mRl_01.setVisibility(View.GONE);
                } else {
                    holder.mRl_01.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The month label was already set above, so a null month reads "null月", but its header
            // is hidden here.
            holder.mRl_01.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the row's views, looked up once when the holder is created; the casts require those
     * ids to have these view types in the layout.
     */
    class CoinPayRecordViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mImg_01;
        private final TextView mTv_theweek;
        private final TextView mTv_thetime;
        private final TextView mTv_coin_num;
        private final TextView mTv_money;
        private final TextView mTv_coin_amount;
        private final TextView mTv_date;
        private final RelativeLayout mRl_01;
        private final LinearLayout mLy_01;

        public CoinPayRecordViewHolder(View itemView) {
            super(itemView);

            mRl_01 = (RelativeLayout) itemView.findViewById(R.id.rl_01);
            mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
            mTv_coin_amount = (TextView) itemView.findViewById(R.id.tv_coin_amount);
            mLy_01 = (LinearLayout) itemView.findViewById(R.id.ly_01);
            //显示周
            mTv_theweek = (TextView) itemView.findViewById(R.id.tv_theweek);
            ///显示时间
            mTv_thetime = (TextView) itemView.findViewById(R.id.tv_thetime);
            mImg_01 = (ImageView) itemView.findViewById(R.id.img_01);
            //有效交易获得的点币
            mTv_coin_num = (TextView) itemView.findViewById(R.id.tv_coin_num);
            mTv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
