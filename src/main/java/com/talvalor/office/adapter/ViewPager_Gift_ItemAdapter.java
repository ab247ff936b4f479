/*
 * Fills one page of a gift grid, or the whole gift list, and reports the gift that is tapped. The
 * four-argument constructor copies gifts from the page's start index to the end of the source
 * list, and getCount limits the rows to one page. The two-argument constructor uses the given list
 * as it is and shows all of it. Tapping a gift gives it flag "1" and every other item here "0",
 * then refreshes the grid. It also adds the gift to the owning SendGiftActivity and posts a copy
 * of its ID, score, name and picture on the default EventBus.
 */
package com.talvalor.office.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.entity.SendGiftsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ViewPager_Gift_ItemAdapter extends BaseAdapter {

    private Context context;
    private int index;
    private int pageItemCount;
    private List<SendGiftsBean> list_info;
    private int totalSize;
    private int clickTemp = -1;

    public ViewPager_Gift_ItemAdapter(Context context, List<?> list_info, int index, int pageItemCount) {
        this.context = context;
        this.index = index;
        this.pageItemCount = pageItemCount;
        this.list_info = new ArrayList<>();
        totalSize = list_info.size();
        // Page start index: with 8 per page, page 2 starts at source index 16.
        int list_index = index * pageItemCount;
        // Copies up to the end of the source list, not the end of the page; getCount cuts the
        // visible rows down to one page.
        for (int i = list_index; i < list_info.size(); i++) {
            this.list_info.add((SendGiftsBean) list_info.get(i));
        }

    }

    public ViewPager_Gift_ItemAdapter(SendGiftActivity context, List<?> list_info) {
        this.context = context;
        // pageItemCount stays 0 here, which makes getCount return the size of the whole list.
        this.list_info = (List<SendGiftsBean>) list_info;
    }

    /**
     * Replaces the backing list and redraws; a paged adapter still counts rows from the totalSize
     * and page fields set at construction.
     */
    public void update(List<SendGiftsBean> uplist) {
        this.list_info = uplist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pageItemCount == 0) {
            return list_info.size();
        }
        // Example: 10 gifts at 8 per page gives size 1, so page 0 shows 8 rows and page 1, equal
        // to size, shows 10 - 8 = 2; with 16 gifts, page 1 is not equal to size 2 and shows 8.
        int size = totalSize / pageItemCount;
        return index == size ? totalSize - pageItemCount * index : pageItemCount;
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int pos = position;
        final SendGiftsBean item = list_info.get(position);
        ViewHolder iv;
        if (convertView == null) {
            iv = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_gift, null);
            iv.iv_icon = (ImageView) convertView.findViewById(R.id.iv_gv_item_icon);
            iv.tv_gv_item_name = (TextView) convertView.findViewById(R.id.tv_gv_item_name);
            iv.tv_gv_item_num = (TextView) convertView.findViewById(R.id.tv_gv_item_num);
            iv.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);

            convertView.setTag(iv);

        } else {
            iv = (ViewHolder) convertView.getTag();
        }
        if ("0".equals(list_info.get(position).getFlag())) {

        }
        iv.updateViews(position, null);


        // A new listener is set on each bind, so pos and item always match the row just bound.
        iv.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ShowToast")
            public void onClick(View v) {

                // Only flags in this adapter's own list are cleared, so on a paged grid the items
                // held by other pages keep their flags.
                for (int i = 0; i < list_info.size(); i++) {
                    list_info.get(i).setFlag("0");
                }
                list_info.get(pos).setFlag("1");
                notifyDataSetChanged();
                String gift_id = item.getId();
                String score = item.getGift_score();
                String gift_pic = item.getGift_pic();
                String gift_name = item.getGift_name();

                // The context must be a SendGiftActivity or this cast throws ClassCastException;
                // parseInt also throws NumberFormatException for a gift ID that is not numeric.
                SendGiftActivity activity = (SendGiftActivity) context;
                // The count is read before add, so it reflects the selection before this tap.
                int count = activity.getSelectedItemCountById(Integer.parseInt(item.getId()));
                activity.add(item);
                int i = count + 1;


                // A fresh bean carries only these four fields to EventBus subscribers, instead of
                // the list item whose flag was just changed.
                SendGiftsBean selgift = new SendGiftsBean();
                selgift.setId(gift_id);
                selgift.setGift_score(score);
                selgift.setGift_name(gift_name);
                selgift.setGift_pic(gift_pic);
                EventBus.getDefault().post(selgift);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_gv_item_name;
        TextView tv_gv_item_num;
        LinearLayout ll;

        /**
         * Reads the gift at this position from list_info on each call, so it follows the current
         * backing list; the picture path is appended to the gift upload path and the score gets a
         * fixed unit suffix.
         */
        protected void updateViews(int position, Object inst) {
            Picasso.with(context).load("http://app.company.example/uploads/gift/" + list_info.get(position).getGift_pic()).into(iv_icon);
            tv_gv_item_name.setText(list_info.get(position).getGift_name());
            tv_gv_item_num.setText(list_info.get(position).getGift_score() + "点币");
        }
    }
}
