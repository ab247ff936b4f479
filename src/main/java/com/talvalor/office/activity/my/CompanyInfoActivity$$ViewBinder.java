/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. unbind clears the same thirteen fields. The two clickable containers both forward to
 * the target's single onClick, which tells them apart by view id.
 */
package com.talvalor.office.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes the library throw, and
   * the quoted description names the field that could not be filled. A view of the wrong type
   * fails the same way at castView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener keeps quick repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // Wired the same way as the back button: onClick gets this view and branches on its id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_id, "field 'tvCompanyId'");
    target.tvCompanyId = finder.castView(view, R.id.tv_company_id, "field 'tvCompanyId'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tvContactPhone'");
    target.tvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'tvContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_sshy, "field 'tvSshy'");
    target.tvSshy = finder.castView(view, R.id.tv_sshy, "field 'tvSshy'");
    view = finder.findRequiredView(source, R.id.tv_gszj, "field 'tvGszj'");
    target.tvGszj = finder.castView(view, R.id.tv_gszj, "field 'tvGszj'");
    view = finder.findRequiredView(source, R.id.tv_gsxz, "field 'tvGsxz'");
    target.tvGsxz = finder.castView(view, R.id.tv_gsxz, "field 'tvGsxz'");
    view = finder.findRequiredView(source, R.id.tv_ygsl, "field 'tvYgsl'");
    target.tvYgsl = finder.castView(view, R.id.tv_ygsl, "field 'tvYgsl'");
    view = finder.findRequiredView(source, R.id.tv_gsdz, "field 'tvGsdz'");
    target.tvGsdz = finder.castView(view, R.id.tv_gsdz, "field 'tvGsdz'");
  }

  /**
   * Clears every field that bind set, so the target keeps no view references after unbinding. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvCompanyName = null;
    target.tvCompanyId = null;
    target.tvContact = null;
    target.tvContactPhone = null;
    target.tvSshy = null;
    target.tvGszj = null;
    target.tvGsxz = null;
    target.tvYgsl = null;
    target.tvGsdz = null;
  }
}
