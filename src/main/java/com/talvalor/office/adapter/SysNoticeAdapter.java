/*
 * Binds each system notice in the inherited datas list to a recycled msg_activity_sysnotice_item
 * row. getView inflates a row and builds its viewHolder only once, keeps the holder in the view's
 * tag, and on every call refills the row from the item at that position. It sets the title, the
 * content, a formatted time, a marker driven by the flag and an icon driven by the type. The class
 * keeps no state of its own, so each call reads the list given to the constructor through the base
 * adapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SysNoticeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SysNoticeAdapter extends SimpleBaseAdapter<SysNoticeEntity.ResultBean> {
    /**
     * The list goes straight to SimpleBaseAdapter; getView reads it back through the inherited
     * datas field on every call.
     */
    public SysNoticeAdapter(Context context, List<SysNoticeEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder vh;
        // Only a fresh row pays for inflation and the findViewById lookups. A recycled row brings
        // its holder back through getTag, so the tag set below must stay a viewHolder or the cast
        // in the else branch fails.
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the item root's layout
            // params while leaving the ListView to attach the row itself.
            convertView = layoutInflater.inflate(R.layout.msg_activity_sysnotice_item, parent, false);
            vh = new viewHolder();
            vh.iv_show_ornot = (ImageView) convertView.findViewById(R.id.iv_show_ornot);
            vh.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            vh.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            vh.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }

        vh.tv_msg_title.setText(datas.get(position).getMessage());
        // Every "#" in the content becomes a line break, so "a#b" shows on two lines.
        vh.tv_message.setText((datas.get(position).getContent().replace("#","\n")));
        // The time text is parsed with the yyyy-MM-dd HH:mm pattern, and a new formatter is built
        // on each call.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The parsed Date is turned into the shown string by DateUtils.getTimestampString. If
            // parsing throws ParseException, the trace is printed and tv_time is not set during
            // this call.
            String times = DateUtils.getTimestampString(sim.parse(datas.get(position).getTime()));
            vh.tv_time.setText(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only flag "0" shows the iv_show_ornot marker and only "1" hides it. Any other value
        // leaves the visibility as the view already had it.
        if ("0".equals(datas.get(position).getFlag())) {
            vh.iv_show_ornot.setVisibility(View.VISIBLE);
        }else if ("1".equals(datas.get(position).getFlag())){
            vh.iv_show_ornot.setVisibility(View.GONE);
        }

        // Picks the icon by exact match on the type string. Types 4, 5 and 6 each have their own
        // drawable. From 7 to 48, types come in pairs that share the drawable named after the odd
        // one, so "12" matches the 11-or-12 branch and gets sys_notice_11. A type with no branch
        // leaves the icon unchanged.
        if ("4".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_04);
        }else if ("5".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_05);
        }else if ("6".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_06);
        }else if ("7".equals(datas.get(position).getType())||"8".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_07);
        }else if ("9".equals(datas.get(position).getType())||"10".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_09);
        }else if ("11".equals(datas.get(position).getType())||"12".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_11);
        }else if ("13".equals(datas.get(position).getType())||"14".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_13);
        }else if ("15".equals(datas.get(position).getType())||"16".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_15);
        }else if ("17".equals(datas.get(position).getType())||"18".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_17);
        }else if ("19".equals(datas.get(position).getType())||"20".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_19);
        }else if ("21".equals(datas.get(position).getType())||"22".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_21);
        }else if ("23".equals(datas.get(position).getType())||"24".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_23);
        }else if ("25".equals(datas.get(position).getType())||"26".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_25);
        }else if ("27".equals(datas.get(position).getType())||"28".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_27);
        }else if ("29".equals(datas.get(position).getType())||"30".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_29);
        }else if ("31".equals(datas.get(position).getType())||"32".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_31);
        }else if ("33".equals(datas.get(position).getType())||"34".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_33);
        }else if ("35".equals(datas.get(position).getType())||"36".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_35);
        }else if ("37".equals(datas.get(position).getType())||"38".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_37);
        }else if ("39".equals(datas.get(position).getType())||"40".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_39);
        }else if ("41".equals(datas.get(position).getType())||"42".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_41);
        }else if ("43".equals(datas.get(position).getType())||"44".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_43);
        }else if ("45".equals(datas.get(position).getType())||"46".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_45);
        }else if ("47".equals(datas.get(position).getType())||"48".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_47);
        } else if ("49".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_49);
        } else if ("50".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        }  else if ("51".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_49);
        } else if ("52".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        }  else if ("53".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        }  else if ("54".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        } else if ("55".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_06);
        }else if ("56".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        }else if ("57".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_57);
        }else if ("58".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        }else if ("59".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        }else if ("60".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_60);
        }else if ("61".equals(datas.get(position).getType())){
            vh.iv_type.setImageResource(R.drawable.sys_notice_61);
        }



        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    class viewHolder {
        TextView tv_msg_title,tv_time,tv_message;
        ImageView iv_type,iv_show_ornot;
        LinearLayout ll_view;
    }
}
