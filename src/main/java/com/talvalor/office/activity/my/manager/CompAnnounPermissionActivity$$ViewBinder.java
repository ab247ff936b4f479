/*
 * Connects CompAnnounPermissionActivity's views to its fields and wires its click handling, for
 * ButterKnife to call with a finder and a source. bind looks up each required id and casts the
 * view into the matching field. It also hooks the back and right-side containers to the activity's
 * onClick through a debouncing listener. unbind clears the same eight fields, so the activity
 * holds no view references afterward.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CompAnnounPermissionActivity$$ViewBinder<T extends CompAnnounPermissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup. findRequiredView fails, citing the quoted
        // description, when an id is missing, so every listed id must exist in the inflated
        // layout.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener forwards to doClick but ignores further taps until it
        // re-enables, so a quick double tap on back or add runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
        target.mTvNoticeTitle = (TextView) finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
        view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
        target.mTvNoticeContent = (TextView) finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    }

    /**
     * Must clear exactly the fields bind assigns; a field added to bind but left out here stays
     * referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mIvRight = null;
        target.mRlRight = null;
        target.mTvNoticeTitle = null;
        target.mTvNoticeContent = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
    }
}
