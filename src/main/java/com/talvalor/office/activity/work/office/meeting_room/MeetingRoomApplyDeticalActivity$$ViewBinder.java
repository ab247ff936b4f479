/*
 * Binds each view field of the booking detail activity by looking up its required id in the source
 * and casting it to the field's type. It also routes clicks on the back and cancel views to the
 * activity's onClick. unbind clears the same sixteen fields that bind sets. bind has to run before
 * the activity touches any of these fields.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MeetingRoomApplyDeticalActivity$$ViewBinder<T extends MeetingRoomApplyDeticalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // missing rl_back fails here at bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener drops rapid repeat clicks, then passes the view on to onClick,
        // which tells back and cancel apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The single view variable is reused for every lookup; only rl_back and tv_cancel get a
        // listener attached after their lookup.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
        target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
        view = finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'");
        target.mTvPerson = finder.castView(view, R.id.tv_person, "field 'mTvPerson'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_sTime, "field 'mTvSTime'");
        target.mTvSTime = finder.castView(view, R.id.tv_sTime, "field 'mTvSTime'");
        view = finder.findRequiredView(source, R.id.tv_eTime, "field 'mTvETime'");
        target.mTvETime = finder.castView(view, R.id.tv_eTime, "field 'mTvETime'");
        view = finder.findRequiredView(source, R.id.tv_theme, "field 'mTvTheme'");
        target.mTvTheme = finder.castView(view, R.id.tv_theme, "field 'mTvTheme'");
        view = finder.findRequiredView(source, R.id.tv_note, "field 'mTvNote'");
        target.mTvNote = finder.castView(view, R.id.tv_note, "field 'mTvNote'");
        // The field is typed as the custom mGridView, so castView fails if the view under this id
        // has another type.
        view = finder.findRequiredView(source, R.id.GV, "field 'mGV'");
        target.mGV = finder.castView(view, R.id.GV, "field 'mGV'");
        view = finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'");
        target.mViewSc = finder.castView(view, R.id.view_sc, "field 'mViewSc'");
        // The cancel view shares the same onClick as rl_back, and its lookup description names
        // both the field and the method.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views themselves.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mImgHead = null;
        target.mTvPerson = null;
        target.mTvName = null;
        target.mTvSTime = null;
        target.mTvETime = null;
        target.mTvTheme = null;
        target.mTvNote = null;
        target.mGV = null;
        target.mViewSc = null;
        target.mTvCancel = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
    }
}
