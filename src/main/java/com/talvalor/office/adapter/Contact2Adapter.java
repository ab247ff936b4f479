/*
 * Binds Contactfg2Entity items into fragment_contact_fg1_item rows showing the name, the company
 * and a head picture, and reports row taps to an optional listener. Filtering works on a snapshot
 * of the list taken the first time getFilter is called. Each query matches contact names against
 * that snapshot and writes the matches back into the shared list before notifying. Items added to
 * the list after that first call are therefore never among the filter results, and an empty query
 * restores the full snapshot.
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
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人fg2(客户)的adapter. The filter shows the matching contacts in the list it was given, so that
 * the page and its decoration, which hold the same list, see the rows as shown.
 */
public class Contact2Adapter extends RecyclerView.Adapter<Contact2Adapter.myViewHolder> implements Filterable {

    private Context mContext;
    private List<Contactfg2Entity> mdatas;
    /**
     * Created lazily by getFilter and kept afterwards, together with the snapshot it closes over.
     */
    private Filter filter;
    /**
     * When this is null, row taps are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public Contact2Adapter(Context mContext, List<Contactfg2Entity> mdatas) {
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new myViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_contact_fg1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        holder.tv_name.setText(mdatas.get(position).getContacts_name());
        holder.tv_state.setText(mdatas.get(position).getCompany_name());
        // The image is loaded from a fixed host plus head_pic. The default drawable serves as both
        // placeholder and error image, and CircleTransform is applied to the result.
        Picasso.with(mContext).load("http://app.office.example/" + mdatas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into(holder.iv);
        // A new listener is set on each bind. It reads getLayoutPosition at tap time, so the
        // reported position is the row's current one even if items moved after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Taken once, on the first call, so every later query searches this full set rather
            // than the already-filtered list. For example, filtering for "li" and then for "l"
            // still finds every name containing "l".
            final List<Contactfg2Entity> original = new ArrayList<>(mdatas);
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<Contactfg2Entity> list = new ArrayList<>();
                    for (Contactfg2Entity p : original) {
                        // Both sides are lower-cased, so matching ignores case. An empty query is
                        // contained in every name, so it returns the whole snapshot.
                        if (p.getContacts_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(p);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                // The cast is safe because performFiltering always stores a List of
                // Contactfg2Entity in results.values.
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // android.widget.Filter calls publishResults on the UI thread and
                    // performFiltering on a worker thread, so the shared list is changed only
                    // here.
                    mdatas.clear();
                    mdatas.addAll((List<Contactfg2Entity>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Looks up the row's three views once, when the holder is created.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_state;

        public myViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
