/*
 * Fills SelectProvinceActivity's rlBack, tvTitle and lv fields from its layout and forwards
 * debounced taps on the back row to onClick(). unbind() sets those fields back to null.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class SelectProvinceActivity$$ViewBinder<T extends com.talvalor.office.activity.SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing and names the field in the message. The back
    // row's view serves as both the field and the click target.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.lv = null;
  }
}
