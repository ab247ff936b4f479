/*
 * Renders one row per work report in a list: the author's name, department, avatar, comment count,
 * date, a trimmed summary, where it was sent from, and an unread marker. Each row's views are
 * looked up once, kept in a holder attached to the row as its tag, and reused when the list
 * recycles that row. Every field is read from the data list at the row's position.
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
import com.talvalor.office.entity.WorkReportEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
* 工作汇报适配器
 */
public class WorkReportAdapter extends SimpleBaseAdapter<WorkReportEntity.ResultBean> {

    public WorkReportAdapter(Context c, List<WorkReportEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_workreport_item, viewGroup, false);
            holder = new viewHolder();
            holder.img_notread = (ImageView) view.findViewById(R.id.img_notread);
            holder.img_type = (ImageView) view.findViewById(R.id.img_type);
            holder.iv_from = (ImageView) view.findViewById(R.id.iv_from);
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_depart = (TextView) view.findViewById(R.id.tv_depart);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_msg_num = (TextView) view.findViewById(R.id.tv_msg_num);
            holder.tv_report_type = (TextView) view.findViewById(R.id.tv_report_type);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_from = (TextView) view.findViewById(R.id.tv_from);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // Report type "1", "2" and "3" select the day, week and month icon and heading below.
        String reportType = datas.get(position).getReport_type();
        holder.tv_name.setText(datas.get(position).getUsername());
        holder.tv_depart.setText("("+datas.get(position).getDepartmentname()+")");
        // The avatar URL is the fixed host followed by the head_pic path exactly as the server
        // sends it.
        String imgurl = "http://app.workhub.example/" + datas.get(position).getHead_pic();
        // Picasso shows the default circle while the image loads and also when it fails.
        // CircleTransform crops the result before it is set.
        Picasso.with(c).load(imgurl).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.img_head);
        // Appending "" turns the count into a String. TextView.setText with an int would instead
        // look up a string resource with that id.
        holder.tv_msg_num.setText(datas.get(position).getCommentnum()+"");
        holder.tv_date.setText(datas.get(position).getCreated_at());
        if ("1".equals(reportType)) {
            holder.img_type.setImageResource(R.drawable.icon_day);
            holder.tv_report_type.setText("今日工作总结:");
        } else if ("2".equals(reportType)) {
            holder.img_type.setImageResource(R.drawable.icon_week);
            holder.tv_report_type.setText("本周工作总结:");
        } else if ("3".equals(reportType)) {
            holder.img_type.setImageResource(R.drawable.icon_month);
            holder.tv_report_type.setText("本月工作总结:");
        }
        // Only summaries longer than 50 characters are cut, keeping the first 49 plus "...". A
        // 60-character summary shows as 52 characters, while one of exactly 50 is shown whole.
        if (datas.get(position).getSummary().length()>50){
            holder.tv_content.setText(datas.get(position).getSummary().substring(0,49)+"...");
        }else {
            holder.tv_content.setText(datas.get(position).getSummary());
        }
        // Source is matched against the literal texts for mobile and computer to choose the icon
        // and label.
        if ("手机".equals(datas.get(position).getSource())) {
            holder.iv_from.setImageResource(R.drawable.icon_mobile);
            holder.tv_from.setText("来自手机端");
        } else if ("电脑".equals(datas.get(position).getSource())) {
            holder.iv_from.setImageResource(R.drawable.icon_pc);
            holder.tv_from.setText("来自PC端");
        }
        // Flag "1" hides the unread marker and "0" shows it.
        if ("1".equals(datas.get(position).getFlag())) {
            holder.img_notread.setVisibility(View.GONE);
        } else if ("0".equals(datas.get(position).getFlag())) {
            holder.img_notread.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class viewHolder {
        ImageView img_notread;
        ImageView img_type;
        ImageView iv_from;
        ImageView img_head;
        TextView tv_name;
        TextView tv_depart;
        TextView tv_date;
        TextView tv_msg_num;
        TextView tv_report_type;
        TextView tv_content;
        TextView tv_from;
    }
}
