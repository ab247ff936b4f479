/*
 * Connects the record screen's back button, two tab labels, title bar container and pager to the
 * fields of a WaywardRecordActivity. Clicks on the back button and both labels go to its
 * onClick(View). unbind clears the same five fields.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WaywardRecordActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.WaywardRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the source. Each listener is set on
    // the view just found, before the shared local is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'mTvTs' and method 'onClick'");
    target.mTvTs = finder.castView(view, R.id.tv_ts, "field 'mTvTs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kh, "field 'mTvKh' and method 'onClick'");
    target.mTvKh = finder.castView(view, R.id.tv_kh, "field 'mTvKh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_title, "field 'mLlSelectTitle'");
    target.mLlSelectTitle = finder.castView(view, R.id.ll_select_title, "field 'mLlSelectTitle'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  /**
   * Drops the view references so the finished activity no longer holds them; the listeners stay
   * attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTs = null;
    target.mTvKh = null;
    target.mLlSelectTitle = null;
    target.mVp = null;
  }
}
