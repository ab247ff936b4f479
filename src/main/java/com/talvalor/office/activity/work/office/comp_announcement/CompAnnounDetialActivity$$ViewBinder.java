/*
 * Wires the announcement detail screen's views to the fields of CompAnnounDetialActivity and sends
 * taps on four of them to its single onClick method. ButterKnife.bind(this) in the activity runs
 * bind once, after setContentView, so every id used here must exist in that layout. unbind clears
 * the same fields, so when a field is added or removed, both lists must change together.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter lets one binder serve the activity and any subclass of it, because every
 * field is reached through target.
 */
public class CompAnnounDetialActivity$$ViewBinder<T extends CompAnnounDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout. A
    // layout edit that drops one of these ids therefore breaks the screen at bind time, not later
    // with a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // Each clickable view gets its own listener, but all of them forward to the same
    // target.onClick, which tells them apart by view id. The debouncing base class drops a repeat
    // tap that arrives before the previous one is handled, so a quick double tap does not fire
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_anno_title, "field 'mTvAnnoTitle'");
    target.mTvAnnoTitle = finder.castView(view, R.id.tv_anno_title, "field 'mTvAnnoTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'mTvDept'");
    target.mTvDept = finder.castView(view, R.id.tv_dept, "field 'mTvDept'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The two count labels are clickable as well; in the activity, they open the reader list.
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'mTvLookNum' and method 'onClick'");
    target.mTvLookNum = finder.castView(view, R.id.tv_look_num, "field 'mTvLookNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unLook_num, "field 'mTvUnLookNum' and method 'onClick'");
    target.mTvUnLookNum = finder.castView(view, R.id.tv_unLook_num, "field 'mTvUnLookNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
    target.mSv = finder.castView(view, R.id.sv, "field 'mSv'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mTvAnnoTitle = null;
    target.mTvName = null;
    target.mTvDept = null;
    target.mTvTime = null;
    target.mTvLookNum = null;
    target.mTvUnLookNum = null;
    target.mTvContent = null;
    target.mSv = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
