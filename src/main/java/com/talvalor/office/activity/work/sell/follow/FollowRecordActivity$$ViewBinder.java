/*
 * Binds FollowRecordActivity's back button, two tab labels and ViewPager from source, and routes
 * clicks on the first three to the activity's onClick. unbind nulls all four fields.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class FollowRecordActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.follow.FollowRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a click that arrives before an earlier bound click has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_xs, "field 'tvXs' and method 'onClick'");
    target.tvXs = finder.castView(view, R.id.tv_xs, "field 'tvXs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_kh, "field 'tvKh' and method 'onClick'");
    target.tvKh = finder.castView(view, R.id.tv_kh, "field 'tvKh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // vp gets no listener here; page changes are handled in the activity.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvXs = null;
    target.tvKh = null;
    target.vp = null;
  }
}
