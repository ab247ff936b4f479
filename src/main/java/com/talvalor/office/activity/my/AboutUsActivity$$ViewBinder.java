/*
 * Binds AboutUsActivity's nine view fields when ButterKnife.bind(this) runs, and nulls them in
 * unbind. Five views get a debouncing click listener: the back row, rlGsjj, rlYstk, rlDbtk and
 * llCall. Each listener forwards the tapped view to the single onClick(View), which dispatches on
 * its id. tvTitle, tvName, tvCode and tvPhone are only stored.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import com.talvalor.office.R;

public class AboutUsActivity$$ViewBinder<T extends com.talvalor.office.activity.my.AboutUsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
     * with an error naming the field from the description string, instead of leaving that field
     * null.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // p0 is the tapped view; passing it through lets onClick tell the five rows apart by id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        // Same forwarding as the back row: all three document rows reach onClick(View) and differ
        // only in the id it switches on.
        view = finder.findRequiredView(source, R.id.rl_gsjj, "field 'rlGsjj' and method 'onClick'");
        target.rlGsjj = finder.castView(view, R.id.rl_gsjj, "field 'rlGsjj'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_ystk, "field 'rlYstk' and method 'onClick'");
        target.rlYstk = finder.castView(view, R.id.rl_ystk, "field 'rlYstk'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_dbtk, "field 'rlDbtk' and method 'onClick'");
        target.rlDbtk = finder.castView(view, R.id.rl_dbtk, "field 'rlDbtk'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvPhone has no listener of its own; onClick reads its text when llCall is tapped, to
        // build the number to dial.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // Tapping the container, not the number view itself, starts the dial.
        view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
        target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Drops the references taken in bind; the listeners already set stay on the views, and any use
     * of these fields after this point sees null.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvCode = null;
        target.rlGsjj = null;
        target.rlYstk = null;
        target.rlDbtk = null;
        target.tvPhone = null;
        target.llCall = null;
    }
}
