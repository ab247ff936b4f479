/*
 * Binds AddedServiceActivity's back row, title and WebView when ButterKnife.bind(this) runs, and
 * nulls them in unbind; findRequiredView makes binding fail if the layout lacks any of these ids.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import com.talvalor.office.R;

public class AddedServiceActivity$$ViewBinder<T extends com.talvalor.office.activity.my.AddedServiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // Taps on the back row reach the no-argument onClick(), which steps back in the page
        // history before it finishes the activity.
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
        // The WebView gets no listener here; initView configures it after binding.
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    }

    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.webview = null;
    }
}
