/*
 * Puts the contract-details screen's views into the activity's fields and connects five clickable
 * views to the activity's single onClick handler. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. unbind clears
 * every field that bind set. bind has to run after the layout is inflated, which the activity does
 * by calling ButterKnife.bind right after setContentView, because every lookup here is a required
 * one. The quoted strings only name the field or method in the error raised when a view is
 * missing.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter is bounded by ContractDetailsActivity so the binder can assign that
 * activity's package-private fields directly, and it also serves any subclass of it.
 */
public class ContractDetailsActivity$$ViewBinder<T extends ContractDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; it keeps the untyped view so the click listener can
    // be attached to it after the typed field has been assigned.
    View view;
    // The description mentions both the field and 'onClick', so the error message covers both if
    // this id is absent from the inflated layout; a required lookup fails instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been reset, so a fast double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same target.onClick, which branches on the view id; a
        // new clickable view needs a listener here and a matching case in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'tvDep'");
    target.tvDep = finder.castView(view, R.id.tv_dep, "field 'tvDep'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer'");
    target.tvCustomer = finder.castView(view, R.id.tv_customer, "field 'tvCustomer'");
    view = finder.findRequiredView(source, R.id.tv_htmc, "field 'tvHtmc'");
    target.tvHtmc = finder.castView(view, R.id.tv_htmc, "field 'tvHtmc'");
    view = finder.findRequiredView(source, R.id.tv_htbh, "field 'tvHtbh'");
    target.tvHtbh = finder.castView(view, R.id.tv_htbh, "field 'tvHtbh'");
    view = finder.findRequiredView(source, R.id.tv_jfdb, "field 'tvJfdb'");
    target.tvJfdb = finder.castView(view, R.id.tv_jfdb, "field 'tvJfdb'");
    view = finder.findRequiredView(source, R.id.tv_yfdb, "field 'tvYfdb'");
    target.tvYfdb = finder.castView(view, R.id.tv_yfdb, "field 'tvYfdb'");
    view = finder.findRequiredView(source, R.id.tv_qyrq, "field 'tvQyrq'");
    target.tvQyrq = finder.castView(view, R.id.tv_qyrq, "field 'tvQyrq'");
    view = finder.findRequiredView(source, R.id.tv_htje, "field 'tvHtje'");
    target.tvHtje = finder.castView(view, R.id.tv_htje, "field 'tvHtje'");
    view = finder.findRequiredView(source, R.id.tv_htzq, "field 'tvHtzq'");
    target.tvHtzq = finder.castView(view, R.id.tv_htzq, "field 'tvHtzq'");
    view = finder.findRequiredView(source, R.id.tv_sxrq, "field 'tvSxrq'");
    target.tvSxrq = finder.castView(view, R.id.tv_sxrq, "field 'tvSxrq'");
    view = finder.findRequiredView(source, R.id.tv_dqrq, "field 'tvDqrq'");
    target.tvDqrq = finder.castView(view, R.id.tv_dqrq, "field 'tvDqrq'");
    view = finder.findRequiredView(source, R.id.tv_htms, "field 'tvHtms'");
    target.tvHtms = finder.castView(view, R.id.tv_htms, "field 'tvHtms'");
    view = finder.findRequiredView(source, R.id.tv_dgcp, "field 'tvDgcp'");
    target.tvDgcp = finder.castView(view, R.id.tv_dgcp, "field 'tvDgcp'");
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'");
    target.rvRecycler = finder.castView(view, R.id.rv_recycler, "field 'rvRecycler'");
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'tvApprovalResult'");
    target.tvApprovalResult = finder.castView(view, R.id.tv_approval_result, "field 'tvApprovalResult'");
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'rlGogn'");
    target.rlGogn = finder.castView(view, R.id.rl_gogn, "field 'rlGogn'");
    view = finder.findRequiredView(source, R.id.rv_approve, "field 'rvApprove'");
    target.rvApprove = finder.castView(view, R.id.rv_approve, "field 'rvApprove'");
    // The delete, change, agree and disagree views follow the same find, cast, listen pattern as
    // rl_back, so each one is both stored in a field and routed to onClick.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id maps to a plain View field, so the found view is stored as is with no castView step.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'llGoChange'");
    target.llGoChange = finder.castView(view, R.id.ll_go_change, "field 'llGoChange'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval'");
    target.llApproval = finder.castView(view, R.id.ll_approval, "field 'llApproval'");
    // The ScrollView and the empty-state layout bound at the end are the two containers the
    // activity toggles against each other when a load succeeds or fails.
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Sets to null every field that bind assigned, so the activity holds no view references after
   * unbinding; the click listeners that bind attached stay on the views, because nothing here
   * removes them.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDep = null;
    target.tvDepart = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvCustomer = null;
    target.tvHtmc = null;
    target.tvHtbh = null;
    target.tvJfdb = null;
    target.tvYfdb = null;
    target.tvQyrq = null;
    target.tvHtje = null;
    target.tvHtzq = null;
    target.tvSxrq = null;
    target.tvDqrq = null;
    target.tvHtms = null;
    target.tvDgcp = null;
    target.rvRecycler = null;
    target.tvApprovalResult = null;
    target.rlGogn = null;
    target.rvApprove = null;
    target.tvDelete = null;
    target.view = null;
    target.tvChange = null;
    target.llGoChange = null;
    target.tvAgree = null;
    target.tvDisagree = null;
    target.llApproval = null;
    target.sc = null;
    target.tvDesc = null;
    target.llEmpty = null;
  }
}
