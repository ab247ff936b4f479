/*
 * Turns each car record in the list given to the constructor into one row of the shared
 * single-text item layout. The inherited layoutInflater and getItem supply the view and the car
 * for a position.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApplyCarInfoEntity;

import java.util.List;

/** The cars one may apply for, as "model(plate)". */
public class CarListAdapter extends SimpleBaseAdapter<ApplyCarInfoEntity.ResultBean> {

    public CarListAdapter(Context c, List<ApplyCarInfoEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is. Only its text is reset below, so a row first built
        // for one car never keeps that car's label.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
        }
        ApplyCarInfoEntity.ResultBean car = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(car.getXinghao() + "(" + car.getChepai() + ")");
        return view;
    }
}
