/*
 * Connects TaskDetialActivity's view fields to the views of its inflated layout, and routes clicks
 * on nine of those views to the activity's single onClick method. bind looks up each id through
 * the ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind later sets every one of those fields back to null. bind must run after the layout has
 * been set, because every lookup is required and fails when an id is absent. The target's onClick
 * then tells the clicked views apart by id.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on T so the same binder serves TaskDetialActivity and any subclass of it. It writes the
 * activity's package-private fields directly, which works because both classes share a package.
 */
public class TaskDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.TaskDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * With ButterKnife.bind(this) in the activity, source is the activity itself, so every lookup
   * searches the activity's content view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener below captures target rather than
    // view, so reassigning view afterwards does not change where a click goes.
    View view;
    // findRequiredView throws when rl_back is missing from the layout. The quoted description only
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView converts the view to the field's type, here RelativeLayout, and fails with a
    // similar message if the layout holds a view of another class.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run. A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views forward to the same target.onClick, which switches on the
        // clicked view's id.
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
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    target.mTvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete_mem, "field 'mTvCompleteMem'");
    target.mTvCompleteMem = finder.castView(view, R.id.tv_complete_mem, "field 'mTvCompleteMem'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.gv_number, "field 'mGvNumber'");
    target.mGvNumber = finder.castView(view, R.id.gv_number, "field 'mGvNumber'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.ll_number, "field 'mLlNumber' and method 'onClick'");
    target.mLlNumber = finder.castView(view, R.id.ll_number, "field 'mLlNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rb_comment, line_comment and rl_comment, with the task and log triples after them, make up
    // the three tab headers whose colour and underline onClick toggles.
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'mRbComment'");
    target.mRbComment = finder.castView(view, R.id.rb_comment, "field 'mRbComment'");
    view = finder.findRequiredView(source, R.id.line_comment, "field 'mLineComment'");
    // The underline views are stored as plain View, so no cast is needed. The same holds for
    // line_task, line_log, line and line01.
    target.mLineComment = view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onClick'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_task, "field 'mRbTask'");
    target.mRbTask = finder.castView(view, R.id.rb_task, "field 'mRbTask'");
    view = finder.findRequiredView(source, R.id.line_task, "field 'mLineTask'");
    target.mLineTask = view;
    view = finder.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onClick'");
    target.mRlTask = finder.castView(view, R.id.rl_task, "field 'mRlTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_log, "field 'mRbLog'");
    target.mRbLog = finder.castView(view, R.id.rb_log, "field 'mRbLog'");
    view = finder.findRequiredView(source, R.id.line_log, "field 'mLineLog'");
    target.mLineLog = view;
    view = finder.findRequiredView(source, R.id.rl_log, "field 'mRlLog' and method 'onClick'");
    target.mRlLog = finder.castView(view, R.id.rl_log, "field 'mRlLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_detail is the container whose fragment changeFragment replaces on every tab switch.
    view = finder.findRequiredView(source, R.id.fl_detail, "field 'mFlDetail'");
    target.mFlDetail = finder.castView(view, R.id.fl_detail, "field 'mFlDetail'");
    view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
    target.mSv = finder.castView(view, R.id.sv, "field 'mSv'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClick'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_task, "field 'mLlAddTask' and method 'onClick'");
    target.mLlAddTask = finder.castView(view, R.id.ll_add_task, "field 'mLlAddTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'mLlComplete' and method 'onClick'");
    target.mLlComplete = finder.castView(view, R.id.ll_complete, "field 'mLlComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_func, "field 'mLlFunc'");
    target.mLlFunc = finder.castView(view, R.id.ll_func, "field 'mLlFunc'");
    view = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'");
    target.mBtnSetModeVoice = finder.castView(view, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'");
    target.mBtnSetModeKeyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'");
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'");
    target.mBtnPressToSpeak = finder.castView(view, R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'");
    // et_sendmessage is the comment input that the Send button reads from.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEtSendmessage'");
    target.mEtSendmessage = finder.castView(view, R.id.et_sendmessage, "field 'mEtSendmessage'");
    view = finder.findRequiredView(source, R.id.font_size_12spayout, "field 'mFontSize12spayout'");
    target.mFontSize12spayout = finder.castView(view, R.id.font_size_12spayout, "field 'mFontSize12spayout'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    // rl_bottom is the comment input bar that the activity shows and hides.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.multi_imageview, "field 'mMultiImageview'");
    target.mMultiImageview = finder.castView(view, R.id.multi_imageview, "field 'mMultiImageview'");
  }

  /**
   * Only the fields are nulled here. The click listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, one for each lookup.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvCompleteTime = null;
    target.mName = null;
    target.mTime = null;
    target.mTvNoticeTitle = null;
    target.mTvCompleteMem = null;
    target.mContent = null;
    target.mGvNumber = null;
    target.mTvNumber = null;
    target.mLlNumber = null;
    target.mRbComment = null;
    target.mLineComment = null;
    target.mRlComment = null;
    target.mRbTask = null;
    target.mLineTask = null;
    target.mRlTask = null;
    target.mRbLog = null;
    target.mLineLog = null;
    target.mRlLog = null;
    target.mFlDetail = null;
    target.mSv = null;
    target.mLlComment = null;
    target.mLlAddTask = null;
    target.mLine = null;
    target.mLlComplete = null;
    target.mLlFunc = null;
    target.mLine01 = null;
    target.mBtnSetModeVoice = null;
    target.mBtnSetModeKeyboard = null;
    target.mBtnPressToSpeak = null;
    target.mEtSendmessage = null;
    target.mFontSize12spayout = null;
    target.mBtnSend = null;
    target.mRlBottom = null;
    target.mLlNoData = null;
    target.mImgHead = null;
    target.mMultiImageview = null;
  }
}
