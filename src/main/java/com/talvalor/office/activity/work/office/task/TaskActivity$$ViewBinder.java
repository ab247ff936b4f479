/*
 * Connects the task list screen's layout views to a TaskActivity's fields and sends taps on four
 * header containers to its single onClick method. bind runs once per layout: for each id it finds
 * the view in source, casts it to the field's type and stores it, adding a click listener where a
 * method is also bound. unbind sets the same fields back to null, so bind must have run first and
 * the layout must already be set.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

/**
 * Typed on T so the same binder serves TaskActivity and any subclass of it.
 */
public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no bound method get only a field and no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    // Every clickable container calls the same onClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_going, "field 'mTvGoing'");
    target.mTvGoing = (TextView) finder.castView(view, R.id.tv_going, "field 'mTvGoing'");
    view = finder.findRequiredView(source, R.id.iv_going, "field 'mIvGoing'");
    target.mIvGoing = (ImageView) finder.castView(view, R.id.iv_going, "field 'mIvGoing'");
    // Same pattern for the status tab container.
    view = finder.findRequiredView(source, R.id.rl_going, "field 'mRlGoing' and method 'onClick'");
    target.mRlGoing = (RelativeLayout) finder.castView(view, R.id.rl_going, "field 'mRlGoing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'");
    target.mTvRange = (TextView) finder.castView(view, R.id.tv_range, "field 'mTvRange'");
    view = finder.findRequiredView(source, R.id.iv_range, "field 'mIvRange'");
    target.mIvRange = (ImageView) finder.castView(view, R.id.iv_range, "field 'mIvRange'");
    // Same pattern for the scope tab container.
    view = finder.findRequiredView(source, R.id.rl_range, "field 'mRlRange' and method 'onClick'");
    target.mRlRange = (RelativeLayout) finder.castView(view, R.id.rl_range, "field 'mRlRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'");
    target.mLlTab = (LinearLayout) finder.castView(view, R.id.ll_tab, "field 'mLlTab'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    // castView fails if the view in the layout is not a ListViewFinal, so the layout and the field
    // type must agree.
    target.mLv = (ListViewFinal) finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr, "field 'mPtr'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = (LinearLayout) finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mTvGoing = null;
    target.mIvGoing = null;
    target.mRlGoing = null;
    target.mTvRange = null;
    target.mIvRange = null;
    target.mRlRange = null;
    target.mLlTab = null;
    target.mLv = null;
    target.mPtr = null;
    target.mLlNoData = null;
  }
}
