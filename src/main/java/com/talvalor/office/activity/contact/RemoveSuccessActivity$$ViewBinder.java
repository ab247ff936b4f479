/*
 * Binds the back bar and title of RemoveSuccessActivity. rl_back is stored and given a debounced
 * listener that calls the target's no-argument onClick, while tv_title is stored without a
 * listener. unbind nulls both fields.
 */
package com.talvalor.office.activity.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RemoveSuccessActivity$$ViewBinder<T extends RemoveSuccessActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed, because only this one view is clickable.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
    }
}
