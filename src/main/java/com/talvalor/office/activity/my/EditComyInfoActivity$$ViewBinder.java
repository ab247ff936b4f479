/*
 * Wires the company-edit screen's views into the target activity's fields and routes taps on six
 * of them to the activity's single onClick(View). bind looks up each id in the source through the
 * Finder, casts the view into the matching field, and attaches a DebouncingOnClickListener to the
 * clickable ones so that a rapid repeat tap is dropped before it reaches onClick. unbind nulls the
 * same seventeen fields. bind must run before any field is read, and unbind clears the references
 * once the views are no longer used.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import com.talvalor.office.R;

/**
 * The bound on T lets the binder assign the activity's package-private fields directly, so those
 * fields cannot be made private without breaking this class.
 */
public class EditComyInfoActivity$$ViewBinder<T extends com.talvalor.office.activity.my.EditComyInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * with an error naming the field in the description string, instead of leaving a null field to
   * fail later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both stored in the field and used as the click source, and the field is
    // filled before the listener is attached.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // All six listeners forward to the one onClick, which tells the taps apart by view id, so
    // adding a clickable view means handling its id there too.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tvRight gets no listener, so taps in that corner are handled only through rlRight.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_comy_name, "field 'etComyName'");
    target.etComyName = finder.castView(view, R.id.et_comy_name, "field 'etComyName'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_sshy, "field 'tvSshy'");
    target.tvSshy = finder.castView(view, R.id.tv_sshy, "field 'tvSshy'");
    view = finder.findRequiredView(source, R.id.ll_sshy, "field 'llSshy' and method 'onClick'");
    target.llSshy = finder.castView(view, R.id.ll_sshy, "field 'llSshy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_gszj, "field 'etGszj'");
    target.etGszj = finder.castView(view, R.id.et_gszj, "field 'etGszj'");
    view = finder.findRequiredView(source, R.id.tv_gsxz, "field 'tvGsxz'");
    target.tvGsxz = finder.castView(view, R.id.tv_gsxz, "field 'tvGsxz'");
    view = finder.findRequiredView(source, R.id.ll_gsxz, "field 'llGsxz' and method 'onClick'");
    target.llGsxz = finder.castView(view, R.id.ll_gsxz, "field 'llGsxz'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ygsl, "field 'tvYgsl'");
    target.tvYgsl = finder.castView(view, R.id.tv_ygsl, "field 'tvYgsl'");
    view = finder.findRequiredView(source, R.id.ll_ygsl, "field 'llYgsl' and method 'onClick'");
    target.llYgsl = finder.castView(view, R.id.ll_ygsl, "field 'llYgsl'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_comy_id, "field 'tvComyId'");
    target.tvComyId = finder.castView(view, R.id.tv_comy_id, "field 'tvComyId'");
    // tvDissolve is both a field and a click source; the activity shows or hides it depending on
    // the admin flag, and while it is GONE it receives no taps.
    view = finder.findRequiredView(source, R.id.tv_dissolve, "field 'tvDissolve' and method 'onClick'");
    target.tvDissolve = finder.castView(view, R.id.tv_dissolve, "field 'tvDissolve'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etComyName = null;
    target.etContact = null;
    target.etContactPhone = null;
    target.tvSshy = null;
    target.llSshy = null;
    target.etGszj = null;
    target.tvGsxz = null;
    target.llGsxz = null;
    target.tvYgsl = null;
    target.llYgsl = null;
    target.etAddress = null;
    target.tvComyId = null;
    target.tvDissolve = null;
  }
}
