/*
 * Shows a searchable list of people, each row a name and a round avatar loaded from the server by
 * the person's head_pic path. getView binds rows from the shared datas list. getFilter hands out
 * one PersonFilter that keeps the list held when it was first requested. Each filter result
 * replaces datas and triggers a redraw, so later searches always start again from that first list
 * rather than from the last result.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.AddFzrEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AddFzrAdapter extends SimpleBaseAdapter<AddFzrEntity> implements Filterable{
    /**
     * Created on the first getFilter call and then reused, so it keeps the list that was current
     * at that moment.
     */
    private PersonFilter filter;


    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }
    public AddFzrAdapter(Context c, List<AddFzrEntity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup){
        viewHolder mHolder = null;
        // Rows are recycled: a view is inflated and its holder stored as the tag only once, and
        // reused views give back the same holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_clue_addfzr_item,viewGroup,false);
            mHolder = new viewHolder();
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(mHolder);
        }else {
            mHolder = (viewHolder) convertView.getTag();
        }
        mHolder.tv_name.setText(datas.get(i).getName());

        // The avatar URL is the fixed server prefix followed by head_pic. The default circle image
        // shows while loading or on failure, and CircleTransform crops the result round.
        Picasso.with(c).load("http://server.example/"+datas.get(i).getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mHolder.iv_avatar);
        return convertView;
    }
    class PersonFilter extends Filter {
        private List<AddFzrEntity> original;
        //一个构造方法，拿到源数据
        public PersonFilter(List<AddFzrEntity> list){
            original = list;
        }
        /**
         * Runs off the UI thread, as Filter does. A non-empty constraint keeps the entries whose
         * name contains it, ignoring case, so 'AN' keeps 'Dan'. An empty constraint returns the
         * original list object itself, not a copy.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            //调用此方法，传入过滤的字符
            FilterResults results = new FilterResults();
            //如果在搜索框中搜索时传进来的字符为空或是长度为0的话
            if (constraint == null || constraint.length() == 0) {
                //就直接写入原始list
                results.values = original;
                results.count = original.size();
            }
            //当传进来有字符的时候
            else {
                //新建一个结果list
                List<AddFzrEntity> mList = new ArrayList<>();
                //循环原始list，
                for (AddFzrEntity p : original) {
                    //通过传进来的字符去匹配list中的名字，如果为真
                    if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        //则，加入到返回的result中
                        mList.add(p);
                    }
                }
                //把匹配好的list，写入result中
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        /**
         * Called on the UI thread with the result. It swaps the adapter's datas for the matched
         * list, so getView reads the filtered entries after notifyDataSetChanged.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //刷新适配器，adapter中的数据源会发生改变
            datas = (List<AddFzrEntity>) results.values;
            notifyDataSetChanged();
        }
    }

    class viewHolder{
        TextView tv_name;  //人名

        ImageView iv_avatar; //头像
    }
}
