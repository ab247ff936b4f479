/*
 * Finds the two choice rows, the back row and the title of an OtherLoginActivity layout by id, and
 * stores each in the target's matching field. Clicks on the three rows are routed to the target's
 * onClick, which tells them apart by view id. unbind nulls the same four fields that bind set.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class OtherLoginActivity$$ViewBinder<T extends OtherLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bd, "field 'rlBd' and method 'onClick'");
    target.rlBd = finder.castView(view, R.id.rl_bd, "field 'rlBd'");
    // Each listener is debounced, so rapid repeated taps on one row reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zc, "field 'rlZc' and method 'onClick'");
    target.rlZc = finder.castView(view, R.id.rl_zc, "field 'rlZc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title is bound without a listener because the activity only sets its text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Leaves the listeners on the views and only drops the activity's references.
   */
  @Override public void unbind(T target) {
    target.rlBd = null;
    target.rlZc = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
