/*
 * Lists chat groups with a per-row action button whose label and handler depend on whether the
 * user is already in the group and how the group accepts members. It also filters rows
 * case-insensitively by group name. Taps are forwarded to an OnApplyClickListener set from
 * outside, and filtering replaces the list that getCount, getItem and getView read, then redraws.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加同事群列表
 */
public class ColleagueGroupListAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    /**
     * Not final because publishResults swaps in the filtered list; every row is read from
     * whichever list is current.
     */
    private List<ColleagueGroupListEntity> mList;
    private OnApplyClickListener mOnApplyClickListener;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private PersonFilter filter;


    public ColleagueGroupListAdapter(Context context, List<ColleagueGroupListEntity> list) {
        this.mContext = context;
        this.mList = list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing to recycle, so the row is inflated and its two text views are
        // cached in a holder set as the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.mType = (TextView) view.findViewById(R.id.tv_send);
            //绑定ViewHolder
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ColleagueGroupListEntity groupListBean = mList.get(i);
        viewHolder.mName.setText(groupListBean.getGroup_name());
        //是否在当前的群里 0-不在群 1-已在
        final int isIn = groupListBean.getIsIn();
        //添加群方式1,无需验证,2,允许搜索群号加入但需管理员同意,3,不允许通过群号加入
        String add_type = groupListBean.getAdd_type();
        viewHolder.mName.setText(groupListBean.getGroup_name());
        // An isIn of 1 shows a joined label; a tap forwards the group's id, name, add type,
        // number, isIn and admin user id to joinClickListener.
        if (isIn == 1) {
            //当前群已添加进去。显示按钮
            viewHolder.mType.setText("已加入");
            viewHolder.mType.setVisibility(View.VISIBLE);
            // The listener field is read at tap time, so setOnApplyClickListener must be called
            // before any button is tapped.
            viewHolder.mType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnApplyClickListener.joinClickListener(groupListBean.getGroup_id(),
                            groupListBean.getGroup_name(),
                            groupListBean.getAdd_type(),
                            groupListBean.getGroup_num(),
                            groupListBean.getIsIn(),
                            groupListBean.getAdmin_user_id());
                }
            });
        } else if (isIn == 0) {
            //1,无需验证。2,允许搜索群号加入但需管理员同意。3,不允许通过群号加入
            if (add_type.equals("1")) {
                //无需验证--立刻加入
                viewHolder.mType.setText("");
                // For a group the user is not in, add types "1" and "2" hide the button.
                viewHolder.mType.setVisibility(View.GONE);
            } else if (add_type.equals("2")) {
                //允许搜索群号加入
                viewHolder.mType.setText("");
                viewHolder.mType.setVisibility(View.GONE);
            } else if (add_type.equals("3")) {
                //不允许通过群号加入--申请加入按钮
                viewHolder.mType.setText("申请加入");
                // Add type "3" shows an apply button whose tap goes to applyClickListener without
                // the admin id. Other isIn or add type values leave the button as the recycled row
                // had it, including its old listener.
                viewHolder.mType.setVisibility(View.VISIBLE);
                viewHolder.mType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnApplyClickListener.applyClickListener(groupListBean.getGroup_id(),
                                groupListBean.getGroup_name(),
                                groupListBean.getAdd_type(),
                                groupListBean.getGroup_num(),
                                groupListBean.getIsIn());
                    }
                });
            }
        }


        return view;
    }

    @Override
    public android.widget.Filter getFilter() {
        // The filter captures mList as it is at the first call. publishResults later reassigns
        // mList but not original, so each later query starts again from that full list, and
        // widening a query restores rows.
        if (filter == null) {
            filter = new PersonFilter(mList);
        }
        return filter;
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        mOnApplyClickListener = onApplyClickListener;
    }

    /**
     * Callbacks for the two button actions; joinClickListener is for groups already joined and
     * also receives the admin user id.
     */
    public interface OnApplyClickListener {

        //申请加入
        void applyClickListener(String roomId, String roomName, String add_type, String group_num, int isIn);
        //加入群
        void joinClickListener(String roomId, String roomName, String add_type, String groupNum, int isIn, String adminUserId);

    }

    class ViewHolder {
        private TextView mName;
        private TextView mType;
    }

    class PersonFilter extends android.widget.Filter {
        private List<ColleagueGroupListEntity> original;  //源数据集合

        public PersonFilter(List<ColleagueGroupListEntity> mList) {
            this.original = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full original list.
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                List<ColleagueGroupListEntity> mList = new ArrayList<>();
                for (ColleagueGroupListEntity s : original) {
                    // Both sides are lower-cased, so with groups "Sales Team" and "Dev" the query
                    // "TEAM" keeps only "Sales Team".
                    if (s.getGroup_name().toLowerCase().contains(
                            constraint.toString().toLowerCase())) {
                        mList.add(s);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        // 过滤结果
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result list becomes the adapter's list, and notifyDataSetChanged redraws the
            // rows from it.
            mList = (List<ColleagueGroupListEntity>) results.values;
            notifyDataSetChanged();
        }
    }
}
