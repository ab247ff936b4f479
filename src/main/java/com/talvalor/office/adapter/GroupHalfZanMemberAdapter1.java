/*
 * Shows one circular head image for each AllShuoFabulousBean, loaded through Picasso into an
 * ImageView cached in a ViewHolder. After loading, each bind hides the view for positions 8 and
 * above, so the widget displays at most eight heads while getCount still reports every entry.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class GroupHalfZanMemberAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> mZanMemberBeanList;

    public GroupHalfZanMemberAdapter1(Context context, List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> zanMemberBeanList){
        mContext = context;
        mZanMemberBeanList = zanMemberBeanList;
    }


    @Override
    public int getCount() {
        // Counts every entry, including those whose views are hidden in getView.
        return mZanMemberBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mZanMemberBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null){
            // Inflated against the parent without attaching it, so the layout's root parameters
            // resolve for this container while the container still adds the view itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_half_zan, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ColleagueGroupEntity.ResultBean.AllShuoFabulousBean zanMemberBean = mZanMemberBeanList.get(position);
        // The image is requested even for positions whose view ends up hidden.
        Picasso.with(mContext).load("http://app.workhub.example/" + zanMemberBean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(viewHolder.iv_head);
        // Only the first 8 heads are shown
        if (position >= 8){
            viewHolder.iv_head.setVisibility(View.GONE);
        }else {
            // The explicit VISIBLE is needed because a recycled view may come from a hidden
            // position. With 10 entries, positions 0-7 show and 8-9 are GONE but still counted.
            viewHolder.iv_head.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder{
        private ImageView iv_head;
    }
}
