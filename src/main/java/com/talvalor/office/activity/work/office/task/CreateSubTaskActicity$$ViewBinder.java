/*
 * Finds ten views in the target activity's layout by resource id and stores each one in the
 * matching field of that activity. Clicks on five of them (back, right, member, time and delete)
 * go to the target's single onClick method, which tells them apart by view id. bind must run
 * before any of these fields are read. unbind clears every field that bind filled, so the target
 * stops holding references to the views.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter is bound to CreateSubTaskActicity so the binder can write its package-private
 * view fields and call its onClick directly.
 */
public class CreateSubTaskActicity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.CreateSubTaskActicity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found first, then cast and stored, and a
    // listener is attached only where a click handler is declared.
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, and the quoted
    // description names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView converts the found view to the field's declared type, here RelativeLayout, and uses
    // the same description if the cast does not fit.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap on the back button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // rl_right wraps the "submit" label, so debouncing here also keeps a double tap from sending
    // two create requests.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'");
    target.mTvDoingMan = finder.castView(view, R.id.tv_doing_man, "field 'mTvDoingMan'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
    target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners attached in bind stay on the views themselves.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mEtRemark = null;
    target.mTvDoingMan = null;
    target.mLlMember = null;
    target.mTvEndTime = null;
    target.mRlTime = null;
    target.mTvDelete = null;
  }
}
