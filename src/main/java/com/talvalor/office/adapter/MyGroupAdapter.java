/*
 * Lists the user's groups in an AdapterView and supports narrowing them by a search string.
 * getView binds group names from the current list. getFilter returns a single PersonFilter that
 * keeps the list present when it was first requested. Filtering matches against that kept list,
 * and publishing swaps the adapter's list for the result and refreshes.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.MyGroupListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组列表
 */

public class MyGroupAdapter extends BaseAdapter implements Filterable {

    private Context mContent;
    /**
     * Replaced by each filter result, so getCount and getView show the filtered rows, while the
     * filter keeps its own reference to the starting list.
     */
    private List<MyGroupListEntity> mList;
    /**
     * Created on the first getFilter call and reused afterwards, so its starting list is fixed at
     * that moment.
     */
    private PersonFilter filter;

    public MyGroupAdapter(Context context, List<MyGroupListEntity> mList){

        this.mContent = context;
        this.mList = mList;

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
        ViewHolder holder = null;
        // Builds a holder only for new views; recycled views bring theirs back through the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContent).inflate(R.layout.item_my_group_list, null);
            holder.mName = (TextView) view.findViewById(R.id.group_name);
            holder.mRl_my_group = (RelativeLayout) view.findViewById(R.id.rl_my_group);
            holder.mline = view.findViewById(R.id.line_01);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            MyGroupListEntity bean = mList.get(i);
            // Row 0 hides its group container and line; the others show them again.
            holder.mRl_my_group.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            holder.mName.setText(bean.getGroup_name());

            holder.mline.setVisibility(i == 0 ? View.GONE : View.VISIBLE);

        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // Lazy creation means a later change of mList by filtering does not replace the list the
        // filter searches.
        if(filter == null){
            filter = new PersonFilter(mList);
        }
        return filter;
    }

    class ViewHolder {

        public TextView mName;
        public View mline;
        public RelativeLayout mRl_my_group;

    }

    class PersonFilter extends Filter {

        /**
         * The list that every query, including an empty one, is matched against.
         */
        private List<MyGroupListEntity> original;


        public PersonFilter(List<MyGroupListEntity> mList) {
            original = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full starting list.
            if (charSequence==null || charSequence.length()==0){
                results.values = original;
                results.count = original.size();
            }else{
                List<MyGroupListEntity> mList=new ArrayList<>();
                for(MyGroupListEntity p:original){
                    // A case-insensitive substring match on the group name: the query "dev" keeps
                    // "Dev Team" and "Web devs" but not "Design".
                    if(p.getGroup_name().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        mList.add(p);
                    }
                }
                results.values=mList;
                results.count=mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Swaps the shown list for the result and redraws; rows not in the result disappear
            // until a later query brings them back.
            mList=(List<MyGroupListEntity>)filterResults.values;
            notifyDataSetChanged();

        }
    }

}
