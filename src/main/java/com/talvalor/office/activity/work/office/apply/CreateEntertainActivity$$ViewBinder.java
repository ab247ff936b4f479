/*
 * Binds the views of the create-entertain screen to the activity's fields and sends taps on three
 * of them to the activity's onClick. bind looks up each view id through the Finder on the source,
 * casts it to the field's widget type and stores it in the matching field on target. The back
 * button, the right-hand text and the approval-flow row also get a debounced listener that calls
 * target.onClick, which switches on the view id. unbind nulls every field that bind set, so the
 * fields can only be used between bind and unbind.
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
 * T is bounded by the activity so bind and unbind can write its package-visible view fields
 * directly from this package.
 */
public class CreateEntertainActivity$$ViewBinder<T extends CreateEntertainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so a click listener must be attached right after
        // its own find and before the next lookup overwrites the reference.
        View view;
        // findRequiredView fails if the id is not in the layout, and the text naming the field and
        // method is what that failure reports; the cast after it checks the widget type against
        // the same id.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap on submit does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and onClick uses its id to choose between leaving,
                // submitting and picking a flow.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right-hand container gets no listener, so only taps that land on tv_right reach
        // onClick.
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = (TextView) finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        // This row is the only way to open the approval-flow picker.
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each input is paired with its surrounding row layout; the activity reads only the
        // EditText values when it builds the request.
        view = (View) finder.findRequiredView(source, R.id.et_entertain_company, "field 'mEtEntertainCompany'");
        target.mEtEntertainCompany = (EditText) finder.castView(view, R.id.et_entertain_company, "field 'mEtEntertainCompany'");
        view = (View) finder.findRequiredView(source, R.id.ll_entertain_company, "field 'mLlEntertainCompany'");
        target.mLlEntertainCompany = (LinearLayout) finder.castView(view, R.id.ll_entertain_company, "field 'mLlEntertainCompany'");
        view = (View) finder.findRequiredView(source, R.id.et_entertain_name, "field 'mEtEntertainName'");
        target.mEtEntertainName = (EditText) finder.castView(view, R.id.et_entertain_name, "field 'mEtEntertainName'");
        view = (View) finder.findRequiredView(source, R.id.ll_entertain_name, "field 'mLlEntertainName'");
        target.mLlEntertainName = (LinearLayout) finder.castView(view, R.id.ll_entertain_name, "field 'mLlEntertainName'");
        view = (View) finder.findRequiredView(source, R.id.et_entertain_duty, "field 'mEtEntertainDuty'");
        target.mEtEntertainDuty = (EditText) finder.castView(view, R.id.et_entertain_duty, "field 'mEtEntertainDuty'");
        view = (View) finder.findRequiredView(source, R.id.ll_entertain_duty, "field 'mLlEntertainDuty'");
        target.mLlEntertainDuty = (LinearLayout) finder.castView(view, R.id.ll_entertain_duty, "field 'mLlEntertainDuty'");
        view = (View) finder.findRequiredView(source, R.id.et_entertain_phone, "field 'mEtEntertainPhone'");
        target.mEtEntertainPhone = (EditText) finder.castView(view, R.id.et_entertain_phone, "field 'mEtEntertainPhone'");
        view = (View) finder.findRequiredView(source, R.id.ll_entertain_phone, "field 'mLlEntertainPhone'");
        target.mLlEntertainPhone = (LinearLayout) finder.castView(view, R.id.ll_entertain_phone, "field 'mLlEntertainPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'");
        target.mEtRequestSalary = (EditText) finder.castView(view, R.id.et_request_salary, "field 'mEtRequestSalary'");
        view = (View) finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        target.mLlRequestSalary = (LinearLayout) finder.castView(view, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        view = (View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        // The remark input has no row layout bound, unlike the other inputs.
        target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    }

    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtEntertainCompany = null;
        target.mLlEntertainCompany = null;
        target.mEtEntertainName = null;
        target.mLlEntertainName = null;
        target.mEtEntertainDuty = null;
        target.mLlEntertainDuty = null;
        target.mEtEntertainPhone = null;
        target.mLlEntertainPhone = null;
        target.mEtRequestSalary = null;
        target.mLlRequestSalary = null;
        target.mEtRemark = null;
    }
}
