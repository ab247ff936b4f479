/*
 * Binds the activity's annotated view fields by resource id and routes clicks on three of them to
 * the activity's single onClick handler. bind looks up each view as required, casts it into its
 * field and, for the clickable ones, attaches a listener that forwards the clicked view so onClick
 * can switch on its id. bind must run after the layout is set and before the fields are used;
 * unbind reverses it by clearing the same fields.
 */
package com.talvalor.office.activity.work.sell.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ProductDepotActivity$$ViewBinder<T extends ProductDepotActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // is what names the field and method in that failure.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // Every listener passes the view itself, not a fixed id, so one onClick method serves all
        // three views; the debouncing base class keeps a quick burst of taps from firing it
        // repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTitle and ivRight only get a field and no listener, matching the ids missing from the
        // activity's @OnClick list.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_deflt, "field 'tvDeflt' and method 'onClick'");
        target.tvDeflt = finder.castView(view, R.id.tv_deflt, "field 'tvDeflt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");

    }

    /**
     * Nulls every field that bind assigned so the activity keeps no view references; listeners are
     * not detached here.
     */
    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.rlRight = null;
        target.tvDeflt = null;
        target.ivRight = null;
    }
}
