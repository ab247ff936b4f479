/*
 * Fills the fragment's query box and clear button with the views that have these ids in the given
 * source. findRequiredView fails with an exception naming the field if a view is missing. unbind
 * sets both fields back to null, so they must not be used after the fragment calls it.
 */
package com.talvalor.office.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ContactClientFragment$$ViewBinder<T extends ContactClientFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
  }

  @Override
  public void unbind(T target) {
    target.query = null;
    target.searchClear = null;
  }
}
