/*
 * Binds the activity's views by looking up each id in the given source and storing the result in
 * the activity's package-visible fields. Clicks on six of those views go to the activity's single
 * onClick method through debouncing listeners. bind has to run before the activity reads any of
 * these fields. unbind nulls all nine fields that bind sets, so the binder no longer holds the
 * views.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WorkReportAdminActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.work_report.WorkReportAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string is used in that error message. Each field is therefore non-null after bind returns.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores repeated taps arriving before the previous click has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serch, "field 'ivSerch' and method 'onClick'");
    target.ivSerch = finder.castView(view, R.id.iv_serch, "field 'ivSerch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onClick'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llDetails is only bound, with no click listener, because the activity only toggles its
    // visibility and anchors the popup to it.
    view = finder.findRequiredView(source, R.id.ll_details, "field 'llDetails'");
    target.llDetails = finder.castView(view, R.id.ll_details, "field 'llDetails'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClick'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onClick'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v1 is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.mpager, "field 'mpager'");
    target.mpager = finder.castView(view, R.id.mpager, "field 'mpager'");
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay attached to
   * them.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.ivSerch = null;
    target.ivDetail = null;
    target.llDetails = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.v1 = null;
    target.mpager = null;
    target.tvCreat = null;
  }
}
