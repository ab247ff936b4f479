/*
 * Binds the meeting-room form activity's views to its fields and sends four of them to its click
 * handler. bind looks up each view by resource id in the given source and casts it into the
 * matching field of the target. For the back, submit, photo and delete views it also attaches a
 * listener that forwards to target.onClick, which tells them apart by id. unbind clears the fields
 * again. bind has to run after the activity's layout is set, because every lookup here is
 * required.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateMeetingRoomActivity$$ViewBinder<T extends CreateMeetingRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is missing from the layout, and the quoted
   * description goes into that error. Renaming a field or id in the activity means updating the
   * matching strings here. The view variable is reused, so each listener attaches to the view
   * found just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onClick once. doClick passes on the clicked
    // view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_room_name, "field 'mEtRoomName'");
    target.mEtRoomName = finder.castView(view, R.id.et_room_name, "field 'mEtRoomName'");
    view = finder.findRequiredView(source, R.id.ll_room_name, "field 'mLlRoomName'");
    target.mLlRoomName = finder.castView(view, R.id.ll_room_name, "field 'mLlRoomName'");
    view = finder.findRequiredView(source, R.id.et_orientation, "field 'mEtOrientation'");
    target.mEtOrientation = finder.castView(view, R.id.et_orientation, "field 'mEtOrientation'");
    view = finder.findRequiredView(source, R.id.ll_orientation, "field 'mLlOrientation'");
    target.mLlOrientation = finder.castView(view, R.id.ll_orientation, "field 'mLlOrientation'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.ll_number, "field 'mLlNumber'");
    target.mLlNumber = finder.castView(view, R.id.ll_number, "field 'mLlNumber'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields get no listener. Of them, only mImgOld is written by the activity, in initView,
    // to show the stored room image.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'");
    target.mRlPhoto = finder.castView(view, R.id.rl_photo, "field 'mRlPhoto'");
    view = finder.findRequiredView(source, R.id.img_old, "field 'mImgOld'");
    target.mImgOld = finder.castView(view, R.id.img_old, "field 'mImgOld'");
    view = finder.findRequiredView(source, R.id.ll_old_photo, "field 'mLlOldPhoto'");
    target.mLlOldPhoto = finder.castView(view, R.id.ll_old_photo, "field 'mLlOldPhoto'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only nulls the fields; the click listeners stay attached to the views, and code that
   * reads a field after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mEtRoomName = null;
    target.mLlRoomName = null;
    target.mEtOrientation = null;
    target.mLlOrientation = null;
    target.mEtNumber = null;
    target.mLlNumber = null;
    target.mIvPhoto = null;
    target.mTv = null;
    target.mRlPhoto = null;
    target.mImgOld = null;
    target.mLlOldPhoto = null;
    target.mTvCancel = null;
  }
}
