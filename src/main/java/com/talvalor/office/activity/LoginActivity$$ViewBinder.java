/*
 * Binds every view LoginActivity needs from the layout and routes all of its clickable views to
 * the activity's single onClick method. bind must run before the activity touches any of these
 * fields. It fills each field from a required lookup, casting where the field type is narrower
 * than View. unbind clears the same fields afterwards.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound fields are assigned directly on the target, so they must stay non-private in
 * LoginActivity; the type bound also accepts any subclass of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup in source is required: findRequiredView throws when the id is missing, and the
   * quoted description becomes part of that error message. The shared local view always holds the
   * view just found, so each listener attaches to the right widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_username, "field 'imgUsername'");
    target.imgUsername = finder.castView(view, R.id.img_username, "field 'imgUsername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The description names both the field and onClick because a missing view breaks both the
    // assignment and the click binding.
    view = finder.findRequiredView(source, R.id.img_cleanPhone, "field 'imgCleanPhone' and method 'onClick'");
    target.imgCleanPhone = finder.castView(view, R.id.img_cleanPhone, "field 'imgCleanPhone'");
    // The debouncing listener drops a click that comes before an earlier one has been re-enabled,
    // so a fast double tap does not reach onClick twice. The same pattern repeats for each
    // clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    // The field is declared as a plain View, so no cast is needed here.
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.img_pwd, "field 'imgPwd'");
    target.imgPwd = finder.castView(view, R.id.img_pwd, "field 'imgPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_cleanPwd, "field 'imgCleanPwd' and method 'onClick'");
    target.imgCleanPwd = finder.castView(view, R.id.img_cleanPwd, "field 'imgCleanPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.viewPwdLine = view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onClick'");
    target.ivWb = finder.castView(view, R.id.iv_wb, "field 'ivWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is only bound as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds its views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgUsername = null;
    target.etPhone = null;
    target.imgCleanPhone = null;
    target.llPhone = null;
    target.viewPhoneLine = null;
    target.imgPwd = null;
    target.etPwd = null;
    target.imgCleanPwd = null;
    target.imgSeePwd = null;
    target.llPwd = null;
    target.viewPwdLine = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.ivQq = null;
    target.ivWx = null;
    target.ivWb = null;
    target.ll = null;
  }
}
