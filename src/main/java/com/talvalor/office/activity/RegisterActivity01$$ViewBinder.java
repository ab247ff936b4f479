/*
 * Wires RegisterActivity01's views to its fields and clicks. bind looks up each view by id in
 * source through the Finder, casts it to the field's declared type and stores it on target. For
 * six of the views it also installs a debouncing listener that forwards every click to
 * target.onClick, where the view id picks the action. unbind clears the same twenty fields, so
 * bind must run against a layout that already holds every one of these ids.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RegisterActivity01$$ViewBinder<T extends RegisterActivity01> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so a layout
    // missing any of these views stops binding at that point rather than leaving a null field. The
    // text names both the field and the method for that message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a fast
    // double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_join_team, "field 'tvJoinTeam' and method 'onClick'");
    target.tvJoinTeam = finder.castView(view, R.id.tv_join_team, "field 'tvJoinTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    // There is no castView here because the field is declared as plain View, so the found view is
    // stored directly. The same holds for the other underline views.
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // All six clickable views share one handler, and target.onClick tells them apart by view id,
    // so no listener carries any per-view state.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.view_code_line, "field 'viewCodeLine'");
    target.viewCodeLine = view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.viewPwdLine = view;
    view = finder.findRequiredView(source, R.id.et_compy_name, "field 'etCompyName'");
    target.etCompyName = finder.castView(view, R.id.et_compy_name, "field 'etCompyName'");
    view = finder.findRequiredView(source, R.id.ll_compy, "field 'llCompy'");
    target.llCompy = finder.castView(view, R.id.ll_compy, "field 'llCompy'");
    view = finder.findRequiredView(source, R.id.view_compy_line, "field 'viewCompyLine'");
    target.viewCompyLine = view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every field that bind set. The click listeners installed on the views are not removed
   * here, so they still refer to target for as long as the views themselves live.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvJoinTeam = null;
    target.etPhone = null;
    target.llPhone = null;
    target.viewPhoneLine = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llCode = null;
    target.viewCodeLine = null;
    target.etPwd = null;
    target.imgSeePwd = null;
    target.llPwd = null;
    target.viewPwdLine = null;
    target.etCompyName = null;
    target.llCompy = null;
    target.viewCompyLine = null;
    target.btnOk = null;
    target.llCall = null;
    target.scrollview = null;
  }
}
