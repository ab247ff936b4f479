/*
 * Binds coin and gift records to RecyclerView rows for either the sent side or the received side,
 * chosen once by the loca string: "0" means sent and any other value means received. Each row
 * shows the weekday, a slice of the creation time, a signed score, gift and head pictures, and a
 * sent/received label. A month header with the month total appears above the first record of each
 * month, found by comparing each record with the one before it. Row taps go to the listener set by
 * setOnItemClickListener, with the bound position.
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

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.CoinExceptionalEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class WaywardRecordAdapter extends RecyclerView.Adapter<WaywardRecordAdapter.WaywardRecordViewHolder> {
    private Context mContext;
    private List<CoinExceptionalEntity> mList;
    private RecylerViewItemClikcListener mListener;
    private String mLoca;

    public WaywardRecordAdapter(Context context, List<CoinExceptionalEntity> list, String loca) {
        mContext = context;
        mList = list;
        mLoca = loca;
    }

    @Override
    public WaywardRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_record, parent, false);
        return new WaywardRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaywardRecordViewHolder holder, final int position) {
        final CoinExceptionalEntity item = mList.get(position);
        holder.mTv_theweek.setText(item.getWeekday());
        // Takes characters 5 to 9 of the creation time; a string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        holder.mTv_thetime.setText(item.getCreated_at().substring(5, 10));
        // The score is shown as a spend on the sent tab and as a gain on the received tab.
        String sign = "0".equals(mLoca) ? "-" : "+";
        holder.mTv_coin_num.setText(sign + item.getScore());

        String gift_pic = item.getGift_pic();
        if ("null".equals(gift_pic) && StringUtils.isBlank(gift_pic)) {
            holder.mImg_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gold));
        } else {
            // Picasso shows the gold drawable while loading and on failure, and crops the gift
            // picture round.
            Picasso.with(mContext).load("http://app.company.example/" + item.getGift_pic()).placeholder(R.drawable.gold)
                    .error(R.drawable.gold).transform(new CircleTransform()).into(holder.mImg_01);
        }

        final String date = item.getMonths();
        // month header is shown only on the first item of each month
        if (!"null".equals(date) && date != null) {
            // The first record always gets a header when it has a month.
            if (position == 0) {
                holder.mRl_01.setVisibility(View.VISIBLE);
                holder.mTv_date.setText(item.getMonths() + "月");
                // monthscore is the month total shown in the header, with the same sign as the
                // item scores.
                holder.mTv_coin_amount.setText(sign + item.getMonthscore());
            } else if (position > 0) {
                // Example: months 3, 3, 4 put headers on positions 0 and 2 only; the list must be
                // grouped by month, because a month that appears again later would get a second
                // header.
                if (date.equals(mList.get(position - 1).getMonths())) {
                    // Visibility is set in every branch because holders are recycled and may still
                    // carry a header from another position.
                    holder.mRl_01.setVisibility(View.GONE);
                } else {
                    holder.mRl_01.setVisibility(View.VISIBLE);
                    holder.mTv_date.setText(item.getMonths() + "月");
                    holder.mTv_coin_amount.setText(sign + item.getMonthscore());
                }
            }
        } else {
            holder.mRl_01.setVisibility(View.GONE);
        }

        // Position is captured at bind time and passed to the listener from
        // setOnItemClickListener.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.inItemClikcListener(position);
            }
        });
        // The head picture uses the same host, placeholder and round crop as the gift picture.
        Picasso.with(mContext).load("http://app.company.example/" + item.getHeadpic()).placeholder(R.drawable.gold)
                .error(R.drawable.gold).transform(new CircleTransform()).into(holder.img_head);
        // Uses the same loca test as the sign, so the label and the sign of the score always
        // agree.
        if ("0".equals(mLoca)){
            holder.tv_send.setText("送出");
        }else {
            holder.tv_send.setText("收到");
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up all row views once when the holder is created, so binding does not call
     * findViewById.
     */
    class WaywardRecordViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mRl_01;
        private final TextView mTv_date;
        private final TextView mTv_coin_amount;
        private final LinearLayout mLy_01;
        private final TextView mTv_theweek;
        private final TextView mTv_thetime;
        private final ImageView mImg_01;
        private final TextView mTv_coin_num;
        private final TextView mTv_money;
        private final ImageView img_head;
        private final RelativeLayout rl_content;
        private final TextView tv_send;


        public WaywardRecordViewHolder(View itemView) {
            super(itemView);
            mRl_01 = (RelativeLayout) itemView.findViewById(R.id.rl_01);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
            mTv_coin_amount = (TextView) itemView.findViewById(R.id.tv_coin_amount);
            mLy_01 = (LinearLayout) itemView.findViewById(R.id.ly_01);
            mTv_theweek = (TextView) itemView.findViewById(R.id.tv_theweek);
            mTv_thetime = (TextView) itemView.findViewById(R.id.tv_thetime);
            mImg_01 = (ImageView) itemView.findViewById(R.id.img_01);
            mTv_coin_num = (TextView) itemView.findViewById(R.id.tv_coin_num);
            mTv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_send = (TextView) itemView.findViewById(R.id.tv_send);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }

    public void setOnItemClickListener(RecylerViewItemClikcListener listener) {
        mListener = listener;
    }
}
