/*
 * Lists customer companies for an outside sign-in screen, one row per bean, showing the company
 * name, an optional address and the last visit time. Rows alternate between two background colors
 * by position and are recycled through a holder kept in the view's tag. The address line is hidden
 * when it is empty. A missing visit time, or the placeholder literal checked below, is replaced by
 * a fixed fallback message.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SignOutCustomBean;

import java.util.List;

public class SignOutCustomAdapter extends BaseAdapter {

    private Context                   mContext;
    private List<SignOutCustomBean> mList;

    public SignOutCustomAdapter(Context mContext, List<SignOutCustomBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override public int getCount() {
        return mList.size();
    }

    @Override public Object getItem(int position) {
        return mList.get(position);
    }

    @Override public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the bean.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_out_custom,null );
            holder = new ViewHolder();
            holder.item_v = convertView.findViewById(R.id.item_v);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_adr = (TextView) convertView.findViewById(R.id.tv_adr);
            holder.tv_record = (TextView) convertView.findViewById(R.id.tv_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, 4 and so on) get tv_theme_blue and odd ones get tv_theme_color.
        // Coloring on every bind stops recycled rows from keeping the wrong stripe.
        int mod = position % 2;
        if  (mod==0){
            holder.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_blue));
        }else{
            holder.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
        }
        SignOutCustomBean signOutCustomBean = mList.get(position);
        holder.tv_company_name.setText(signOutCustomBean.getCompany_name());
        String adr = signOutCustomBean.getAddress();
        // Visibility is set in both branches because a recycled row may have hidden the address
        // for an earlier item.
        if (TextUtils.isEmpty(adr)){
            holder.tv_adr.setVisibility(View.GONE);
        }else{
            holder.tv_adr.setVisibility(View.VISIBLE);
            holder.tv_adr.setText("地址："+adr);
        }
        String record = signOutCustomBean.getFollow_time();
        // An empty or null time, and a value equal to the placeholder literal, all show the same
        // fallback text. Any other value is shown after a prefix.
        if (TextUtils.isEmpty(record) || record == null || "无拜访记录".equals(record)){
            holder.tv_record.setText("暂无拜访记录");
        }else{
            holder.tv_record.setText("上次拜访时间："+record);
        }

        return convertView;
    }

    class ViewHolder {
        private View item_v;
        private TextView tv_company_name;
        private TextView tv_adr;
        private TextView tv_record;
    }
}
