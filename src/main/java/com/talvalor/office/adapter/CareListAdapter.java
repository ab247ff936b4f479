/*
 * Builds each row of a gift and tip message list from CareListEntity.ResultBean records, reusing
 * row views through a holder cached in the view tag. The record's type string picks the layout:
 * "1" shows a gift message with a gift-list button, "2" shows a tip with its point count and a
 * thank-you button, and "3" shows only a send-gift button. Click handlers read the record at the
 * captured position when tapped. They compare its mobile field with the phone saved in preferences
 * so the user cannot gift or chat with themselves, and otherwise open the gift, chat or
 * record-detail screens.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.activity.work.function.WaywardRecordActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CareListEntity;
import com.talvalor.office.hx.chatui.activity.ChatActivity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;

import java.util.List;

public class CareListAdapter extends SimpleBaseAdapter<CareListEntity.ResultBean> {


    public CareListAdapter(Context c, List<CareListEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        viewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once; a recycled row takes the holder from its tag instead.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_carelist_item, parent, false);
            holder = new viewHolder();
            holder.item_iv = convertView.findViewById(R.id.item_iv);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_coin_count = convertView.findViewById(R.id.tv_coin_count);
            holder.item_send_gift = convertView.findViewById(R.id.item_send_gift);
            holder.item_tv_left = convertView.findViewById(R.id.item_tv_left);
            holder.item_tv_right = convertView.findViewById(R.id.item_tv_right);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_time.setText(datas.get(position).getCreated_at());
        // The gift picture path is appended to a fixed host URL; type "2" rows replace this image
        // with a fixed icon below.
        Picasso.with(c).load("http://app.example/" + datas.get(position).getGift_pic()).into(holder.item_iv);
        String send_name = datas.get(position).getSend_name();
        //礼物
        if ("1".equals(datas.get(position).getType())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.item_tv_left.setVisibility(View.VISIBLE);
            holder.item_tv_right.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.item_send_gift.setVisibility(View.GONE);
            holder.item_tv_left.setText("查看礼单");
            holder.tv_coin_count.setVisibility(View.GONE);
            // The colour span starts at the end of the sender name, so the name keeps the default
            // colour and only the fixed phrase is tinted. With a two-character name the span
            // covers indices 2 to 8 of the 8-character text.
            SpannableString spannableString = new SpannableString(send_name + "送你一份礼物");
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResources().getColor(R.color.tv_color_dialog)), send_name.length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spannableString);
            //打赏
        } else if ("2".equals(datas.get(position).getType())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.item_tv_left.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.item_tv_right.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.item_send_gift.setVisibility(View.GONE);
            holder.tv_coin_count.setVisibility(View.VISIBLE);
            holder.item_tv_left.setText("答谢");
            // Coloured the same way as the gift title; the point count goes into tv_coin_count
            // rather than the title.
            SpannableString spannableString = new SpannableString(send_name + "给你打赏点币：");
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResources().getColor(R.color.tv_color_dialog)), send_name.length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spannableString);
            holder.item_iv.setImageResource(R.drawable.msg_care_icon);
            holder.tv_coin_count.setText(datas.get(position).getScore());
        } else if ("3".equals(datas.get(position).getType())) {
            // Type "3" rows hide the title, both action buttons, the divider and the coin count,
            // leaving the time, picture, remark and send-gift button.
            holder.item_send_gift.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.item_tv_right.setVisibility(View.GONE);
            holder.item_tv_left.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_coin_count.setVisibility(View.GONE);

        }
        holder.tv_content.setText(datas.get(position).getRemark());
        // Listeners are replaced on every bind, and each one reads datas at the final position
        // captured for this bind, so a recycled view acts on the row it currently shows.
        holder.item_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match between the record's mobile and the stored phone means the sender is the
                // current user, so a toast is shown instead. Otherwise the sender's id, picture
                // and name are passed as the gift receiver.
                if (!datas.get(position).getMobile().equals(SharedPutils.getPreferences(c).getPhone())) {
                    Intent intent = new Intent(c, SendGiftActivity.class);
                    intent.putExtra("receiver_id", datas.get(position).getSend_id());
                    intent.putExtra("img_url", datas.get(position).getSend_pic());
                    intent.putExtra("name", datas.get(position).getSend_name());
                    c.startActivity(intent);
                } else {
                    ToastUtil.showToast(c, "不能送给自己礼物", 0);
                }
            }
        });
        // Type "1" opens the gift record list with type "1". Type "2" opens a chat keyed by the
        // sender's mobile unless that is the user's own number. Other types do nothing.
        holder.item_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(c, WaywardRecordActivity.class);
                    intent.putExtra("type", "1");
                    c.startActivity(intent);
                } else if ("2".equals(datas.get(position).getType())) {
                    if (!datas.get(position).getMobile().equals(SharedPutils.getPreferences(c).getPhone())) {
                        Intent intent = new Intent(c, ChatActivity.class);
                        intent.putExtra("userId", datas.get(position).getMobile());
                        c.startActivity(intent);
                    } else {
                        ToastUtil.showToast(c, "不能和自己聊天", 0);
                    }
                }
            }
        });
        // Opens the record detail screen with the record id, flag "1" and the record's own type
        // string; types other than "1" and "2" do nothing.
        holder.item_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(c, WardRecordDetailActicity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("flag", "1");
                    intent.putExtra("type", "1");
                    c.startActivity(intent);
                } else if ("2".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(c, WardRecordDetailActicity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("flag", "1");
                    intent.putExtra("type", "2");
                    c.startActivity(intent);
                }

            }

        });
        return convertView;
    }



    /**
     * Child views of one row, stored as the row view's tag so a recycled row can be refilled
     * without looking them up again.
     */
    class viewHolder {
        ImageView item_iv;
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;
        TextView tv_coin_count;
        TextView item_tv_left;
        TextView item_tv_right;
        TextView item_send_gift;
        View line;

    }
}
