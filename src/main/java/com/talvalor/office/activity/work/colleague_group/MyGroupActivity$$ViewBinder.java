/*
 * Looks up each bound view of MyGroupActivity in the given source and stores it in the matching
 * field. For the back and company views it also installs a click listener that calls the
 * activity's onClick. bind must run once the layout holding these ids is in place, and unbind
 * clears the same ten fields afterwards.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MyGroupActivity$$ViewBinder<T extends com.talvalor.office.activity.work.colleague_group.MyGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming this description when the id is not found, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass. It then passes the view to the activity's shared onClick, which
        // switches on the view's id.
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLlCompany' and method 'onClick'");
    target.mLlCompany = finder.castView(view, R.id.ll_company, "field 'mLlCompany'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mLlCompany = null;
    target.mLvGroup = null;
    target.mSc = null;
    target.mPtr = null;
  }
}
