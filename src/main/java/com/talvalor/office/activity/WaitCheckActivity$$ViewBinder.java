/*
 * Binds six views of WaitCheckActivity's layout into its fields. Click listeners go on the back
 * row, the right header row and the login button, and each calls the activity's onClick(View) with
 * the tapped view. unbind() nulls all six fields.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class WaitCheckActivity$$ViewBinder<T extends com.talvalor.office.activity.WaitCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passing the tapped view lets the single onClick branch on its id. The same handler is
        // repeated for rl_right and bt_login.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tvRight and tvCompName are bound as fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    // Each listener is a DebouncingOnClickListener, which ignores a repeat tap that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_compName, "field 'tvCompName'");
    target.tvCompName = finder.castView(view, R.id.tv_compName, "field 'tvCompName'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvCompName = null;
    target.btLogin = null;
  }
}
