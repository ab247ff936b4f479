/*
 * Connects the filter screen's layout to the fields of ReportFilterActivity. bind looks up
 * nineteen views by resource id and stores each one in the matching field of the target. Thirteen
 * of those views also get a click listener, and every listener forwards to the target's single
 * onClick method, which then switches on the view id. unbind clears the same nineteen fields. bind
 * must run after the target's content view is set, because every lookup is required and fails when
 * its id is absent.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

// Generated code from Butter Knife. Do not modify!
public class ReportFilterActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.work_report.ReportFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same steps. findRequiredView fetches the view and throws when it is
   * missing, using the quoted description to name the field. castView converts the view to the
   * field's declared type. When the field also has a click handler, the view just fetched gets a
   * listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each setOnClickListener call applies to
    // the view fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops clicks that arrive on any debounced view before it
    // re-enables itself on a later main-thread pass, so a fast double tap reaches onClick once. p0
    // is the clicked view, and onClick picks its branch from that view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title view gets no listener because the activity only sets its text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hb_all, "field 'tvHbAll' and method 'onClick'");
    target.tvHbAll = finder.castView(view, R.id.tv_hb_all, "field 'tvHbAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dayreport, "field 'tvDayreport' and method 'onClick'");
    target.tvDayreport = finder.castView(view, R.id.tv_dayreport, "field 'tvDayreport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weekreport, "field 'tvWeekreport' and method 'onClick'");
    target.tvWeekreport = finder.castView(view, R.id.tv_weekreport, "field 'tvWeekreport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_monthreport, "field 'tvMonthreport' and method 'onClick'");
    target.tvMonthreport = finder.castView(view, R.id.tv_monthreport, "field 'tvMonthreport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yidu, "field 'tvYidu' and method 'onClick'");
    target.tvYidu = finder.castView(view, R.id.tv_yidu, "field 'tvYidu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wd, "field 'tvWd' and method 'onClick'");
    target.tvWd = finder.castView(view, R.id.tv_wd, "field 'tvWd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvDepart only displays the chosen department name. Taps are handled by the surrounding
    // llDepart, which is the view that gets the listener.
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.ll_depart, "field 'llDepart' and method 'onClick'");
    target.llDepart = finder.castView(view, R.id.ll_depart, "field 'llDepart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // llTitle is bound for access only. No click handler is attached to it.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // llEndTime gets no listener. Taps for the end date go through rlEndtime below.
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Reset and confirm are the last two handled views. Their onClick branches clear the filter or
    // post it.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the nineteen fields that bind filled, in the same order. The listeners attached
   * in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvHbAll = null;
    target.tvDayreport = null;
    target.tvWeekreport = null;
    target.tvMonthreport = null;
    target.tvAll = null;
    target.tvYidu = null;
    target.tvWd = null;
    target.tvDepart = null;
    target.llDepart = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
