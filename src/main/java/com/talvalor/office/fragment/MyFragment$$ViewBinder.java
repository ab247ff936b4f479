/*
 * Wires MyFragment's views to its fields and its click handler through ButterKnife. bind looks up
 * each view by id in the source, casts it into the matching target field, and gives each clickable
 * row a DebouncingOnClickListener that forwards to target.onClick. unbind nulls those same fields,
 * so bind must run once the layout exists and unbind when its views are torn down. The text passed
 * with each lookup only names the field or method in the error raised when a required view is
 * absent.
 */
package com.talvalor.office.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound is MyFragment rather than the exact class, so the same binder accepts any
 * subclass that inherits these fields and onClick.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so one missing id fails the whole bind rather than
   * leaving a null field. One local view is reused for every id, and each listener is attached to
   * the view just found before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avaer, "field 'ivAvaer'");
    target.ivAvaer = finder.castView(view, R.id.iv_avaer, "field 'ivAvaer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Rows that both fill a field and take clicks get their own listener, but all of them call the
    // single target.onClick, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onClick'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap reaches onClick once instead of starting the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_com_info, "field 'llComInfo' and method 'onClick'");
    target.llComInfo = finder.castView(view, R.id.ll_com_info, "field 'llComInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'llCoin' and method 'onClick'");
    target.llCoin = finder.castView(view, R.id.ll_coin, "field 'llCoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zengzhi, "field 'llZengzhi' and method 'onClick'");
    target.llZengzhi = finder.castView(view, R.id.ll_zengzhi, "field 'llZengzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClick'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help_doc, "field 'llHelpDoc' and method 'onClick'");
    target.llHelpDoc = finder.castView(view, R.id.ll_help_doc, "field 'llHelpDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvVersionCode and tvWorkState below are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = finder.castView(view, R.id.ll_update, "field 'llUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_state, "field 'tvWorkState'");
    target.tvWorkState = finder.castView(view, R.id.tv_work_state, "field 'tvWorkState'");
    view = finder.findRequiredView(source, R.id.ll_manger, "field 'llManger' and method 'onClick'");
    target.llManger = finder.castView(view, R.id.ll_manger, "field 'llManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan row is bound last; its listener reaches the same onClick branch as every other row.
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onClick'");
    target.llScan = finder.castView(view, R.id.ll_scan, "field 'llScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all sixteen fields so the fragment stops holding views after they are destroyed; the
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivAvaer = null;
    target.tvName = null;
    target.rlInfo = null;
    target.llComInfo = null;
    target.llCoin = null;
    target.llZengzhi = null;
    target.llInvite = null;
    target.llHelpDoc = null;
    target.llFeedback = null;
    target.llAboutUs = null;
    target.tvVersionCode = null;
    target.llUpdate = null;
    target.llSetting = null;
    target.tvWorkState = null;
    target.llManger = null;
    target.llScan = null;
  }
}
