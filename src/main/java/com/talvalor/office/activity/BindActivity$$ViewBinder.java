/*
 * Wires the views of a BindActivity into its fields when ButterKnife binds it, and clears those
 * fields again on unbind. bind looks up each id in source, casts the view to the field's type and
 * stores it. For the five ids the activity also handles in onClick, it attaches a listener that
 * forwards the tapped view there. unbind nulls only the fields, and the listeners stay on the
 * views.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound lets the same binder serve BindActivity and its subclasses, which inherit the
 * package-visible fields it assigns.
 */
public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.img_username, "field 'imgUsername'");
    target.imgUsername = finder.castView(view, R.id.img_username, "field 'imgUsername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.img_cleanPhone, "field 'imgCleanPhone' and method 'onClick'");
    target.imgCleanPhone = finder.castView(view, R.id.img_cleanPhone, "field 'imgCleanPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    // viewPhoneLine is a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.img_pwd, "field 'imgPwd'");
    target.imgPwd = finder.castView(view, R.id.img_pwd, "field 'imgPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "");
    target.etPwd = finder.castView(view, R.id.et_pwd, "");
    view = finder.findRequiredView(source, R.id.img_cleanPwd, "field 'imgCleanPwd' and method 'onClick'");
    target.imgCleanPwd = finder.castView(view, R.id.img_cleanPwd, "field 'imgCleanPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "");
    view = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.viewPwdLine = view;
    // This listener is what starts the validation and the login in BindActivity.onClick.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.imgLogo = null;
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
  }
}
