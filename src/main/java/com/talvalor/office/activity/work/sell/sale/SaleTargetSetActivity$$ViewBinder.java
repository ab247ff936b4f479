/*
 * Wires SaleTargetSetActivity's nine annotated view fields to views in its inflated layout and
 * routes three of them to the activity's onClick handler. bind must run after the layout has been
 * set, because every lookup requires the view to exist. unbind later clears the same nine fields.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SaleTargetSetActivity$$ViewBinder<T extends SaleTargetSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the description string when the id is
        // absent from the layout, so every id used here must exist there. castView then casts the
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops taps that arrive while an earlier tap is still being
        // handled, and forwards the rest to the activity's single onClick method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_sale_all, "field 'tvSaleAll'");
        target.tvSaleAll = finder.castView(view, R.id.tv_sale_all, "field 'tvSaleAll'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        // rl_date, like rl_back and rl_right, is told apart by id inside the activity's onClick
        // switch, so all three share one listener method.
        view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
        target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity no longer holds its view tree after unbinding;
        // reading any of these fields afterwards gives null.
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.tvDate = null;
        target.tvSaleAll = null;
        target.lv = null;
        target.llEmpty = null;
        target.rlDate = null;
    }
}
