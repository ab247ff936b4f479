/*
 * Renders each coin history entry as a row showing its date, name and signed score. Inflated rows
 * are reused through a holder stored as the view's tag. getView also hides the date label when an
 * entry has the same date as the entry above it, so consecutive entries from one day appear under
 * a single date.
 */
package com.talvalor.office.activity.work.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CoinInfoBean;

import java.util.List;

class CoinInfoAdapter extends SimpleBaseAdapter<CoinInfoBean> {
    public CoinInfoAdapter(Context context, List<CoinInfoBean> mdatas) {
        super(context, mdatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinInfoViewHolder holder;
        // A row is inflated and its three text views cached in a new holder only when there is no
        // row to recycle. A recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new CoinInfoViewHolder();
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.item_coin_info, parent, false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
            holder.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
            holder.tv_num = (TextView) convertView.findViewById(R.id.item_tv_tum);
            convertView.setTag(holder);
        } else {
            holder = (CoinInfoViewHolder) convertView.getTag();
        }
        CoinInfoBean item = datas.get(position);
        holder.tv_date.setText(item.getDates());
        holder.tv_type.setText(item.getName());
        // Type "1" is shown as a gain, and any other type, including null, is shown as a spend.
        // For example, a score of 50 appears as +50 for type 1 and as -50 otherwise.
        if("1".equals(item.getType())){
            holder.tv_num.setText("+"+item.getScore());
        }else {
            holder.tv_num.setText("-"+item.getScore());
        }

        // Only show the date header when it differs from the previous item's date
        String date = item.getDates();
        if(!"null".equals(date) && date != null){
            // The first row shows its date because there is no row above it to share one with.
            if(position == 0){
                holder.tv_date.setVisibility(View.VISIBLE);
            }else{
                if(!"null".equals(datas.get(position-1))){
                    // A row whose date equals the previous entry's date hides its label; for
                    // example, two entries on the same day show the date only once.
                    if(date.equals(datas.get(position-1).getDates())){
                        holder.tv_date.setVisibility(View.GONE);
                    }else{
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

        return convertView;
    }

    class CoinInfoViewHolder {
        private TextView tv_date;
        private TextView tv_type;
        private TextView tv_num;
    }
}
