/*
 * Binds each SaleTargetEntity.ResultBean.ListBean to a row holding the name, the target amount,
 * the finished amount and a circular avatar. The four views are cached in a viewHolder stored as
 * the view tag. The amount texts are built by plain string concatenation, so the getters' values
 * appear exactly as returned.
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
import com.talvalor.office.entity.SaleTargetEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * One row per target of the month: name, round avatar, the target and the amount achieved.
 */
public class SaleTargetAdapter extends SimpleBaseAdapter<SaleTargetEntity.ResultBean.ListBean> {

    public SaleTargetAdapter(Context c, List<SaleTargetEntity.ResultBean.ListBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_saletarget_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        SaleTargetEntity.ResultBean.ListBean item = datas.get(position);
        holder.tv_name.setText(item.getName());
        // Appends the currency unit to the target, so 5000 shows as 5000元. A null value prints as
        // the word null before the unit.
        holder.tv_price.setText(item.getTarget_money() + "元");
        // The finished amount gets a fixed label before it and the same unit after it.
        holder.tv_finish.setText("已完成 " + item.getFinsh_money() + "元");
        String imgurl = "http://media.example/" + item.getHead_pic();
        // The avatar path is relative to a fixed media base. The default circle image covers both
        // loading and failure.
        Picasso.with(c).load(imgurl).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into(holder.iv_avatar);
        return convertView;
    }

    class viewHolder {
        TextView tv_name, tv_price, tv_finish;
        ImageView iv_avatar;
    }
}
