/*
 * Connects the views of the pay-request screen's layout to the fields of the activity, and removes
 * those links again later. bind looks up each view by its resource id, casts it to the type of its
 * field, and stores it on the target. Six of the views also get a click listener that forwards
 * every click to the target's single onClick method, which tells them apart by view id. unbind
 * clears every field that bind set, so bind must come first and unbind undoes it in full.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreatePayApplyActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed order on the same source. If any required view is missing, the
   * lookup fails before later fields are set, so the target can end up only partly bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup does not return null. If the id is absent, ButterKnife fails with an error
    // that includes the quoted description, which names both the field and the click method.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled on the main thread, so a fast double tap on back does not open two confirmation
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local view variable is reused for each lookup. Each field assignment must happen
    // before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The submit button area. Its clicks reach the same onClick as back, and the target then
    // branches on R.id.rl_right.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // Like the other clickable rows, this listener only forwards the clicked view. Opening the
    // approval-flow picker is decided in the target's onClick.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fund_type, "field 'mTvFundType'");
    target.mTvFundType = finder.castView(view, R.id.tv_fund_type, "field 'mTvFundType'");
    view = finder.findRequiredView(source, R.id.ll_fund_type, "field 'mLlFundType' and method 'onClick'");
    target.mLlFundType = finder.castView(view, R.id.ll_fund_type, "field 'mLlFundType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView returns the field's own type, here EditText, so a layout view of an unrelated type
    // fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.et_request_money, "field 'mEtRequestMoney'");
    target.mEtRequestMoney = finder.castView(view, R.id.et_request_money, "field 'mEtRequestMoney'");
    view = finder.findRequiredView(source, R.id.ll_request_money, "field 'mLlRequestMoney'");
    target.mLlRequestMoney = finder.castView(view, R.id.ll_request_money, "field 'mLlRequestMoney'");
    view = finder.findRequiredView(source, R.id.tv_payment_type, "field 'mTvPaymentType'");
    target.mTvPaymentType = finder.castView(view, R.id.tv_payment_type, "field 'mTvPaymentType'");
    view = finder.findRequiredView(source, R.id.ll_payment_type, "field 'mLlPaymentType' and method 'onClick'");
    target.mLlPaymentType = finder.castView(view, R.id.ll_payment_type, "field 'mLlPaymentType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_payee, "field 'mEtPayee'");
    target.mEtPayee = finder.castView(view, R.id.et_payee, "field 'mEtPayee'");
    view = finder.findRequiredView(source, R.id.ll_payee, "field 'mLlPayee'");
    target.mLlPayee = finder.castView(view, R.id.ll_payee, "field 'mLlPayee'");
    view = finder.findRequiredView(source, R.id.et_opening_bank, "field 'mEtOpeningBank'");
    target.mEtOpeningBank = finder.castView(view, R.id.et_opening_bank, "field 'mEtOpeningBank'");
    view = finder.findRequiredView(source, R.id.ll_opening_bank, "field 'mLlOpeningBank'");
    target.mLlOpeningBank = finder.castView(view, R.id.ll_opening_bank, "field 'mLlOpeningBank'");
    view = finder.findRequiredView(source, R.id.et_money_account, "field 'mEtMoneyAccount'");
    target.mEtMoneyAccount = finder.castView(view, R.id.et_money_account, "field 'mEtMoneyAccount'");
    view = finder.findRequiredView(source, R.id.ll_money_account, "field 'mLlMoneyAccount'");
    target.mLlMoneyAccount = finder.castView(view, R.id.ll_money_account, "field 'mLlMoneyAccount'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'mTvPayTime'");
    target.mTvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'mLlPayTime' and method 'onClick'");
    target.mLlPayTime = finder.castView(view, R.id.ll_pay_time, "field 'mLlPayTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Sets to null every field that bind assigned, in the same order, so the activity keeps no views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvFundType = null;
    target.mLlFundType = null;
    target.mEtRequestMoney = null;
    target.mLlRequestMoney = null;
    target.mTvPaymentType = null;
    target.mLlPaymentType = null;
    target.mEtPayee = null;
    target.mLlPayee = null;
    target.mEtOpeningBank = null;
    target.mLlOpeningBank = null;
    target.mEtMoneyAccount = null;
    target.mLlMoneyAccount = null;
    target.mTvPayTime = null;
    target.mLlPayTime = null;
    target.mEtRemark = null;
  }
}
