/*
 * Wires the car-detail activity's layout views into its fields and routes clicks on four of them
 * to its onClick method. bind runs once against the inflated layout: for each id it looks up the
 * required view, casts it to the field's declared type and assigns it. The back, edit, user and
 * apply containers also get a debounced listener that forwards the clicked view to onClick. unbind
 * later clears the same fields so the activity no longer holds the views.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on T so the binder also serves subclasses of the activity; the fields are assigned
 * directly, so they cannot be private in the activity.
 */
public class CarDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.car_manager.CarDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, and the text names both
    // the field and onClick so the error shows every binding that depends on this id.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debounced listener suppresses rapid repeat clicks and hands the clicked view to onClick,
    // which then tells the four containers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The id is cast to RecyclerView here, so the layout must declare that widget type under
    // rv_car_info or the cast fails at bind time.
    view = finder.findRequiredView(source, R.id.rv_car_info, "field 'mRvCarInfo'");
    target.mRvCarInfo = finder.castView(view, R.id.rv_car_info, "field 'mRvCarInfo'");
    view = finder.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair'");
    target.mTvRepair = finder.castView(view, R.id.tv_repair, "field 'mTvRepair'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime'");
    target.mRlStartTime = finder.castView(view, R.id.rl_start_time, "field 'mRlStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'mRlEndTime'");
    target.mRlEndTime = finder.castView(view, R.id.rl_end_time, "field 'mRlEndTime'");
    view = finder.findRequiredView(source, R.id.tv_due, "field 'mTvDue'");
    target.mTvDue = finder.castView(view, R.id.tv_due, "field 'mTvDue'");
    view = finder.findRequiredView(source, R.id.ll_due, "field 'mLlDue'");
    target.mLlDue = finder.castView(view, R.id.ll_due, "field 'mLlDue'");
    // The field mIvCar is bound from id im_04; the names differ, so renaming either the field or
    // the id must keep this pairing.
    view = finder.findRequiredView(source, R.id.im_04, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.im_04, "field 'mIvCar'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser' and method 'onClick'");
    target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use, "field 'mTvUse'");
    target.mTvUse = finder.castView(view, R.id.tv_use, "field 'mTvUse'");
    view = finder.findRequiredView(source, R.id.rl_use, "field 'mRlUse'");
    target.mRlUse = finder.castView(view, R.id.rl_use, "field 'mRlUse'");
    // Although the id is et_remark, the view is cast to the TextView type that the field declares.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    // The apply container is the last clickable view bound; onClick decides from the loaded status
    // whether it starts an application or a return.
    view = finder.findRequiredView(source, R.id.rl_apply, "field 'mRlApply' and method 'onClick'");
    target.mRlApply = finder.castView(view, R.id.rl_apply, "field 'mRlApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here; the listeners stay attached to the views themselves.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mRvCarInfo = null;
    target.mTvRepair = null;
    target.mTvNum = null;
    target.mTvModel = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mTvStartTime = null;
    target.mRlStartTime = null;
    target.mTvEndTime = null;
    target.mRlEndTime = null;
    target.mTvDue = null;
    target.mLlDue = null;
    target.mIvCar = null;
    target.mTvUser = null;
    target.mRlUser = null;
    target.mTvUse = null;
    target.mRlUse = null;
    target.mEtRemark = null;
    target.mTvReply = null;
    target.mRlApply = null;
  }
}
