/*
 * Shows car images in RecyclerView rows from a list of URL strings and reports taps by position.
 * Each bound image gets a click handler that passes its position to the listener registered
 * through setOnItemClickListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.util.ArrayList;

public class CarImageAdapter extends RecyclerView.Adapter<CarImageAdapter.CarImageViewHolder> {

    private Context mContext;
    private ArrayList<String> mList;
    private onItemClick mOnItemClick;

    public CarImageAdapter(Context context, ArrayList<String> list) {

        mContext = context;
        mList = list;
    }

    @Override
    public CarImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is inflated without a parent and wrapped in a holder that finds its single
        // image view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_img, null);
        CarImageViewHolder vh = new CarImageViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(CarImageViewHolder holder, final int position) {


       final  String url = mList.get(position);
        // Each string is passed to Picasso as-is, so it must be a complete loadable URL; no base
        // address is prepended here.
        Picasso.with(mContext).load(url).into(holder.img);

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // position. The position it reports is the one captured at bind time.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any image is tapped, because the
                // field is used here without a null check.
                mOnItemClick.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public CarImageViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.iv_car_image);
        }
    }

    public interface onItemClick{
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(onItemClick onItemClickListener){
        mOnItemClick = onItemClickListener;
    }
}
