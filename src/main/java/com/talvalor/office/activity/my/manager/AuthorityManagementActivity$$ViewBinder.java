/*
 * Connects AuthorityManagementActivity to its layout. bind looks up each required view by id in
 * source and casts it into the matching target field. The back row and the four setting rows also
 * get a debouncing listener that passes the click to target.onClick. unbind clears the same eight
 * fields. bind must run after the layout is in place, because findRequiredView fails when an id is
 * absent; each description string is used only to word that failure.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AuthorityManagementActivity$$ViewBinder<T extends com.talvalor.office.activity.my.manager.AuthorityManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target and not view, so
    // reassigning view later does not change what a listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // A DebouncingOnClickListener ignores clicks that arrive right after one it has already
    // accepted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and right-hand views are assigned to fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.ll_admin_setting, "field 'mLlAdminSetting' and method 'onClick'");
    target.mLlAdminSetting = finder.castView(view, R.id.ll_admin_setting, "field 'mLlAdminSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flow_setting, "field 'mLlFlowSetting' and method 'onClick'");
    target.mLlFlowSetting = finder.castView(view, R.id.ll_flow_setting, "field 'mLlFlowSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attendance_setting, "field 'mLlAttendanceSetting' and method 'onClick'");
    target.mLlAttendanceSetting = finder.castView(view, R.id.ll_attendance_setting, "field 'mLlAttendanceSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_annuncement_setting, "field 'mLlAnnunciateSetting' and method 'onClick'");
    target.mLlAnnunciateSetting = finder.castView(view, R.id.ll_annuncement_setting, "field 'mLlAnnunciateSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind stay on the views and still hold
   * target.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mLlAdminSetting = null;
    target.mLlFlowSetting = null;
    target.mLlAttendanceSetting = null;
    target.mLlAnnunciateSetting = null;
  }
}
