/*
 * Lists product store entries in a RecyclerView, reusing the swipe view holder from SlideView,
 * whose layout also has a note section. Binding hides that note section, shows the product section
 * with the store name, and tags the edit icon with the row position. Edit taps go to the Callback
 * given at construction, which can read the position from the tapped view's tag. removeItem
 * deletes from the shared list and refreshes every row.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.view.SlideView.MyViewHolder;

import java.util.List;

public class ProductDepotAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ProductTypeEntity.ResultBean> mdatas;
    /**
     * Receives the edit icon view itself, so the handler reads the row from its tag.
     */
    private Callback mcallback;

    public ProductDepotAdapter(Context mContext, List<ProductTypeEntity.ResultBean> mdatas,Callback callback) {
        this.mContext = mContext;
        this.mdatas = mdatas;
        this.mcallback = callback;
    }

    //删除
    public void removeItem(int position) {
        // Removes from the caller's list, so the change is visible to whoever owns it.
        // notifyDataSetChanged rebinds every row, which resets the position tags after the shift.
        mdatas.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myviewHolder = (MyViewHolder) holder;
        // The shared layout holds both a note and a product section, so only the product one is
        // shown here.
        myviewHolder.rl_note.setVisibility(View.GONE);
        myviewHolder.rl_product.setVisibility(View.VISIBLE);
        myviewHolder.tv_pro_name.setText(mdatas.get(position).getStore_name());
        //编辑
        myviewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcallback.click(view);
            }
        });
        // Set on every bind, so a recycled icon reports its current position: after removing row
        // 1, the old row 2 is rebound with tag 1.
        myviewHolder.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return mdatas != null ? mdatas.size() : 0;
    }

    public interface Callback {
        void click(View view);
    }

}
