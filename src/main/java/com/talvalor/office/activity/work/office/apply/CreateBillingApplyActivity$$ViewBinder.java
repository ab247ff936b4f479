/*
 * Connects the activity's layout to its fields. bind finds each required view in the source by
 * resource id, casts it to the field's type and stores it on the target, and unbind clears those
 * same fields. Four views (back, right-hand action, approval-flow row and invoice-type row) also
 * get click listeners that all forward to the target's single onClick, which tells them apart by
 * view id. bind must run after the layout is inflated, because every lookup is required.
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

/**
 * The target is generic so that subclasses of the activity can use this binder too; each field
 * assigned below must be reachable from this class and have a type that fits the view at its id.
 */
public class CreateBillingApplyActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. The description passed with each id is used only in
   * the error raised when a view is missing or has the wrong type, so one absent id stops bind
   * partway, after the earlier fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block reassigns it first, so a listener
    // always goes on the view that was just found.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores a further tap that arrives before the previous tap's
    // handling has re-enabled it, so a fast double tap on back does not open the exit prompt
    // twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The right-hand container, not the text view inside it, is what takes the tap; onClick turns
    // that tap into a submission.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // Tapping the approval-flow row reaches onClick, which opens the flow picker; the chosen name
    // later appears in the text view bound just above.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Each form entry is bound as an EditText plus its surrounding LinearLayout; the containers
    // are only stored and get no listener.
    view = finder.findRequiredView(source, R.id.et_invoice_title, "field 'mEtInvoiceTitle'");
    target.mEtInvoiceTitle = finder.castView(view, R.id.et_invoice_title, "field 'mEtInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.ll_invoice_title, "field 'mLlInvoiceTitle'");
    target.mLlInvoiceTitle = finder.castView(view, R.id.ll_invoice_title, "field 'mLlInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.et_invoice_money, "field 'mEtInvoiceMoney'");
    target.mEtInvoiceMoney = finder.castView(view, R.id.et_invoice_money, "field 'mEtInvoiceMoney'");
    view = finder.findRequiredView(source, R.id.ll_invoice_money, "field 'mLlInvoiceMoney'");
    target.mLlInvoiceMoney = finder.castView(view, R.id.ll_invoice_money, "field 'mLlInvoiceMoney'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'");
    target.mTvInvoiceType = finder.castView(view, R.id.tv_invoice_type, "field 'mTvInvoiceType'");
    // Only the invoice-type row carries a listener, because the type is chosen from a dialog
    // rather than typed.
    view = finder.findRequiredView(source, R.id.ll_invoice_type, "field 'mLlInvoiceType' and method 'onClick'");
    target.mLlInvoiceType = finder.castView(view, R.id.ll_invoice_type, "field 'mLlInvoiceType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ratepayer, "field 'mEtRatepayer'");
    target.mEtRatepayer = finder.castView(view, R.id.et_ratepayer, "field 'mEtRatepayer'");
    view = finder.findRequiredView(source, R.id.ll_ratepayer, "field 'mLlRatepayer'");
    target.mLlRatepayer = finder.castView(view, R.id.ll_ratepayer, "field 'mLlRatepayer'");
    view = finder.findRequiredView(source, R.id.et_opening_bank, "field 'mEtOpeningBank'");
    target.mEtOpeningBank = finder.castView(view, R.id.et_opening_bank, "field 'mEtOpeningBank'");
    view = finder.findRequiredView(source, R.id.ll_opening_bank, "field 'mLlOpeningBank'");
    target.mLlOpeningBank = finder.castView(view, R.id.ll_opening_bank, "field 'mLlOpeningBank'");
    view = finder.findRequiredView(source, R.id.et_bank_address, "field 'mEtBankAddress'");
    target.mEtBankAddress = finder.castView(view, R.id.et_bank_address, "field 'mEtBankAddress'");
    view = finder.findRequiredView(source, R.id.ll_bank_address, "field 'mLlBankAddress'");
    target.mLlBankAddress = finder.castView(view, R.id.ll_bank_address, "field 'mLlBankAddress'");
    view = finder.findRequiredView(source, R.id.et_bank_account, "field 'mEtBankAccount'");
    target.mEtBankAccount = finder.castView(view, R.id.et_bank_account, "field 'mEtBankAccount'");
    view = finder.findRequiredView(source, R.id.ll_bank_account, "field 'mLlBankAccount'");
    target.mLlBankAccount = finder.castView(view, R.id.ll_bank_account, "field 'mLlBankAccount'");
    view = finder.findRequiredView(source, R.id.et_company_address, "field 'mEtCompanyAddress'");
    target.mEtCompanyAddress = finder.castView(view, R.id.et_company_address, "field 'mEtCompanyAddress'");
    view = finder.findRequiredView(source, R.id.ll_company_address, "field 'mLlCompanyAddress'");
    target.mLlCompanyAddress = finder.castView(view, R.id.ll_company_address, "field 'mLlCompanyAddress'");
    view = finder.findRequiredView(source, R.id.et_company_number, "field 'mEtCompanyNumber'");
    target.mEtCompanyNumber = finder.castView(view, R.id.et_company_number, "field 'mEtCompanyNumber'");
    view = finder.findRequiredView(source, R.id.ll_company_number, "field 'mLlCompanyNumber'");
    target.mLlCompanyNumber = finder.castView(view, R.id.ll_company_number, "field 'mLlCompanyNumber'");
    // The remark input is bound without a surrounding container, unlike the other entries.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Sets all 25 fields that bind assigned back to null; only the activity's references are
   * cleared, and the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtInvoiceTitle = null;
    target.mLlInvoiceTitle = null;
    target.mEtInvoiceMoney = null;
    target.mLlInvoiceMoney = null;
    target.mTvInvoiceType = null;
    target.mLlInvoiceType = null;
    target.mEtRatepayer = null;
    target.mLlRatepayer = null;
    target.mEtOpeningBank = null;
    target.mLlOpeningBank = null;
    target.mEtBankAddress = null;
    target.mLlBankAddress = null;
    target.mEtBankAccount = null;
    target.mLlBankAccount = null;
    target.mEtCompanyAddress = null;
    target.mLlCompanyAddress = null;
    target.mEtCompanyNumber = null;
    target.mLlCompanyNumber = null;
    target.mEtRemark = null;
  }
}
