/*
 * Connects the meeting-room booking screen's layout views to the screen's fields and routes its
 * button taps to the screen's click handler. The bind method looks up each required view by id,
 * casts it to the field's type, stores it on the target, and gives five of those views a click
 * listener that forwards the tapped view to target.onClick. The unbind method sets the same 18
 * fields back to null, so it only makes sense after bind has run on the same target.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

/**
 * The binding works for the booking screen and for any subclass of it, because the type parameter
 * is bounded by that screen.
 */
public class CreateMeetingApplyActivity$$ViewBinder<T extends CreateMeetingApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source holds the inflated views that the finder searches; for an activity it is normally
   * the activity itself. Each lookup reuses the local view variable, so a click listener is
   * attached right after the view it belongs to is found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method in that error. A layout without rl_back therefore stops binding at this
    // step instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one is
    // handled, so a quick double tap on back or submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_meet_room, "field 'mTvMeetRoom'");
    target.mTvMeetRoom = finder.castView(view, R.id.tv_meet_room, "field 'mTvMeetRoom'");
    view = finder.findRequiredView(source, R.id.ll_meet_room, "field 'mLlMeetRoom'");
    target.mLlMeetRoom = finder.castView(view, R.id.ll_meet_room, "field 'mLlMeetRoom'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'");
    target.mTvData = finder.castView(view, R.id.tv_data, "field 'mTvData'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'mLlData' and method 'onClick'");
    target.mLlData = finder.castView(view, R.id.ll_data, "field 'mLlData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.et_theme, "field 'mEtTheme'");
    target.mEtTheme = finder.castView(view, R.id.et_theme, "field 'mEtTheme'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'");
    target.mGvMember = finder.castView(view, R.id.gv_member, "field 'mGvMember'");
  }

  /**
   * Clears every field that bind set so that the target no longer holds references to its views
   * once they are released.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvMeetRoom = null;
    target.mLlMeetRoom = null;
    target.mTvData = null;
    target.mLlData = null;
    target.mTvSDate = null;
    target.mTvStartTime = null;
    target.mLlSDate = null;
    target.mTvEDate = null;
    target.mTvEndTime = null;
    target.mLlEDate = null;
    target.mLlTime = null;
    target.mEtTheme = null;
    target.mEtRemark = null;
    target.mGvMember = null;
  }
}
