/*
 * A RecyclerView adapter for search results, showing each person's name and round avatar. Typing
 * narrows the list through a Filter that matches names as a case-insensitive substring. Filtering
 * always starts from a snapshot of the list, and its results are written back into that same list
 * in place. Taps and long presses are passed to a listener together with the row's position at the
 * moment of the touch.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇报查询适配器
 */
public class WorkReportSearchAdapter extends RecyclerView.Adapter<WorkReportSearchAdapter.myViewHolder> implements Filterable {
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;
    /**
     * This is the caller's list object, not a copy. publishResults clears it and refills it, so
     * the caller sees the filtered contents as well.
     */
    private List<WorkReportSearchEntity> mdatas;
    private PersonFilter filter;

    /**
     * The filter is created once and keeps a copy of the list mdatas held at that first call.
     * Every later search runs over that copy, not over the last filtered result.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonFilter(new ArrayList<WorkReportSearchEntity>(mdatas));
        }
        return filter;
    }
    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread. This means mdatas is only changed on the UI thread.
     */
    class PersonFilter extends Filter {
        private List<WorkReportSearchEntity> original;

        public PersonFilter(List<WorkReportSearchEntity> list) {
            this.original = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole snapshot.
            if (constraint == null||constraint.length()==0) {
                // The snapshot itself is handed back. Because it is a separate list from mdatas,
                // clearing mdatas in publishResults does not empty it before addAll copies it
                // back.
                results.values = original;
                results.count = original.size();
            } else {
                List<WorkReportSearchEntity> mList = new ArrayList<WorkReportSearchEntity>();
                for (WorkReportSearchEntity p : original) {
                    // Both sides are lower-cased, so the query "AB" matches the name "xaby". A
                    // null name would throw here.
                    if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        mList.add(p);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Fills mdatas, the list the screen and its decoration share, with the result, so
            // getItemCount, binding, group headers and click positions all refer to the filtered list.
            mdatas.clear();
            mdatas.addAll((List<WorkReportSearchEntity>) results.values);
            notifyDataSetChanged();
        }
    };
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public WorkReportSearchAdapter(Context mContext, List<WorkReportSearchEntity> mdatas) {
        super();
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_workreport_search_item,parent,false);
        myViewHolder holder = new myViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        holder.tv_name.setText(mdatas.get(position).getName());
        Picasso.with(mContext).load("http://app.workhub.example/"+mdatas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv);
        // Listeners are attached only if one was registered before this row was bound. Rows bound
        // earlier keep no handler.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind call, so
                    // it stays correct after rows shift.
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so a normal click is not fired after
                    // it.
                    return true;
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return mdatas.size();
    }
    public static interface OnItemClickLitener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }
    class myViewHolder  extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_name;

        public myViewHolder (View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
