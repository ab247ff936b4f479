/*
 * Fills the three view fields of a FreeCarFragment from its inflated layout by resource id when
 * bound, and sets them back to null when unbound.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class FreeCarFragment$$ViewBinder<T extends FreeCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
  }

  @Override
  public void unbind(T target) {
    // FreeCarFragment calls unbind from onDestroyView, and its network callbacks treat a null mLv
    // as a sign that the view is gone.
    target.mLlNoData = null;
    target.mLv = null;
    target.mPtr = null;
  }
}
