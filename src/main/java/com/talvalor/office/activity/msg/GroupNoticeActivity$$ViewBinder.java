/*
 * Wires GroupNoticeActivity's annotated view fields and its back-click handler when
 * ButterKnife.bind(this) runs, and clears those fields again in unbind. Each view is looked up by
 * id with findRequiredView, which fails binding with the quoted description when the layout lacks
 * that id, and is then cast to the field's type.
 */
package com.talvalor.office.activity.msg;

import android.view.View;

import com.talvalor.office.R;

public class GroupNoticeActivity$$ViewBinder<T extends com.talvalor.office.activity.msg.GroupNoticeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a double tap does not run onClick() twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.llEmpty = null;
    }
}
