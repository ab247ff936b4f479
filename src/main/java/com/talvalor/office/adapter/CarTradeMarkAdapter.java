/*
 * Lists CarTrademarkEntity models in a RecyclerView, reusing the note/product row layout with only
 * its product section visible and getXinghao as the label. A tap on a row's edit icon hands the
 * icon view itself to the Callback. The icon's tag holds the row position, so the receiver reads
 * the position from that view.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;
import com.talvalor.office.entity.CarTrademarkEntity;
import com.talvalor.office.view.SlideView.MyViewHolder;

import java.util.List;

/**
 * The car models in the slide-to-delete rows of work_activity_audionote_item (its product
 * section); the edit icon calls back with the row position as its tag.
 */
public class CarTradeMarkAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CarTrademarkEntity> mdatas;
    private Callback mcallback;

    public CarTradeMarkAdapter(Context mContext, List<CarTrademarkEntity> mdatas, Callback mcallback) {
        this.mContext = mContext;
        this.mdatas = mdatas;
        this.mcallback = mcallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a MyViewHolder.
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Both sections are set on every bind, so a recycled row never keeps the other section's
        // visibility.
        myHolder.rl_note.setVisibility(View.GONE);
        myHolder.rl_product.setVisibility(View.VISIBLE);
        myHolder.tv_pro_name.setText(mdatas.get(position).getXinghao());
        myHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcallback.click(view);
            }
        });
        // The tag is rewritten on each bind, so after recycling it names the row now shown rather
        // than the first one bound. It is read only when the icon is clicked.
        myHolder.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    public interface Callback {
        void click(View v);
    }
}
