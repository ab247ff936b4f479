/*
 * Connects a HomeVisitsActivity to its inflated layout. bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target. It also wires the
 * back, date and type containers to the target's one onClick handler. unbind clears the same
 * twelve fields so the target no longer holds the views; bind must run after the layout is set.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * T is bounded by HomeVisitsActivity so the binder can write that class's package-visible view
 * fields directly.
 */
public class HomeVisitsActivity$$ViewBinder<T extends HomeVisitsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted description if the id is absent from the source, so a
    // layout lacking any of these ids stops binding instead of leaving a null field.
    View view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView reports the description again if the found view is not a RelativeLayout.
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused for every lookup; only the three containers get a listener
    // attached.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'");
    target.ivDate = (ImageView) finder.castView(view, R.id.iv_date, "field 'ivDate'");
    view = (View) finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
    target.rlDate = (RelativeLayout) finder.castView(view, R.id.rl_date, "field 'rlDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = (View) finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = (ImageView) finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = (View) finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rlType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = (LinearLayout) finder.castView(view, R.id.ll_tab, "field 'llTab'");
    view = (View) finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
    target.mchart = (LineChart) finder.castView(view, R.id.mchart, "field 'mchart'");
    view = (View) finder.findRequiredView(source, R.id.tv_totalcount, "field 'tvTotalcount'");
    target.tvTotalcount = (TextView) finder.castView(view, R.id.tv_totalcount, "field 'tvTotalcount'");
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (mListView) finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivDate = null;
    target.rlDate = null;
    target.tvType = null;
    target.ivType = null;
    target.rlType = null;
    target.llTab = null;
    target.mchart = null;
    target.tvTotalcount = null;
    target.lv = null;
  }
}
