/*
 * Binds the people who have viewed an announcement into RecyclerView rows with avatar, user name
 * and department. The department text acts as a group header. It shows on the first row and
 * wherever the department changes from the previous row, so rows of one department need to be next
 * to each other in the list. Any exception while binding a row is caught and printed, leaving that
 * row as far as it got.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AnnounPeopleLookNumBean;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class AnnounPeopleLookNumAdapter extends RecyclerView.Adapter<AnnounPeopleLookNumAdapter.AnnounPeopleLookNumViewHolder>{
    private Context mContext;
    private List<AnnounPeopleLookNumBean.ResultBean> mList;

    public AnnounPeopleLookNumAdapter(Context Context, List<AnnounPeopleLookNumBean.ResultBean> list) {

        mContext = Context;
        mList = list;
    }

    @Override
    public AnnounPeopleLookNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params of the row layout are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_people_look_num, null);
        AnnounPeopleLookNumViewHolder holder = new AnnounPeopleLookNumViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AnnounPeopleLookNumViewHolder holder, int position) {
        try {
            AnnounPeopleLookNumBean.ResultBean bean = mList.get(position);
            // The avatar URL is the server prefix plus head_pic, with the default circle image
            // while loading or on error.
            Picasso.with(mContext).load("http://server.example/"+bean.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mItem_img);

            holder.mItem_tv_name.setText(bean.getUsername());
            String departName = bean.getDepart_name();
            holder.mItem_tv_dept.setText(bean.getDepart_name());

            // Departments A, A, B show the header on rows 0 and 2 and hide it on row 1, because
            // row 1 repeats the department above it.
            if (position == 0) {
                holder.mItem_tv_dept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(mList.get(position - 1).getDepart_name())) {
                    if (departName.equals(mList.get(position - 1).getDepart_name())) {
                        holder.mItem_tv_dept.setVisibility(View.GONE);
                    } else {
                        holder.mItem_tv_dept.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AnnounPeopleLookNumViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each child view is looked up once, when the holder is built, so binding only sets
         * values.
         */
        private final TextView mItem_tv_dept;
        private final LinearLayout mItem_ll;
        private final ImageView mItem_img;
        private final TextView mItem_tv_name;
        private final TextView mItem_tv_pos;

        public AnnounPeopleLookNumViewHolder(View itemView) {
            super(itemView);
            mItem_tv_dept = (TextView) itemView.findViewById(R.id.item_tv_dept);
            mItem_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            mItem_img = (ImageView) itemView.findViewById(R.id.item_img);
            mItem_tv_name = (TextView) itemView.findViewById(R.id.item_tv_name);
            mItem_tv_pos = (TextView) itemView.findViewById(R.id.item_tv_pos);
        }
    }
}
