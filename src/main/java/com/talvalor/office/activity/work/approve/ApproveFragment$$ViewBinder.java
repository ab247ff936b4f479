/*
 * Connects ApproveFragment's list, pull-to-refresh frame and empty-state layout to the views with
 * ids lv, ptr and ll_empty in the given source, and nulls them again on unbind; the fragment may
 * use these fields only between the two calls.
 */
package com.talvalor.office.activity.work.approve;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ApproveFragment$$ViewBinder<T extends ApproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * After this runs, the fragment's network callbacks see lv as null and return early.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
