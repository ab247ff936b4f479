/*
 * Binds the empty-data panel, the load-more list and the pull-to-refresh layout of the car list
 * fragment by resource id. Each view is required, and unbind clears all three fields.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class BorrowCarFragment$$ViewBinder<T extends com.talvalor.office.activity.work.office.car_manager.BorrowCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, these fields read null, and the fragment's network callbacks check for that.
    target.mLlNoData = null;
    target.mLv = null;
    target.mPtr = null;
  }
}
