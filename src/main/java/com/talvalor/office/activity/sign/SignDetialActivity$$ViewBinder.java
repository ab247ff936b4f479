/*
 * Binds the views of a SignDetialActivity's layout to its fields and wires the back row's click to
 * the activity's onClick. It clears those fields again on unbind. bind looks up each id in the
 * source with findRequiredView, casts the view to the field's type with castView and assigns it.
 * unbind sets the same seventeen fields to null, so the activity stops holding its views. Every
 * lookup is required, so bind can only succeed once the layout holding all these ids has been set.
 */
package com.talvalor.office.activity.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * ButterKnife uses the type parameter so this binder also works for subclasses of
 * SignDetialActivity.
 */
public class SignDetialActivity$$ViewBinder<T extends SignDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, and each assignment replaces the
        // previous view.
        View view;
        // ButterKnife puts the description string into its exception when the id is not found,
        // which names the field that could not be bound.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // ButterKnife's debouncing listener drops clicks that arrive too soon after one it has
        // just handled, so a quick double tap on the back row does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick takes no argument, so the clicked view p0 is not passed
                // on.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'");
        target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
        // castView casts the found view to the field's declared type, here the Baidu MapView that
        // the activity later drives through its lifecycle methods.
        view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
        target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
        view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
        target.mRlVideo = finder.castView(view, R.id.rl_video, "field 'mRlVideo'");
        view = finder.findRequiredView(source, R.id.tv_select_client, "field 'mTvSelectClient'");
        target.mTvSelectClient = finder.castView(view, R.id.tv_select_client, "field 'mTvSelectClient'");
        view = finder.findRequiredView(source, R.id.ll_select_client, "field 'mLlSelectClient'");
        target.mLlSelectClient = finder.castView(view, R.id.ll_select_client, "field 'mLlSelectClient'");
        view = finder.findRequiredView(source, R.id.img_Sign, "field 'mImgSign'");
        target.mImgSign = finder.castView(view, R.id.img_Sign, "field 'mImgSign'");
        view = finder.findRequiredView(source, R.id.rl_reason, "field 'mRlReason'");
        target.mRlReason = finder.castView(view, R.id.rl_reason, "field 'mRlReason'");
        view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto'");
        target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
        view = finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'");
        target.mTv01 = finder.castView(view, R.id.tv_01, "field 'mTv01'");
    }

    /**
     * Unbinding nulls exactly the fields that bind assigned, so the two methods must change
     * together whenever a bound view is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mIvAd = null;
        target.mMapView = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mEtRemark = null;
        target.mRvPhoto = null;
        target.mRlVideo = null;
        target.mTvSelectClient = null;
        target.mLlSelectClient = null;
        target.mImgSign = null;
        target.mRlReason = null;
        target.mLlPhoto = null;
        target.mTv01 = null;
    }
}
