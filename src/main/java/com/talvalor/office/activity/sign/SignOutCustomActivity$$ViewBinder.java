/*
 * Assigns SignOutCustomActivity's ten view fields from the views with matching ids and nulls them
 * on unbind. Each lookup uses findRequiredView, so a missing id fails at bind time with a message
 * naming the field. The back area is the only view that gets a listener here, and it forwards taps
 * to the activity's onClick. The pull-to-refresh layout is bound to the field named ptr, not an
 * m-prefixed name, and bind and unbind must both use that exact name.
 */
package com.talvalor.office.activity.sign;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SignOutCustomActivity$$ViewBinder<T extends SignOutCustomActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The listener is attached while view still refers to rl_back, because the next lookup
    // reassigns view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
    target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Only the fields are cleared. Listeners on the views are not removed, including the rl_back one
   * and those the activity adds itself.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mLv = null;
    target.ptr = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
