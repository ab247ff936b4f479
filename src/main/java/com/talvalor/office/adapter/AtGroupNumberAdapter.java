/*
 * Shows group members as a list with section headers, taking rows from a list of member entities
 * in the order they are given. getView reuses rows through a ViewHolder tag and hides admin
 * entries entirely. For every other entry it loads the avatar, sets the name, and decides whether
 * to show a header by comparing the entry's order key with the previous entry's. A name-and-id
 * listener can be registered, and it is kept in a field.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;

import java.util.List;

public class AtGroupNumberAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupDetialMemberEntity1> mList;
    private setOnAdminName mSetOnAdminName;

    public AtGroupNumberAdapter(Context context, List<GroupDetialMemberEntity1> list) {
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
        // The row id is simply the position, so ids are not stable across list changes.
        return position;
    }

    class ViewHolder {
        private TextView tv_title;
        private RelativeLayout rl_title;
        private LinearLayout ll_member;
        private ImageView iv_number_img;
        private TextView tv_member_name;
        private LinearLayout ll_delete;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_at_group_number, null);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            viewHolder.ll_member = (LinearLayout) view.findViewById(R.id.ll_member);
            viewHolder.iv_number_img = (ImageView) view.findViewById(R.id.iv_number_img);
            viewHolder.tv_member_name = (TextView) view.findViewById(R.id.tv_member_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Any exception while reading or binding the entry, such as a null is_admin value, is
        // caught and printed. The row is then returned as it stands.
        try {
            final GroupDetialMemberEntity1 bean = mList.get(position);
            // Admin entries with "1" hide both the header and the member section, leaving an empty
            // row at that position.
            if (bean.getIs_admin().equals("1")) {
                viewHolder.rl_title.setVisibility(View.GONE);
                viewHolder.ll_member.setVisibility(View.GONE);
            } else {
                viewHolder.ll_member.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load("http://app.workhub.example/"+bean.getHead_pic())
                        .placeholder(R.drawable.img_circle_def)
                        .error(R.drawable.img_circle_def)
                        .transform(new CircleTransform())
                        .into(viewHolder.iv_number_img);
                viewHolder.tv_member_name.setText(bean.getName());
                // The entry's order value serves both as the header title and as the key compared
                // with the previous entry.
                String catalog = bean.getOrder();
                // The first position always shows its header, using its own key as the title.
                if (position == 0) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title.setText(catalog);
                } else {
                    // The header decision looks only at the immediately previous list entry, even
                    // when that entry is an admin row that is itself hidden. For example, at
                    // position 4 the key of position 3 is converted with SpellUtil and compared to
                    // this entry's raw key, and equal values suppress the header.
                    GroupDetialMemberEntity1 lastBean = mList.get(position - 1);
                    String lastCatalog = SpellUtil.converterToFirstSpell(lastBean.getOrder());

                    if (catalog.equals(lastCatalog)) {
                        viewHolder.rl_title.setVisibility(View.GONE);
                    } else {
                        viewHolder.rl_title.setVisibility(View.VISIBLE);
                        viewHolder.tv_title.setText(catalog);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * A callback interface carrying a name and an id. setOnAdminNameListener stores the
     * implementation in mSetOnAdminName.
     */
    public  interface setOnAdminName{
        void onAdminName(String name,String id);
    }
    public void setOnAdminNameListener(setOnAdminName setOnAdminName){
        mSetOnAdminName=setOnAdminName;
    }

}
