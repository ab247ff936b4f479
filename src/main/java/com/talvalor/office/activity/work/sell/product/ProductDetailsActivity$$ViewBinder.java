/*
 * Connects the product details layout to its activity's fields. bind looks up each of sixteen
 * views by resource id in source, casts it to the field's type and stores it on target. It also
 * attaches a debounced click listener to the back and right-hand containers, and both listeners
 * forward to target.onClick. unbind clears the same fields so the target no longer holds the
 * views. bind needs the layout to be inflated already, because every lookup is required.
 */
package com.talvalor.office.activity.work.sell.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound on T lets the binder assign the activity's package-private fields directly and call
 * its public onClick.
 */
public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // cast and before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on back
        // reaches onClick once rather than calling finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // rl_right gets the same kind of listener as rl_back, and onClick tells the two apart by
        // view id.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pro_name, "field 'tvProName'");
        target.tvProName = finder.castView(view, R.id.tv_pro_name, "field 'tvProName'");
        view = finder.findRequiredView(source, R.id.tv_pro_code, "field 'tvProCode'");
        target.tvProCode = finder.castView(view, R.id.tv_pro_code, "field 'tvProCode'");
        view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'tvCostPrice'");
        target.tvCostPrice = finder.castView(view, R.id.tv_cost_price, "field 'tvCostPrice'");
        view = finder.findRequiredView(source, R.id.tv_sell_price, "field 'tvSellPrice'");
        target.tvSellPrice = finder.castView(view, R.id.tv_sell_price, "field 'tvSellPrice'");
        view = finder.findRequiredView(source, R.id.tv_pro_type, "field 'tvProType'");
        target.tvProType = finder.castView(view, R.id.tv_pro_type, "field 'tvProType'");
        view = finder.findRequiredView(source, R.id.tv_pro_store, "field 'tvProStore'");
        target.tvProStore = finder.castView(view, R.id.tv_pro_store, "field 'tvProStore'");
        view = finder.findRequiredView(source, R.id.tv_depot, "field 'tvDepot'");
        target.tvDepot = finder.castView(view, R.id.tv_depot, "field 'tvDepot'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'");
        target.tvCreatTime = finder.castView(view, R.id.tv_creat_time, "field 'tvCreatTime'");
        view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'");
        target.tvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'tvUpdateTime'");
        // The grid and its container are required here even when the activity later hides the
        // image block, because hiding leaves the views in the layout.
        view = finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'");
        target.rvRecycler = finder.castView(view, R.id.rv_recycler, "field 'rvRecycler'");
        view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg'");
        target.llImg = finder.castView(view, R.id.ll_img, "field 'llImg'");
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.tvProName = null;
        target.tvProCode = null;
        target.tvCostPrice = null;
        target.tvSellPrice = null;
        target.tvProType = null;
        target.tvProStore = null;
        target.tvDepot = null;
        target.tvDesc = null;
        target.tvCreatTime = null;
        target.tvUpdateTime = null;
        target.rvRecycler = null;
        target.llImg = null;
    }
}
