/*
 * Builds the rows of an approval history list from GoodsUseRecordEntity records. Each row shows
 * the applicant's circular avatar, a title made of the user name plus a label chosen by record
 * type, the application time and a coloured status label. getView reuses row views through the
 * ViewHoler tag and always hides the state text and the extra image. Only the type and status
 * codes tested in getView set a title or status, so any other value leaves the text the recycled
 * row last showed.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.GoodsUseRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class GoodsUseRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsUseRecordEntity> mList;

    public GoodsUseRecordAdapter(Context context, List<GoodsUseRecordEntity> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new01, null);
            holer = new ViewHoler();
            holer.item_v = convertView.findViewById(R.id.item_v);
            holer.item_imgHead = (ImageView) convertView.findViewById(R.id.item_imgHead);
            holer.item_tvName = (TextView) convertView.findViewById(R.id.item_tvName);
            holer.item_tvTime = (TextView) convertView.findViewById(R.id.item_tvTime);
            holer.item_tvType = (TextView) convertView.findViewById(R.id.item_tvType);
            holer.item_tvState = (TextView) convertView.findViewById(R.id.item_tvState);
            holer.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holer);
        }else{
            holer = (ViewHoler) convertView.getTag();
        }
        GoodsUseRecordEntity bean = mList.get(position);
        // These two views are set to GONE on every bind, so rows in this list show only avatar,
        // title, time and status.
        holer.item_tvState.setVisibility(View.GONE);
        holer.item_img.setVisibility(View.GONE);
        // The avatar URL is a fixed server prefix plus the record's head_pic path. The default
        // circle drawable shows while loading and when the load fails, and the bitmap is passed
        // through CircleTransform.
        Picasso.with(mContext).load("http://app.workhub.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holer.item_imgHead);
        // The item_v strip gets the approval_hr colour on every row.
        holer.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.approval_hr));
        if ("23".equals(bean.getType())){    //物品领用
            holer.item_tvName.setText(bean.getUser_name() + "物品领用");
        }else if ("24".equals(bean.getType())){  //物品采购
            holer.item_tvName.setText(bean.getUser_name() + "物品采购");
        }
        String apply_time = bean.getApply_time();
        // Only hyphens are swapped, so "x-y-z" becomes "x/y/z". A null apply_time would throw
        // here.
        holer.item_tvTime.setText(apply_time.replace("-", "/"));
        // Status "1" shows the agreed label in green, "2" the rejected label in the theme colour
        // and "0" the pending label in tv_color_03. Putting the constant first means a null status
        // matches no branch instead of throwing.
        if ("1".equals(bean.getStatus())) {
            holer.item_tvType.setText("已同意");
            holer.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_color_green));
        } else if ("2".equals(bean.getStatus())) {
            holer.item_tvType.setText("被驳回");
            holer.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
        }else if ("0".equals(bean.getStatus())){
            holer.item_tvType.setText("待审批");
            holer.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
        }

        return convertView;
    }

    class ViewHoler {
        private View item_v;
        private ImageView item_imgHead, item_img;
        private TextView item_tvType, item_tvTime, item_tvName, item_tvState;
    }
}
