/*
 * Fills every view field of CreatWorkReportActivity from a layout and attaches the activity's
 * shared click handler. bind runs once per layout: each view is looked up by id, cast to the
 * field's type and stored on the target, and clickable views also get a listener that forwards to
 * target.onClick. unbind only clears the fields. The ids, field names and clickable set here must
 * stay in step with the @Bind and @OnClick declarations in the activity, or lookups, casts or
 * clicks will not line up.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreatWorkReportActivity$$ViewBinder<T extends CreatWorkReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so a layout missing any of these views
   * fails here rather than leaving a null field. The quoted description is only used to build that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every id, so each listener is attached right after its lookup,
    // before the variable is reassigned to the next view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap on back or submit reaches onClick only once. Every clickable view
    // forwards to the same target.onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only read or written by the activity, such as title text,
    // date labels and counters.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_obj, "field 'tvApplyObj'");
    target.tvApplyObj = finder.castView(view, R.id.tv_apply_obj, "field 'tvApplyObj'");
    view = finder.findRequiredView(source, R.id.tv_dayreport, "field 'tvDayreport' and method 'onClick'");
    target.tvDayreport = finder.castView(view, R.id.tv_dayreport, "field 'tvDayreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weekreport, "field 'tvWeekreport' and method 'onClick'");
    target.tvWeekreport = finder.castView(view, R.id.tv_weekreport, "field 'tvWeekreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_monthreport, "field 'tvMonthreport' and method 'onClick'");
    target.tvMonthreport = finder.castView(view, R.id.tv_monthreport, "field 'tvMonthreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dataday_name, "field 'tvDatadayName'");
    target.tvDatadayName = finder.castView(view, R.id.tv_dataday_name, "field 'tvDatadayName'");
    view = finder.findRequiredView(source, R.id.tv_dataday, "field 'tvDataday'");
    target.tvDataday = finder.castView(view, R.id.tv_dataday, "field 'tvDataday'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.rl_dayreport, "field 'rlDayreport' and method 'onClick'");
    target.rlDayreport = finder.castView(view, R.id.rl_dayreport, "field 'rlDayreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weekreport, "field 'llWeekreport' and method 'onClick'");
    target.llWeekreport = finder.castView(view, R.id.ll_weekreport, "field 'llWeekreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_datamonth_name, "field 'tvDatamonthName'");
    target.tvDatamonthName = finder.castView(view, R.id.tv_datamonth_name, "field 'tvDatamonthName'");
    view = finder.findRequiredView(source, R.id.tv_datamonth, "field 'tvDatamonth'");
    target.tvDatamonth = finder.castView(view, R.id.tv_datamonth, "field 'tvDatamonth'");
    view = finder.findRequiredView(source, R.id.rl_month_report, "field 'rlMonthReport' and method 'onClick'");
    target.rlMonthReport = finder.castView(view, R.id.rl_month_report, "field 'rlMonthReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_flag, "field 'tvReportFlag'");
    target.tvReportFlag = finder.castView(view, R.id.tv_report_flag, "field 'tvReportFlag'");
    // et01, et02 and et03 are cast to the activity's TextViewContent type; if the layout holds a
    // different class at these ids, castView fails with the given description.
    view = finder.findRequiredView(source, R.id.et_01, "field 'et01'");
    target.et01 = finder.castView(view, R.id.et_01, "field 'et01'");
    view = finder.findRequiredView(source, R.id.tv_num01, "field 'tvNum01'");
    target.tvNum01 = finder.castView(view, R.id.tv_num01, "field 'tvNum01'");
    view = finder.findRequiredView(source, R.id.iv_speak01, "field 'ivSpeak01' and method 'onClick'");
    target.ivSpeak01 = finder.castView(view, R.id.iv_speak01, "field 'ivSpeak01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next_plan, "field 'tvNextPlan'");
    target.tvNextPlan = finder.castView(view, R.id.tv_next_plan, "field 'tvNextPlan'");
    view = finder.findRequiredView(source, R.id.et_02, "field 'et02'");
    target.et02 = finder.castView(view, R.id.et_02, "field 'et02'");
    view = finder.findRequiredView(source, R.id.tv_num02, "field 'tvNum02'");
    target.tvNum02 = finder.castView(view, R.id.tv_num02, "field 'tvNum02'");
    view = finder.findRequiredView(source, R.id.iv_speak02, "field 'ivSpeak02' and method 'onClick'");
    target.ivSpeak02 = finder.castView(view, R.id.iv_speak02, "field 'ivSpeak02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_03, "field 'et03'");
    target.et03 = finder.castView(view, R.id.et_03, "field 'et03'");
    view = finder.findRequiredView(source, R.id.tv_num03, "field 'tvNum03'");
    target.tvNum03 = finder.castView(view, R.id.tv_num03, "field 'tvNum03'");
    view = finder.findRequiredView(source, R.id.iv_speak03, "field 'ivSpeak03' and method 'onClick'");
    target.ivSpeak03 = finder.castView(view, R.id.iv_speak03, "field 'ivSpeak03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two lookups hold the weekday labels beside the week start and end dates. They have
    // no listener because the enclosing rows rl_starttime and rl_endtime take the clicks.
    view = finder.findRequiredView(source, R.id.tv_satrt_week, "field 'tvSatrtWeek'");
    target.tvSatrtWeek = finder.castView(view, R.id.tv_satrt_week, "field 'tvSatrtWeek'");
    view = finder.findRequiredView(source, R.id.tv_end_week, "field 'tvEndWeek'");
    target.tvEndWeek = finder.castView(view, R.id.tv_end_week, "field 'tvEndWeek'");
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay attached to the views
   * themselves, so the target must not be used for view work after this call.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvApplyObj = null;
    target.tvDayreport = null;
    target.tvWeekreport = null;
    target.tvMonthreport = null;
    target.tvDatadayName = null;
    target.tvDataday = null;
    target.tvWeek = null;
    target.rlDayreport = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.llWeekreport = null;
    target.tvDatamonthName = null;
    target.tvDatamonth = null;
    target.rlMonthReport = null;
    target.tvReportFlag = null;
    target.et01 = null;
    target.tvNum01 = null;
    target.ivSpeak01 = null;
    target.tvNextPlan = null;
    target.et02 = null;
    target.tvNum02 = null;
    target.ivSpeak02 = null;
    target.et03 = null;
    target.tvNum03 = null;
    target.ivSpeak03 = null;
    target.tvSatrtWeek = null;
    target.tvEndWeek = null;
  }
}
