/*
 * Lists colleagues with department, job, round avatar and a checkbox for choosing people, with
 * search by name and hiding of people already chosen. Checkbox state lives in a static map keyed
 * by position in the full list given to the constructor. getView turns each visible row back into
 * that position with indexOf on mAll, so each state stays with its person while PersonFilter
 * narrows datas. setSampleList supplies the user ids whose rows are hidden. Because the map is
 * static, building a new adapter replaces the map that getIsSelected returns to all callers.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddPermissionsPostionAdapter extends SimpleBaseAdapter<Contactfg1Entity> implements Filterable {
    private OnItemCbClickListener mListener;
    private PersonFilter filter;
    /**
     * Ids of people to hide, set through setSampleList; while it is null, no row is hidden.
     */
    private ArrayList mList;
    // The whole list, which the selection map's positions refer to while a search shows part of it.
    private final List<Contactfg1Entity> mAll;
    // 用于回调的接口
    public interface OnItemCbClickListener {
        void ItemCbClickListener(CheckBox  imageView, int position);
    }
    public AddPermissionsPostionAdapter(Context context, List<Contactfg1Entity> list) {
        super(context, list);
        mAll = list;
        // The static map is replaced here and filled before any row is drawn, with one false entry
        // per position of the constructor's list; 3 people give keys 0, 1 and 2.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    /**
     * Keys are positions 0 to size-1 in the list passed to the constructor (also while a search
     * shows only part of it), each starting unchecked.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    // 记录CheckBox的选中状态
    private static HashMap<Integer, Boolean> isSelected;
    // 初始化CheckBox的所有选中状态
    private void initDate() {
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_add_pos_person, arg2,false);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.item_tv_name);
            holder.tv_pos =(TextView) convertView.findViewById(R.id.item_tv_pos);
            holder.img_head =(ImageView) convertView.findViewById(R.id.img_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Contactfg1Entity item = (Contactfg1Entity) datas.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_dept.setText(item.getDepartmentame());
        holder.tv_pos.setText(item.getJobname());
        Picasso.with(c).load("http://server.example/"+item.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.img_head);
        // indexOf maps the visible row to its place in the whole list, so after a search that
        // leaves only the third person, row 0 reads key 2. Equal entries map to the first one. A
        // missing key leaves the checkbox as the reused view had it.
        Boolean aBoolean = getIsSelected().get(mAll.indexOf(item));
        if (aBoolean!=null){
            holder.cb.setChecked(aBoolean);
        }
        String dept = item.getDepartmentame();
        // The department label works as a group header: it shows on the first row and wherever the
        // department differs from the row above. People of one department must sit next to each
        // other to share one header; departments A, A, B show it on rows 0 and 2.
        if (position == 0) {
            holder. tv_dept.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(datas.get(position - 1).getDepartmentame())) {
                if (dept.equals(datas.get(position - 1).getDepartmentame())) {
                    holder. tv_dept.setVisibility(View.GONE);
                } else {
                    holder. tv_dept.setVisibility(View.VISIBLE);
                }
            }
        }
        // People already chosen are hidden; a recycled row shows again first. Raw-list elements
        // are compared with equals, so they must be the same type as the user id to ever match.
        holder. ll.setVisibility(View.VISIBLE);
        if (mList != null) {

            for (int i = 0; i < mList.size(); i++) {

                if (item.getUser_id().equals(mList.get(i))){
                    holder. tv_dept.setVisibility(View.GONE);
                    holder. ll.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Made once from the datas list current at the first call, so later searches filter that
        // list, not the previous result.
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }

    public static class ViewHolder {
        public TextView tv_name ,tv_dept,tv_pos;
        public  ImageView img_head ;
        public  LinearLayout ll;
        public CheckBox cb;
    }

    public void setItemCbClickListener(OnItemCbClickListener  itemCbClickListener){
        this.mListener = itemCbClickListener;
    }

    class PersonFilter extends Filter {
        private List<Contactfg1Entity> original;
        //一个构造方法，拿到源数据
        public PersonFilter(List<Contactfg1Entity> list){
            original = list;
        }
        /**
         * Matching lower-cases both the name and the typed text, so 'AN' keeps 'Dan'; the work
         * runs off the UI thread.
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
                List<Contactfg1Entity> mList = new ArrayList<>();
                //循环原始list，
                for (Contactfg1Entity p : original) {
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
         * Replaces datas with the matched list. Positions passed to getView then index this
         * narrower list, which is why getView looks up selection through mAll.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //刷新适配器，adapter中的数据源会发生改变
            datas = (ArrayList<Contactfg1Entity>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the list reference as given. Rows already on screen change only at the next redraw,
     * such as after notifyDataSetChanged.
     */
    public void setSampleList(ArrayList list){
        mList = list;
    }

}
