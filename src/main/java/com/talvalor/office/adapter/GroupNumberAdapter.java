/*
 * Lists group members from GroupDetialMemberEntity1 records with avatar, name, a delete button and
 * a section header whose text is the member's order value. The header appears only where that
 * value changes from the previous member. The admin's row is hidden; its picture and name go to
 * the setOnAdminName listener instead, and the same listener receives delete taps, so it has to be
 * registered through setOnAdminNameListener before a delete is tapped. All binding runs inside a
 * try block, so an exception on one row is printed and that row is returned in whatever state it
 * reached.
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
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.talvalor.office.utils.colleagueGroup.SwipeListLayout;

import java.util.List;
import java.util.Set;

public class GroupNumberAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupDetialMemberEntity1> mList;
    /**
     * The listener for admin details and delete taps; it stays null until setOnAdminNameListener
     * is called.
     */
    private setOnAdminName mSetOnAdminName;
    private String mGroup_id;
    private Set<SwipeListLayout> sets;

    public GroupNumberAdapter(Context context,List<GroupDetialMemberEntity1> list,Set<SwipeListLayout> set,String group_id){
        mContext = context;
        mList = list;
        sets = set;
        mGroup_id = group_id;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null){
            viewHolder = new ViewHolder();
            // View.inflate with a null root, so the row's root layout parameters are not taken
            // from the list.
            view = View.inflate(mContext, R.layout.item_gv_group_number, null);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            viewHolder.ll_member = (LinearLayout) view.findViewById(R.id.ll_member);
            viewHolder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            viewHolder.iv_number_img = (ImageView) view.findViewById(R.id.iv_number_img);
            viewHolder.tv_member_name = (TextView) view.findViewById(R.id.tv_member_name);
            viewHolder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            final GroupDetialMemberEntity1 bean = mList.get(position);
            // is_admin "1" marks the admin. A null value throws into the outer catch.
            if (bean.getIs_admin().equals("1")){
                // All four sections are hidden, so none of the admin's row content is shown.
                viewHolder.rl_title.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
                viewHolder.ll_member.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
                // Runs on every bind of the admin row, so the listener may be called many times as
                // the list redraws. The inner catch keeps a null listener or a failing callback
                // from stopping the bind.
                try {
                    mSetOnAdminName.onAdminName(bean.getHead_pic(),bean.getName());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // Everything is set back to VISIBLE because a recycled view may have been the
                // admin row with all sections hidden.
                viewHolder.ll_title.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.rl_title.setVisibility(View.VISIBLE);
                viewHolder.ll_member.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load("http://app.workhub.example/" + bean.getHead_pic()).into(viewHolder.iv_number_img);
                viewHolder.tv_member_name.setText(bean.getName());
                viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter does not remove the member itself; notifyDataSetChanged only
                        // redraws from mList, so the row disappears only if that list has changed
                        // by then. The second argument passed is the member's group_user_id.
                        mSetOnAdminName.ondelete(bean.getUser_id(), bean.getGroup_user_id());
                        notifyDataSetChanged();
                    }
                });

                // Show the letter header only where it changes from the previous member
                String catalog = bean.getOrder();
                // The first position always shows its header with the raw order value.
                if (position == 0) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title.setText(catalog);
                } else {
                    GroupDetialMemberEntity1 i = mList.get(position - 1);
                    // The previous member's order goes through SpellUtil.converterToFirstSpell
                    // before the comparison, while the current value is compared as stored. If
                    // they are equal the header is hidden, so a run of members sharing one value
                    // shows a single header at its first row. The previous entry counts even when
                    // it is the hidden admin.
                    String lastCatalog = SpellUtil.converterToFirstSpell(i.getOrder());
                    if (catalog.equals(lastCatalog)) {
                        viewHolder.rl_title.setVisibility(View.GONE);
                    } else {
                        viewHolder.rl_title.setVisibility(View.VISIBLE);
                        viewHolder.tv_title.setText(catalog);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setOnAdminNameListener(setOnAdminName setOnAdminName){
        mSetOnAdminName = setOnAdminName;
    }

    public interface setOnAdminName{
        /**
         * Receives the admin's head_pic path and name.
         */
        void onAdminName(String pic,String name);
        /**
         * Receives the member's user_id and, as the second argument, its group_user_id value.
         */
        void ondelete(String id,String group_id);
    }

    class ViewHolder{
        private TextView tv_title,tv_member_name,tvDelete;
        private RelativeLayout rl_title;
        private ImageView iv_number_img;
        private LinearLayout ll_member,ll_title,ll_delete;
        private View line;
    }
}
