/*
 * Binds the received-report fragment's list, pull-to-refresh container and empty-state layout to
 * their views, and clears them again on unbind. Each lookup is required, so a layout missing one
 * of these ids makes bind fail with the quoted field name in its message.
 */
package com.talvalor.office.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class WorkReportReceiveFrgamnet$$ViewBinder<T extends WorkReportReceiveFrgamnet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.<ListViewFinal>castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.<PtrClassicFrameLayout>castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.<LinearLayout>castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Nulling these fields is what lets the fragment's late network callbacks detect a destroyed
   * view through their lv == null check.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
