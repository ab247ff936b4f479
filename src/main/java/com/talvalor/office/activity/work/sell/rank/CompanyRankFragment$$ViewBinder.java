/*
 * Wires CompanyRankFragment's annotated fields to the matching views in its inflated layout, and
 * routes clicks on the previous, date and next controls to the fragment's single onClick handler.
 * bind must run on each new view hierarchy before the fields are used, and unbind sets every one
 * of them back to null once that hierarchy is gone.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CompanyRankFragment$$ViewBinder<T extends CompanyRankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here with an exception
   * naming the field, instead of leaving a null field that fails later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onClick'");
    target.tvPrev = finder.castView(view, R.id.tv_prev, "field 'tvPrev'");
    // The debouncing wrapper drops a rapid repeat click, so a double tap does not move the month
    // twice or start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.tvPrev = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvNext = null;
    target.lv = null;
    target.llEmpty = null;
  }
}
