/*
 * Fills a ListView with sales ranking rows from RankingEntity results, one row per entry in list
 * order. Inflated rows are reused through a view holder kept in each row's tag. Each row shows a
 * name, an amount prefixed with the yuan sign, and a medal image for the first three positions
 * only.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RankingEntity;

import java.util.List;

public class RankingAdapter extends SimpleBaseAdapter<RankingEntity.ResultBean> {

    public RankingAdapter(Context c, List<RankingEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // A row is inflated only when none is offered for reuse, and the holder stored in its tag
        // spares repeated findViewById lookups on later binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_rank_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.item_v = convertView.findViewById(R.id.item_v);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getName());
        // The amount is concatenated unformatted, so an amount of 1200 shows as ￥1200.
        holder.tv_sale.setText("￥"+datas.get(position).getAmount());

        // a recycled row may have had its rank icon hidden
        holder.iv_state.setVisibility(View.VISIBLE);
        // Rank comes from list position alone, so the data must already arrive sorted. Position 0
        // gets number1, 1 gets number2 and 2 gets number3; position 3 onward hides the icon.
        if (position == 0) {
            holder.iv_state.setImageResource(R.drawable.number1);
        } else if (1 == position) {
            holder.iv_state.setImageResource(R.drawable.number2);
        } else if (2 == position) {
            holder.iv_state.setImageResource(R.drawable.number3);
        } else {
            holder.iv_state.setVisibility(View.GONE);
        }

        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_sale;
        ImageView iv_state;
        View item_v;
    }
}
