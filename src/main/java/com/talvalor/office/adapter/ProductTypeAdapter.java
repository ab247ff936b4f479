/*
 * Shows product categories in a RecyclerView, reusing the shared slide-item holder and layout with
 * only the product section showing. A tap on a row's edit icon goes to the supplied Callback,
 * which finds the row index in the icon's tag. removeItem drops an entry and rebinds every row, so
 * those tags stay in step with the list.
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

public class ProductTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProductTypeEntity.ResultBean> mdatas;
    private Callback mcallback;

    public ProductTypeAdapter(Context mContext, List<ProductTypeEntity.ResultBean> mdatas, Callback mcallback) {
        this.mContext = mContext;
        this.mdatas = mdatas;
        this.mcallback = mcallback;
    }



    /**
     * Throws IndexOutOfBoundsException when position is outside the list. A full
     * notifyDataSetChanged rather than a single-item notice rebinds each row, so every tag is
     * reset to its new index.
     */
    public void removeItem(int position) {
        mdatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The shared layout carries both a note and a product section, and a recycled holder could
        // have either one visible, so both are set on every bind.
        myHolder.rl_note.setVisibility(View.GONE);
        myHolder.rl_product.setVisibility(View.VISIBLE);
        myHolder.tv_pro_name.setText(mdatas.get(position).getCategory_name());
        myHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcallback.click(view);
            }
        });
        // The tag is the only row identity the callback receives: an Integer index into mdatas.
        myHolder.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return mdatas!=null?mdatas.size():0;
    }



    public interface Callback{
        void click(View view);
    }

}
