/*
 * Looks up each view of the reimbursement form by resource id and stores it in the matching field
 * of the target activity. It also routes clicks on six of those views (back, submit, approval
 * flow, add row, start date and end date) to the activity's single onClick method. The bind method
 * needs the activity's layout to be in place already. The activity calls ButterKnife.bind right
 * after setContentView for this reason. The unbind method later clears every field that bind
 * filled.
 */
package com.talvalor.office.activity.work.office.apply;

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
 * Binder for the reimbursement activity; T lets the same binder serve that activity or any
 * subclass of it.
 */
public class CreateFinancialReimbursementActivity$$ViewBinder<T extends CreateFinancialReimbursementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in the layout order; source is the object whose view tree is searched, and
   * each lookup is tagged with a description of the field it serves.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each cast and listener call reads it
    // right after it is found.
    View view;
    // A required lookup fails if the id is absent from the layout, and the quoted description
    // names the field and method involved so the error points to the right view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // The cast target is the type of the field being assigned, so a layout view of another class
    // fails here rather than later.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener filters rapid repeat clicks before doClick runs, so one tap does not
    // start two submits or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener in this binder forwards to the same onClick, which tells the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // The submit button's clicks go through the same path, so any change to onClick's id switch
    // affects submission too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reimbursement type label only shows text passed in from the launching intent; it has no
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    target.mTvReimbursementType = finder.castView(view, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    view = finder.findRequiredView(source, R.id.ll_reimbursement_type, "field 'mLlReimbursementType'");
    target.mLlReimbursementType = finder.castView(view, R.id.ll_reimbursement_type, "field 'mLlReimbursementType'");
    view = finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    target.mEtReimbursementReason = finder.castView(view, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    // This id is cast to whatever type the activity field declares, so the view in the layout must
    // match that declared type.
    view = finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    target.mTvBusinessPlace = finder.castView(view, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    view = finder.findRequiredView(source, R.id.ll_business_place, "field 'mLlBusinessPlace'");
    target.mLlBusinessPlace = finder.castView(view, R.id.ll_business_place, "field 'mLlBusinessPlace'");
    view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEDate = finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The expense rows are bound as the custom list view type declared in the activity, not as a
    // plain ListView.
    view = finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    target.mLvGoodsUse = finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    // Clicking the add row view makes the activity append a blank expense entry.
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'");
    target.mTvAllCharge = finder.castView(view, R.id.tv_all_charge, "field 'mTvAllCharge'");
    view = finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'");
    target.mLlAllCharge = finder.castView(view, R.id.ll_all_charge, "field 'mLlAllCharge'");
    view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    // The photo grid is a RecyclerView; the activity supplies its layout manager and adapter after
    // binding.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    // This container is shown or hidden by the activity depending on the reimbursement type.
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
  }

  /**
   * Sets each field that bind filled back to null so the activity stops referring to the views;
   * the click listeners set on those views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvReimbursementType = null;
    target.mLlReimbursementType = null;
    target.mEtReimbursementReason = null;
    target.mTvBusinessPlace = null;
    target.mLlBusinessPlace = null;
    target.mTvSDate = null;
    target.mTvStartTime = null;
    target.mLlSDate = null;
    target.mTvEDate = null;
    target.mTvEndTime = null;
    target.mLlEDate = null;
    target.mLvGoodsUse = null;
    target.mLlAddGoods = null;
    target.mTvAllCharge = null;
    target.mLlAllCharge = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mLlTime = null;
  }
}
