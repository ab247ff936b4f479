/*
 * Binds the recruitment screen's layout views to the fields of a CreateRecruitmentActivity and
 * releases them again. bind looks up each view by resource id through the ButterKnife finder,
 * casts it to the field's type and assigns it. The four tappable views (rl_back, rl_right,
 * ll_select_way, ll_apply_department) also get a listener that forwards every click to the
 * activity's single onClick, which dispatches on the view id. unbind nulls the same sixteen fields
 * so the activity stops holding references to its views.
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
 * Generic over T so the same binder can assign fields on a CreateRecruitmentActivity or on any
 * subclass instance.
 */
public class CreateRecruitmentActivity$$ViewBinder<T extends CreateRecruitmentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches for views; findRequiredView raises an error whose
     * message names the field when the id is missing, so a layout without any of these ids fails
     * here rather than leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup; each lookup result is cast and stored before
        // the next one overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been dispatched, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              // The clicked view is passed through unchanged, so the activity's switch on getId
              // decides which action runs.
              target.onClick(p0);
            }
        });
        // Views bound without a listener are only read or written by the activity.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_apply_department, "field 'mTvApplyDepartment'");
        target.mTvApplyDepartment = finder.castView(view, R.id.tv_apply_department, "field 'mTvApplyDepartment'");
        view = finder.findRequiredView(source, R.id.ll_apply_department, "field 'mLlApplyDepartment' and method 'onClick'");
        target.mLlApplyDepartment = finder.castView(view, R.id.ll_apply_department, "field 'mLlApplyDepartment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_recruit_depart, "field 'mEtRecruitDepart'");
        target.mEtRecruitDepart = finder.castView(view, R.id.et_recruit_depart, "field 'mEtRecruitDepart'");
        // The row containers are bound only as fields and have no click handling.
        view = finder.findRequiredView(source, R.id.ll_recruit_depart, "field 'mLlRecruitDepart'");
        target.mLlRecruitDepart = finder.castView(view, R.id.ll_recruit_depart, "field 'mLlRecruitDepart'");
        view = finder.findRequiredView(source, R.id.et_recruit_num, "field 'mEtRecruitNum'");
        target.mEtRecruitNum = finder.castView(view, R.id.et_recruit_num, "field 'mEtRecruitNum'");
        view = finder.findRequiredView(source, R.id.ll_recruit_num, "field 'mLlRecruitNum'");
        target.mLlRecruitNum = finder.castView(view, R.id.ll_recruit_num, "field 'mLlRecruitNum'");
        view = finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'");
        target.mEtRequestSalary = finder.castView(view, R.id.et_request_salary, "field 'mEtRequestSalary'");
        view = finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        target.mLlRequestSalary = finder.castView(view, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
        target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
        view = finder.findRequiredView(source, R.id.et_duty, "field 'mEtDuty'");
        target.mEtDuty = finder.castView(view, R.id.et_duty, "field 'mEtDuty'");
    }

    /**
     * Must mirror bind: every field assigned there is cleared here, so after unbind any access to
     * these fields yields null.
     */
    @Override public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mTvApplyDepartment = null;
        target.mLlApplyDepartment = null;
        target.mEtRecruitDepart = null;
        target.mLlRecruitDepart = null;
        target.mEtRecruitNum = null;
        target.mLlRecruitNum = null;
        target.mEtRequestSalary = null;
        target.mLlRequestSalary = null;
        target.mEtDesc = null;
        target.mEtDuty = null;
    }
}
