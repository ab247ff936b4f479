/*
 * Binds a list of DocumentEntity records into RecyclerView rows inflated from item_document. Each
 * row shows the title, category name, creation time and person name, plus a circular head image
 * loaded by Picasso. The list is kept by reference, so getItemCount and binding always read the
 * caller's current contents. Taps on a row's ll_main container go to the listener registered
 * through setItemClickListener as a position into that list, so the listener must be set before
 * any row can be tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.DocumentEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    private final Context mContext;
    private final List<DocumentEntity> mList;
    /**
     * Not final because it is assigned after construction by setItemClickListener; it stays null
     * until that call.
     */
    private  RecylerViewItemClikcListener mListener;

    public DocumentAdapter(Context context, List<DocumentEntity> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row's XML layout params resolve
        // against the RecyclerView, while the RecyclerView itself attaches the row.
        return new DocumentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int position) {
        DocumentEntity bean = mList.get(position);

        holder.mTv_document_name.setText(bean.getTitle());//文档名称
        holder.mTv_document_type.setText(bean.getCate_name());//文档类型
        holder.mTv_time.setText(bean.getCreated_at());//时间
        holder.mTv_name.setText(bean.getName());
        // The head image file name from getHead_pic is appended to a fixed base address.
        // img_circle_def shows while loading and again if the load fails, and CircleTransform
        // crops the result to a circle.
        Picasso.with(mContext)
                .load("http://img.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.mIv_head);

        holder.mLl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and the listener
                // receives it as an index into mList.
                mListener.inItemClikcListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once, when the row is created, so each later bind only sets
     * content.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_document_name;
        private final TextView mTv_document_type;
        private final ImageView mIv_head;
        private final TextView mTv_name;
        private final TextView mTv_time;
        private final LinearLayout mLl_main;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            mTv_document_name = ((TextView) itemView.findViewById(R.id.tv_document_name));
            mTv_document_type = ((TextView) itemView.findViewById(R.id.tv_document_type));
            mIv_head = ((ImageView) itemView.findViewById(R.id.iv_head));
            mTv_name = ((TextView) itemView.findViewById(R.id.tv_name));
            mTv_time = ((TextView) itemView.findViewById(R.id.tv_time));
            mLl_main = ((LinearLayout) itemView.findViewById(R.id.ll_main));
        }
    }

    /**
     * Replaces any earlier listener; rows bound before this call use the new one too, because they
     * read the field when clicked.
     */
    public void setItemClickListener(RecylerViewItemClikcListener listener) {
        this.mListener = listener;
    }
}
