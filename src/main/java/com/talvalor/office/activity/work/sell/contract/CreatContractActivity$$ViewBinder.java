/*
 * Binds the contract-creation screen's views to the activity's fields and sends their clicks to
 * its single onClick handler. bind resolves each layout id to a view, casts it to the field's type
 * and stores it on the target activity. Twelve of the views also get a click listener that
 * forwards to target.onClick(View), which then branches on the view id. unbind later nulls every
 * field that bind set. Because both methods write the target's fields directly, those fields must
 * not be private.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * Type-parameterised on the activity, so this binder also serves subclasses of
 * CreatContractActivity.
 */
public class CreatContractActivity$$ViewBinder<T extends CreatContractActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups go through finder against source, so the same code can bind from an activity or any
   * other root the finder knows. Each lookup is required: if the current layout lacks one of these
   * ids, binding stops with an error instead of leaving a null field. The quoted description is
   * used only to build that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same id feeds both the field and the click hookup, so the description names both the
    // field and the method that depend on it.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView casts the found view to the field's declared type. Declaring rlBack in the activity
    // as anything other than a view type that this id really is would fail here, not later.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a click that comes right after another accepted click, which
    // keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same target.onClick. Adding a clickable view means adding
        // a listener here and a matching case in the activity's switch.
        target.onClick(p0);
      }
    });
    // Views with no entry in the activity's @OnClick list, such as this title text, are only
    // looked up and stored.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval, "field 'tvApproval'");
    target.tvApproval = finder.castView(view, R.id.tv_approval, "field 'tvApproval'");
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval' and method 'onClick'");
    target.llApproval = finder.castView(view, R.id.ll_approval, "field 'llApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onClick'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'");
    target.tvClient = finder.castView(view, R.id.tv_client, "field 'tvClient'");
    view = finder.findRequiredView(source, R.id.ll_client, "field 'llClient' and method 'onClick'");
    target.llClient = finder.castView(view, R.id.ll_client, "field 'llClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The editable fields, such as etConName, etHtje and etDesc, are read only when the form is
    // submitted, so they have no listener.
    view = finder.findRequiredView(source, R.id.et_con_name, "field 'etConName'");
    target.etConName = finder.castView(view, R.id.et_con_name, "field 'etConName'");
    view = finder.findRequiredView(source, R.id.tv_con_code, "field 'tvConCode'");
    target.tvConCode = finder.castView(view, R.id.tv_con_code, "field 'tvConCode'");
    view = finder.findRequiredView(source, R.id.tv_j_stand, "field 'tvJStand'");
    target.tvJStand = finder.castView(view, R.id.tv_j_stand, "field 'tvJStand'");
    view = finder.findRequiredView(source, R.id.ll_j_stand, "field 'llJStand' and method 'onClick'");
    target.llJStand = finder.castView(view, R.id.ll_j_stand, "field 'llJStand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_y_stand, "field 'tvYStand'");
    target.tvYStand = finder.castView(view, R.id.tv_y_stand, "field 'tvYStand'");
    view = finder.findRequiredView(source, R.id.ll_y_stand, "field 'llYStand' and method 'onClick'");
    target.llYStand = finder.castView(view, R.id.ll_y_stand, "field 'llYStand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qyrq, "field 'tvQyrq'");
    target.tvQyrq = finder.castView(view, R.id.tv_qyrq, "field 'tvQyrq'");
    view = finder.findRequiredView(source, R.id.ll_qyrq, "field 'llQyrq' and method 'onClick'");
    target.llQyrq = finder.castView(view, R.id.ll_qyrq, "field 'llQyrq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_htje, "field 'etHtje'");
    target.etHtje = finder.castView(view, R.id.et_htje, "field 'etHtje'");
    view = finder.findRequiredView(source, R.id.tv_htzq, "field 'tvHtzq'");
    target.tvHtzq = finder.castView(view, R.id.tv_htzq, "field 'tvHtzq'");
    view = finder.findRequiredView(source, R.id.ll_htzq, "field 'llHtzq' and method 'onClick'");
    target.llHtzq = finder.castView(view, R.id.ll_htzq, "field 'llHtzq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups are independent of each other, so their order here does not need to match the order
    // of the field declarations in the activity.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.tv_dgcp, "field 'tvDgcp'");
    target.tvDgcp = finder.castView(view, R.id.tv_dgcp, "field 'tvDgcp'");
    view = finder.findRequiredView(source, R.id.ll_dgcp, "field 'llDgcp' and method 'onClick'");
    target.llDgcp = finder.castView(view, R.id.ll_dgcp, "field 'llDgcp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvRecycler and mlv get their adapters later, from the activity's initView and from its
    // product-picker result, not here.
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'");
    target.rvRecycler = finder.castView(view, R.id.rv_recycler, "field 'rvRecycler'");
    view = finder.findRequiredView(source, R.id.mlv, "field 'mlv'");
    target.mlv = finder.castView(view, R.id.mlv, "field 'mlv'");
  }

  /**
   * Clears every reference bind stored so the views are not held after the target is torn down.
   * The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvApproval = null;
    target.llApproval = null;
    target.tvState = null;
    target.llState = null;
    target.tvClient = null;
    target.llClient = null;
    target.etConName = null;
    target.tvConCode = null;
    target.tvJStand = null;
    target.llJStand = null;
    target.tvYStand = null;
    target.llYStand = null;
    target.tvQyrq = null;
    target.llQyrq = null;
    target.etHtje = null;
    target.tvHtzq = null;
    target.llHtzq = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.etDesc = null;
    target.tvDgcp = null;
    target.llDgcp = null;
    target.rvRecycler = null;
    target.mlv = null;
  }
}
