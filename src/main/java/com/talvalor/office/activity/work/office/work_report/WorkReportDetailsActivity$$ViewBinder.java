/*
 * Binds the detail screen's views for a WorkReportDetailsActivity target. bind() looks up each
 * view by id in source, casts it to the field's type and stores it on the target. The back button
 * and the comment trigger also get click listeners that call target.onClick with the clicked view.
 * unbind() clears the same fields so the target stops holding the views. bind must run after the
 * layout is set, and before any code reads these fields.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

public class WorkReportDetailsActivity$$ViewBinder<T extends WorkReportDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups top to bottom, so the first id missing from source stops binding there.
   * Fields after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method. ButterKnife uses it in the error
    // message when findRequiredView cannot find the id.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops taps that arrive too close together. A fast double tap
    // reaches target.onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.tvReportTime = finder.castView(view, R.id.tv_report_time, "field 'tvReportTime'");
    view = finder.findRequiredView(source, R.id.tv_hbrq, "field 'tvHbrq'");
    target.tvHbrq = finder.castView(view, R.id.tv_hbrq, "field 'tvHbrq'");
    view = finder.findRequiredView(source, R.id.tv_hbrq_time, "field 'tvHbrqTime'");
    target.tvHbrqTime = finder.castView(view, R.id.tv_hbrq_time, "field 'tvHbrqTime'");
    view = finder.findRequiredView(source, R.id.tv_gzzj, "field 'tvGzzj'");
    target.tvGzzj = finder.castView(view, R.id.tv_gzzj, "field 'tvGzzj'");
    view = finder.findRequiredView(source, R.id.tv_gzzj_content, "field 'tvGzzjContent'");
    target.tvGzzjContent = finder.castView(view, R.id.tv_gzzj_content, "field 'tvGzzjContent'");
    view = finder.findRequiredView(source, R.id.tv_gzjh, "field 'tvGzjh'");
    target.tvGzjh = finder.castView(view, R.id.tv_gzjh, "field 'tvGzjh'");
    view = finder.findRequiredView(source, R.id.tv_gzjh_content, "field 'tvGzjhContent'");
    target.tvGzjhContent = finder.castView(view, R.id.tv_gzjh_content, "field 'tvGzjhContent'");
    view = finder.findRequiredView(source, R.id.tv_gzjy, "field 'tvGzjy'");
    target.tvGzjy = finder.castView(view, R.id.tv_gzjy, "field 'tvGzjy'");
    view = finder.findRequiredView(source, R.id.tv_gzjy_content, "field 'tvGzjyContent'");
    target.tvGzjyContent = finder.castView(view, R.id.tv_gzjy_content, "field 'tvGzjyContent'");
    view = finder.findRequiredView(source, R.id.mlv, "field 'mlv'");
    target.mlv = finder.castView(view, R.id.mlv, "field 'mlv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // Second view with a handler. Both listeners share target.onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Only nulls the fields. The listeners stay on the views and still hold the target until those
   * views are gone.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvReportTime = null;
    target.tvHbrq = null;
    target.tvHbrqTime = null;
    target.tvGzzj = null;
    target.tvGzzjContent = null;
    target.tvGzjh = null;
    target.tvGzjhContent = null;
    target.tvGzjy = null;
    target.tvGzjyContent = null;
    target.mlv = null;
    target.tvEmpty = null;
    target.tvComment = null;
    target.tvCount = null;
  }
}
