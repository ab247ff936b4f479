/*
 * Shows the selected gifts stored in a SparseArray, one row each with the gift name, quantity and
 * total points cost. Minus and plus taps are forwarded to an ItemButtonClickListener together with
 * that row's gift. Rows map to positions in the array's value order through valueAt, not to keys.
 * The adapter changes no counts itself; changes made by the listener appear after the list is
 * refreshed.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SendGiftsBean;

public class GiftpoolAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Shared with the caller, so additions and removals made elsewhere show up on the next
     * refresh.
     */
    private final SparseArray<SendGiftsBean> mSelectedList;
    private ItemButtonClickListener mListener;

    public GiftpoolAdapter(Context context, SparseArray<SendGiftsBean> selectedList) {
        mContext = context;
        mSelectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mSelectedList.size();
    }

    @Override
    public Object getItem(int position) {
        // SparseArray keeps keys in ascending order, so position 0 is the gift with the smallest
        // key.
        return mSelectedList.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's XML layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_pool, null);
            holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tv_dianbi_num = (TextView) convertView.findViewById(R.id.tv_dianbi_num);
            holder.tv_gift_num = (TextView) convertView.findViewById(R.id.tv_gift_num);
            holder.img_jian = (ImageView) convertView.findViewById(R.id.img_jian);
            holder.img_jia = (ImageView) convertView.findViewById(R.id.img_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendGiftsBean item = mSelectedList.valueAt(position);
        holder.tv_gift_name.setText(item.getGift_name());
        // Cost is count times the gift score parsed as an int; for example, 3 of a gift scored 20
        // shows 60点币. getGift_score must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        holder.tv_dianbi_num.setText(item.count * Integer.parseInt(item.getGift_score()) + "点币");
        holder.tv_gift_num.setText(String.valueOf(item.count));
        // item is effectively final, so each button acts on the gift bound to this row when
        // getView ran.
        holder.img_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemMinusButtonClickListener(item);
            }
        });
        holder.img_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemAddButtonClickListener(item);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_gift_name;
        private TextView tv_dianbi_num;
        private TextView tv_gift_num;
        private ImageView img_jian;
        private ImageView img_jia;
    }

    /**
     * Must be called before the plus or minus buttons are tapped, because their handlers call the
     * listener directly.
     */
    public void setButtonClick(ItemButtonClickListener listener) {
        this.mListener =listener;
    }

    /**
     * The adapter only reports which gift was tapped; changing its count or removing it is left to
     * the implementer.
     */
    public interface ItemButtonClickListener {
        void onItemMinusButtonClickListener(SendGiftsBean bean);

        void onItemAddButtonClickListener(SendGiftsBean bean);
    }

}
