/*
 * Binds the task-editing screen's view fields to the views of its layout and sends clicks on six
 * of them to the screen's single onClick handler. bind looks up each required view by resource id,
 * casts it to the field's declared type and stores it on the target. For the clickable views it
 * also attaches a debouncing listener. unbind clears all fourteen fields so the target stops
 * referencing those views; it must run after bind.
 */
package com.talvalor.office.activity.work.office.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound lets bind write the target's package-visible fields directly and call its public
 * onClick without reflection.
 */
public class ModifyTaskActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.ModifyTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener attaches to the view that was just
    // found; the listeners capture only the final target.
    View view;
    // The description string names the field and the method; ButterKnife puts it in the error it
    // raises when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView converts the view to the field's declared type, here RelativeLayout, and reports a
    // type mismatch using the same kind of description.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, which tells the views apart by
        // their id.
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
    view = finder.findRequiredView(source, R.id.et_task_name, "field 'mEtTaskName'");
    target.mEtTaskName = finder.castView(view, R.id.et_task_name, "field 'mEtTaskName'");
    view = finder.findRequiredView(source, R.id.tv_urgency, "field 'mTvUrgency'");
    target.mTvUrgency = finder.castView(view, R.id.tv_urgency, "field 'mTvUrgency'");
    view = finder.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onClick'");
    target.mRlUrgency = finder.castView(view, R.id.rl_urgency, "field 'mRlUrgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    // The photo grid is bound without a listener; its adapter and layout manager are set later by
    // the activity.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'");
    target.mTvDoingMan = finder.castView(view, R.id.tv_doing_man, "field 'mTvDoingMan'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
    target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mEtTaskName = null;
    target.mTvUrgency = null;
    target.mRlUrgency = null;
    target.mEtRemark = null;
    target.mRvPhoto = null;
    target.mTvDoingMan = null;
    target.mLlMember = null;
    target.mTvEndTime = null;
    target.mRlTime = null;
    target.mTvDelete = null;
  }
}
