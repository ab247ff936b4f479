/*
 * Wires the CreateFlowRangeActivity layout to its fields. bind looks up eleven views by id and
 * stores each in the matching field of the target. The header's back and right containers and the
 * three selection rows also get a click listener that forwards to target.onClick. unbind clears
 * the same fields.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by CreateFlowRangeActivity so every field assignment and the onClick call
 * type-check against that activity without casts.
 */
public class CreateFlowRangeActivity$$ViewBinder<T extends CreateFlowRangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its lookup,
    // before the variable is overwritten by the next findRequiredView.
    View view;
    // findRequiredView fails at bind time if the id is absent from source. The quoted text names
    // the field and only feeds that failure message.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    // The view is both stored in mRlBack and given a click listener, so the description names the
    // field and the method together.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a click that follows another before it has been handled, so
    // a fast double tap reaches onClick once. That matters for the right button, which submits a
    // request.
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
    // rl_right is the header's submit button; its click reaches onClick, which dispatches on the
    // view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inform_person, "field 'mTvInformPerson'");
    target.mTvInformPerson = finder.castView(view, R.id.tv_inform_person, "field 'mTvInformPerson'");
    // All three selection rows share one onClick; the activity tells them apart by view id, not by
    // listener.
    view = finder.findRequiredView(source, R.id.ll_inform_person, "field 'mLlInformPerson' and method 'onClick'");
    target.mLlInformPerson = finder.castView(view, R.id.ll_inform_person, "field 'mLlInformPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_range_pos, "field 'mTvRangePos'");
    target.mTvRangePos = finder.castView(view, R.id.tv_range_pos, "field 'mTvRangePos'");
    // The row container gets the listener, while the TextView bound just before shows the chosen
    // departments.
    view = finder.findRequiredView(source, R.id.ll_range_pos, "field 'mLlRangePos' and method 'onClick'");
    target.mLlRangePos = finder.castView(view, R.id.ll_range_pos, "field 'mLlRangePos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_range_approve, "field 'mTvRangeApprove'");
    target.mTvRangeApprove = finder.castView(view, R.id.tv_range_approve, "field 'mTvRangeApprove'");
    // This is the last lookup; any id missing from the layout fails before the activity finishes
    // creating its views.
    view = finder.findRequiredView(source, R.id.ll_range_approve, "field 'mLlRangeApprove' and method 'onClick'");
    target.mLlRangeApprove = finder.castView(view, R.id.ll_range_approve, "field 'mLlRangeApprove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvLeft = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvInformPerson = null;
    target.mLlInformPerson = null;
    target.mTvRangePos = null;
    target.mLlRangePos = null;
    target.mTvRangeApprove = null;
    target.mLlRangeApprove = null;
  }
}
