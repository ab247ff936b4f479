/*
 * List adapter for the sign-in records of subordinate staff, grouped under department headings.
 * Each row shows a name, a punch time in parentheses, a punch type, a department and a round
 * avatar. A department heading appears only where a row's department differs from the previous
 * row's. Tapping a row opens SignListActivity for that person. Rows come from the datas list held
 * by SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.sign.SignListActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SuborStfEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class DeptSignListAdapter extends SimpleBaseAdapter<SuborStfEntity> {


    public DeptSignListAdapter(Context context, List<SuborStfEntity> list) {
        super(context, list);
    }

    /**
     * Holds the row's child views so that a recycled row needs no further lookups.
     */
    private static class ViewHolder{

        LinearLayout ll_item;
        LinearLayout ll_dept;
        TextView tv_name;
        TextView tv_time;
        TextView tv_type;
        //部门
        TextView tv_dept;
        ImageView img_head;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){

            holder = new ViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_dept_sign_list, parent,false);

            holder.ll_dept = (LinearLayout) convertView.findViewById(R.id.ll_dept);
            holder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            convertView.setTag(holder);
        }else {

            holder = (ViewHolder) convertView.getTag();
        }
        if(position == 0){

            convertView.setVisibility(View.VISIBLE);
        }
        final SuborStfEntity item = datas.get(position);
        holder.tv_name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getPunch_time())){
            // Shows only the first eight characters of the punch time, so a non-empty value must
            // be at least eight characters long, or substring throws.
            holder.tv_time.setText("("+(item.getPunch_time()).substring(0,8) + ")");
        }else {
            // This clears the time explicitly so that a recycled row does not keep the previous
            // person's time.
            holder.tv_time.setText("");
        }

        holder.tv_type.setText(item.getPunch_type());
        holder.tv_dept.setText(item.getDepartname());

        if (!"null".equals(item.getDepartname()) && item.getDepartname() != null){
            item.getDepartname();
        }

        String dept = item.getDepartname();
        // The first row always shows its heading. Each later row compares its department with the
        // row above using TextUtils.equals, which also treats two nulls as equal. For example,
        // departments A, A, B put headings on rows 0 and 2. This only groups correctly when datas
        // is already ordered by department; if the same department appears in two separate runs,
        // it gets two headings.
        if(position == 0 ){
            holder.ll_dept.setVisibility(View.VISIBLE);
        }else {

            if (!"null".equals(datas.get(position-1))) {
                // 同一部门只显示一次部门标题
                if (TextUtils.equals(dept, datas.get(position - 1).getDepartname())) {

                    holder.ll_dept.setVisibility(View.GONE);

                } else {
                    holder.ll_dept.setVisibility(View.VISIBLE);
                }
            }

        }



        Picasso.with(c)
                .load("http://media.example/"+item.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.img_head);


        // The item is captured as final, so the click uses the entry this view was last bound to.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent();
                intent.setClass(c, SignListActivity.class);

                // SignListActivity receives the row's user id and display name under these two
                // extra keys.
                intent.putExtra("userID", item.getUser_id());
                intent.putExtra("userName", item.getName());
                c.startActivity(intent);
            }

        });

        return convertView;
    }
}
