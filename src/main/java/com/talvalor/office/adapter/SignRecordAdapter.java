/*
 * Renders punch records as a dated timeline, grouping consecutive rows that share a day under one
 * date header. Each bind reads its entity from the inherited datas list and compares its day with
 * its neighbors' days. That comparison decides whether the header shows and which connector lines
 * under the status dot are drawn. Text colors follow the status and place-error codes, an outside
 * marker appears for type "3", and an action label is driven by is_show_button. Tapping the label
 * opens CreateAttendanceActivity with the record's creation time, and tapping the row opens
 * SignDetialActivity for the record.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.sign.SignDetialActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SignRecordEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/**
 * 打卡记录的adapter
 */
public class SignRecordAdapter extends SimpleBaseAdapter<SignRecordEntity> {

    public SignRecordAdapter(Context context, List<SignRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SignRecordViewHolder holder;
        if (convertView == null) {
            holder = new SignRecordViewHolder();
            // c and datas come from SimpleBaseAdapter. Inflating against the parent with
            // attachToRoot false keeps the row's layout params.
            convertView = LayoutInflater.from(c).inflate(R.layout.item_sign_record, parent, false);
            holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.im_out = (ImageView) convertView.findViewById(R.id.im_out);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.ll_company = (LinearLayout) convertView.findViewById(R.id.ll_company);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            holder.v_01 = convertView.findViewById(R.id.v_01);
            holder.v_02 = convertView.findViewById(R.id.v_02);
            holder.v_03 = convertView.findViewById(R.id.v_03);

            convertView.setTag(holder);
        } else {
            holder = (SignRecordViewHolder) convertView.getTag();
        }
        final SignRecordEntity item = datas.get(position);
        String type = item.getType();
        // Only type "3" shows im_out. The else branch resets it, which recycled rows need.
        if ("3".equals(type)) {
            holder.im_out.setVisibility(View.VISIBLE);
        } else {
            holder.im_out.setVisibility(View.GONE);
        }

        // A value of 0, or anything above 2, hides the label. Values 1 and 2 show it with
        // different text and backgrounds.
        int is_show_button = item.getIs_show_button();
        if (is_show_button == 0) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.GONE);
        } else if (1 == is_show_button) {//异常申请
            holder.tv_state.setText("异常申请 >");
            holder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else if (2 == is_show_button) {//已申请
            holder.tv_state.setText("已申请");
            holder.tv_state.setBackgroundResource(R.color.white);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }

        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, CreateAttendanceActivity.class);
                // The time extra is the record's created_at value, passed along with its punch_id.
                intent.putExtra("time", item.getCreated_at());
                intent.putExtra("punch_id", item.getPunch_id());
                c.startActivity(intent);
            }
        });


        // Final so the row click listener below can pass it to the detail screen.
        final String company_name = item.getCompany_name();
        // An empty or null company name hides the whole company block.
        if (!TextUtils.isEmpty(company_name) && company_name != null) {
            holder.ll_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText("客户公司：" + company_name);
        } else {
            holder.ll_company.setVisibility(View.GONE);
        }
        holder.tv_date.setText(item.getDay());
        holder.tv_time.setText("(" + item.getTime() + ")");
        holder.tv_addr.setText("打卡地址：" + item.getPunch_address());
        holder.tv_type.setText(item.getTypename());
        // The dot image is reset to circle_green on every bind, whatever the status.
        holder.img_state.setImageResource(R.drawable.circle_green);

        String status = item.getStatus();
        String place_error = item.getPlace_error();
        // A status of 2, 3 or 6 gives time and type the theme color, and any other value gives
        // tv_color_green. In both branches the address turns theme-colored only when place_error
        // is "2", and uses tv_color_03 otherwise.
        if ("2".equals(status) || "3".equals(status) || "6".equals(status)) {
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            holder.tv_type.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));

            if ("2".equals(place_error)) {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            } else {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_03));
            }
        } else {
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_green));
            holder.tv_type.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_green));

            if ("2".equals(place_error)) {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            } else {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_03));
            }
        }

        String date = item.getDay();
        if ("null".equals(date) || date == null) {

        } else {
            // The first row always shows its date header. A later row hides it when its day equals
            // the previous row's, so days A, A, B show headers on rows 0 and 2.
            if (position == 0) {
                holder.ll_date.setVisibility(View.VISIBLE);
            } else {
                if ("null".equals(datas.get(position - 1))) {

                } else {
                    if (date.equals(datas.get(position - 1).getDay())) {
                        holder.ll_date.setVisibility(View.GONE);
                    } else {
                        holder.ll_date.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        /**处理时间的线段*/
        if (position == datas.size() - 1) {
            holder.v_01.setVisibility(View.INVISIBLE);
            holder.v_02.setVisibility(View.INVISIBLE);
            holder.v_03.setVisibility(View.INVISIBLE);
        } else {
            // When the next row has the same day, all three lines join the dots. Otherwise only
            // v_01 stays visible, so days A, A, B give full lines on row 0 and only v_01 on row 1.
            if (datas.size() - position >= 2) {
                // TextUtils.equals does not throw on null and treats two null days as equal.
                if (TextUtils.equals(date, datas.get(position + 1).getDay())) {
                    holder.v_01.setVisibility(View.VISIBLE);
                    holder.v_02.setVisibility(View.VISIBLE);
                    holder.v_03.setVisibility(View.VISIBLE);
                } else {
                    holder.v_01.setVisibility(View.VISIBLE);
                    holder.v_02.setVisibility(View.INVISIBLE);
                    holder.v_03.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.v_01.setVisibility(View.VISIBLE);
                holder.v_02.setVisibility(View.INVISIBLE);
                holder.v_03.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener on each bind captures this row's item and company name, so a recycled
        // view opens the record it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The company_name extra is added only when it is not blank, while flag carries
                // the record type and punchID its id.
                if (!StringUtils.isBlank(company_name)){
                    intent.putExtra("company_name",company_name);
                }
                intent.putExtra("flag", item.getType());
                intent.putExtra("punchID", item.getId());
                intent.setClass(c, SignDetialActivity.class);
                c.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds every view looked up for one row, so findViewById runs only when the row is inflated.
     */
    class SignRecordViewHolder {
        private LinearLayout ll_date;
        private TextView tv_date;
        private RelativeLayout rl;
        private LinearLayout ll_company;
        private ImageView img_state;
        private TextView tv_company;
        private TextView tv_type;
        private TextView tv_time;
        private ImageView im_out;
        private TextView tv_addr;
        private TextView tv_state;
        private View v_01;
        private View v_02;
        private View v_03;
    }

}
