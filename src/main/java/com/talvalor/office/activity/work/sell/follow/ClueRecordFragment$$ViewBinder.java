/*
 * Binds ClueRecordFragment's ptr, llEmpty and lv fields to the matching views found in source.
 * unbind nulls all three, which is the state the fragment's callbacks check after its view is
 * destroyed.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ClueRecordFragment$$ViewBinder<T extends com.talvalor.office.activity.work.sell.follow.ClueRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind, naming the quoted field, when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.ptr = null;
    target.llEmpty = null;
    target.lv = null;
  }
}
