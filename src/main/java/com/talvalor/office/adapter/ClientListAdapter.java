/*
 * Fills each row of a client list with a round avatar, the user name, the company in parentheses,
 * the last contact time and a status badge, reusing row views through a holder kept in the view
 * tag.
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
import com.talvalor.office.entity.ClientListEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class ClientListAdapter extends SimpleBaseAdapter<ClientListEntity.ResultBean> {
    public ClientListAdapter(Context c, List<ClientListEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_client_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_company = convertView.findViewById(R.id.tv_company);
            holder.iv_state = convertView.findViewById(R.id.iv_state);
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The head picture path is appended to a fixed host URL. The default circle image shows
        // while loading and on failure, and CircleTransform crops the loaded image to a circle.
        Picasso.with(c).load("http://app.example/"+datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_avatar);
        holder.tv_name.setText(datas.get(position).getUsername());
        // The company name is wrapped in parentheses, so "X" shows as "(X)".
        holder.tv_company.setText("("+datas.get(position).getCompany_name()+")");
        // A blank last time or the string "0" counts as never contacted, and a fixed placeholder
        // text replaces the time.
        if (StringUtils.isBlank(datas.get(position).getLast_time())||"0".equals(datas.get(position).getLast_time())) {
            holder.tv_time.setText("未联系");
        } else{
            holder.tv_time.setText(datas.get(position).getLast_time());
        }
        String custorm_status = datas.get(position).getCustorm_status();
        // Status codes "1" to "6" each map to one badge drawable; any other value leaves the image
        // the recycled row already had.
        if ("1".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_new);
        } else if ("2".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_source);
        } else if ("3".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_cummuication);
        } else if ("4".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_contract);
        } else if ("5".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_win);
        } else if ("6".equals(custorm_status)) {
            holder.iv_state.setImageResource(R.drawable.custromer_defeated);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class viewHolder {
        ImageView iv_state;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        TextView tv_company;
    }
}
