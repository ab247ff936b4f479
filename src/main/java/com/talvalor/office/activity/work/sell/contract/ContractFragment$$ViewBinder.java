/*
 * Binds the three views of a ContractFragment layout into its fields by id and clears them again.
 * bind must run on an inflated view, and unbind must run when that view goes away.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class ContractFragment$$ViewBinder<T extends ContractFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving the field null. The cast also checks the view's type.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListViewFinal) finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment outlive its view without holding on to it. Code that
    // reads them after this must check for null.
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
