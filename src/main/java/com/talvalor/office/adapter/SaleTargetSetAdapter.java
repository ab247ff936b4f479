/*
 * Lists sales staff with their target amounts and round avatars for target setting. update swaps
 * in a new list and redraws. Rows are recycled through a holder held in each view's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SaleTargetSetEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class SaleTargetSetAdapter extends SimpleBaseAdapter<SaleTargetSetEntity.ResultBean> {

    public SaleTargetSetAdapter(Context c, List<SaleTargetSetEntity.ResultBean> datas) {
        super(c, datas);
    }

    /**
     * Replaces the backing reference rather than copying, so the caller's list becomes the
     * adapter's data, and later edits to it appear on the next notifyDataSetChanged.
     */
    public void update(List<SaleTargetSetEntity.ResultBean> list){
        this.datas = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_saletarget_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getName());
        // A blank target is shown unchanged with no unit, while a value such as "5000" becomes
        // "5000元".
        if (StringUtils.isBlank(datas.get(position).getTargert_money())) {
            holder.tv_price.setText(datas.get(position).getTargert_money());
        } else {
            holder.tv_price.setText(datas.get(position).getTargert_money() + "元");
        }

        // The head picture path is joined with the same media host prefix the record adapters use.
        // Picasso shows the default circle image while loading or on error.
        String imgurl = "http://media.example/" + datas.get(position).getHead_pic();
        Picasso.with(c).load(imgurl).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into(holder.iv_avatar);


        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_price;
        ImageView iv_avatar;
    }
}
