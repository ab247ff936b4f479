/*
 * Lists cars, with each row showing the car image, the car's xinghao text and a status label
 * colored by status code. getView recycles rows through a ViewHolder tag and binds the entry at
 * the position. It also makes the status area open CarDetialActivity with that car's id, admin
 * flag and status as extras. All binding runs inside a try block, so a failure on one entry is
 * printed instead of thrown.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.entity.CarInfoEntity;

import java.util.List;

public class CarManagerAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfoEntity.ResultBean> mCarList;

    public CarManagerAdapter(Context context, List<CarInfoEntity.ResultBean> carList) {
        mContext = context;
        mCarList = carList;
    }

    @Override
    public int getCount() {
        return mCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not the car's id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // The row is inflated without a parent, and its four child views are cached in the
            // holder stored as the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvCar = (ImageView) convertView.findViewById(R.id.iv_car);
            viewHolder.mLlCarState = (LinearLayout) convertView.findViewById(R.id.ll_car_state);
            viewHolder.mTvCarName = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.mTvCarState = (TextView) convertView.findViewById(R.id.tv_car_state);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            final CarInfoEntity.ResultBean resultBean = mCarList.get(position);

            // The image path is appended to a fixed server base address. No placeholder or error
            // image is set here.
            Picasso.with(mContext).load("http://app.workhub.example/" + resultBean.getImg()).into(viewHolder.mIvCar);

            viewHolder.mTvCarName.setText(resultBean.getXinghao());

            // A status other than the three listed leaves the text and color unchanged, so a
            // recycled row keeps its earlier label.
            if ("0".equals(resultBean.getStatus())) {//0,空闲;1,使用中;2,维修中
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
                viewHolder.mTvCarState.setText("空闲");
            } else if ("1".equals(resultBean.getStatus())) {
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
                viewHolder.mTvCarState.setText("使用中");
            } else if ("2".equals(resultBean.getStatus())) {
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                viewHolder.mTvCarState.setText("维修中");
            }

            // The listener captures this position's resultBean, which is declared final for the
            // anonymous class. It is replaced on every bind, so a recycled row opens the car it
            // currently shows.
            viewHolder.mLlCarState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, CarDetialActivity.class);
                    // The three extras are keyed by these literal strings, so any reader of this
                    // intent must use the same keys and value types as the entity's getters.
                    intent.putExtra("car_id", resultBean.getId());
                    intent.putExtra("is_admin", resultBean.getIs_admin());
                    intent.putExtra("status", resultBean.getStatus());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * The holder caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {

        private ImageView mIvCar;
        private LinearLayout mLlCarState;
        private TextView mTvCarName;
        private TextView mTvCarState;
    }
}
