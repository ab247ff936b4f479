/*
 * Finds each view of the participant detail screen by resource id in the given source, casts it
 * and stores it in the matching field of the target activity. Three of them, the back area and
 * both tab containers, are also routed to the target's onClick through debouncing listeners, which
 * swallow rapid repeat taps. findRequiredView fails when an id is absent, so the layout must
 * contain all twelve ids. unbind clears the same twelve fields.
 */
package com.talvalor.office.activity.work.office.task;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ParticipantDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.ParticipantDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the failure message when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The listener forwards the clicked view itself, so the target's onClick tells this area apart
    // from the two tabs by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.tv_unLook, "field 'mTvUnLook'");
    target.mTvUnLook = finder.castView(view, R.id.tv_unLook, "field 'mTvUnLook'");
    // No castView here because the field is a plain View, so any view type under this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.line02, "field 'mLine02'");
    target.mLine02 = view;
    view = finder.findRequiredView(source, R.id.ly_unLook, "field 'mLyUnLook' and method 'onClick'");
    target.mLyUnLook = finder.castView(view, R.id.ly_unLook, "field 'mLyUnLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'mTvLook'");
    target.mTvLook = finder.castView(view, R.id.tv_look, "field 'mTvLook'");
    view = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.ll_look, "field 'mLlLook' and method 'onClick'");
    target.mLlLook = finder.castView(view, R.id.ll_look, "field 'mLlLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_leader, "field 'mLyLeader'");
    target.mLyLeader = finder.castView(view, R.id.ly_leader, "field 'mLyLeader'");
    // castView fails with the quoted field name if the view under this id is not a ViewPager.
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvUnLook = null;
    target.mLine02 = null;
    target.mLyUnLook = null;
    target.mTvLook = null;
    target.mLine01 = null;
    target.mLlLook = null;
    target.mLyLeader = null;
    target.mVp = null;
  }
}
