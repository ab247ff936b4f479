/*
 * Binds a list of TotalTrailDetailsEntity.ResultBean to list rows. The base class holds the list
 * and the inflater. getView inflates work_totaltraildetails_item only when no row is given to
 * reuse, keeps its seven TextViews in a holder stored as the view's tag, and then copies the
 * item's seven values into them. Values are shown as the bean returns them, with no formatting.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.TotalTrailDetailsEntity;

import java.util.List;

/**
 * One staff member a row with his follow-ups of a period by contact type, in the columns of the
 * header: name, phone, QQ, WeChat, visit, email, SMS.
 */
public class TotalTrailDetailsAdapter extends SimpleBaseAdapter<TotalTrailDetailsEntity.ResultBean> {

    /**
     * The list is stored as given by SimpleBaseAdapter, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public TotalTrailDetailsAdapter(Context c, List<TotalTrailDetailsEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A null convertView means there is no row to reuse. The layout is then inflated with
        // attachToRoot false, since the list attaches it, and the seven lookups run once here.
        // Reused rows skip findViewById by reading the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_totaltraildetails_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_qq = (TextView) convertView.findViewById(R.id.tv_qq);
            holder.tv_wx = (TextView) convertView.findViewById(R.id.tv_wx);
            holder.tv_smbf = (TextView) convertView.findViewById(R.id.tv_smbf);
            holder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call because a reused row still shows the previous
        // item's text.
        TotalTrailDetailsEntity.ResultBean item = datas.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_phone.setText(item.getPhone());
        holder.tv_qq.setText(item.getQq());
        holder.tv_wx.setText(item.getWx());
        holder.tv_smbf.setText(item.getSmbf());
        holder.tv_email.setText(item.getEmail());
        holder.tv_msg.setText(item.getMsg());
        return convertView;
    }

    /**
     * Holds one row's views. There is one instance per inflated row, kept as that row's tag.
     */
    class viewHolder {
        TextView tv_name, tv_phone, tv_qq, tv_wx, tv_smbf, tv_email, tv_msg;
    }
}
