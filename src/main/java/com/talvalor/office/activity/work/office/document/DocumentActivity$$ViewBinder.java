/*
 * Attaches the document list screen's views to a DocumentActivity: the title, the search box and
 * its clear button, the recycler, the load-more scroll container, the pull-to-refresh frame and
 * the empty-state panel. It also makes the back row call the activity's onClick. unbind must null
 * exactly the fields that bind sets.
 */
package com.talvalor.office.activity.work.office.document;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class DocumentActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.document.DocumentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so the error for a missing
    // rl_back covers both uses.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // Repeated fast taps are debounced, so the activity is finished once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // castView returns the field's declared type, so query must be an AutoCompleteTextView in the
    // layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
    target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view = finder.findRequiredView(source, R.id.rv_document, "field 'mRvDocument'");
    target.mRvDocument = finder.castView(view, R.id.rv_document, "field 'mRvDocument'");
    // sc and ptr must be the project's ScrollViewFinal and PtrClassicFrameLayout types for the
    // casts to succeed.
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the view references; no listener is removed here.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mRvDocument = null;
    target.mSc = null;
    target.mPtr = null;
    target.mLlNoData = null;
  }
}
