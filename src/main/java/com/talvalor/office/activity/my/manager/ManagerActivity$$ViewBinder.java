/*
 * Finds ManagerActivity's back button, title and four menu rows by id, and stores each in its
 * field. Each of the five clickable views gets a debouncing listener, and all of them forward to
 * the single onClick. tvTitle is the only view bound without a listener, and unbind clears all six
 * fields.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ManagerActivity$$ViewBinder<T extends ManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the id is missing, so the layout must contain
    // all six ids.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debounce drops a repeat tap that arrives before the first is handled, so one tap starts
    // at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_qyzz, "field 'llQyzz' and method 'onClick'");
    target.llQyzz = finder.castView(view, R.id.ll_qyzz, "field 'llQyzz'");
    // Each row gets its own listener object, but all call the same onClick with the clicked view,
    // which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zzjg, "field 'llZzjg' and method 'onClick'");
    target.llZzjg = finder.castView(view, R.id.ll_zzjg, "field 'llZzjg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kqsz, "field 'llKqsz' and method 'onClick'");
    target.llKqsz = finder.castView(view, R.id.ll_kqsz, "field 'llKqsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qxsz, "field 'llQxsz' and method 'onClick'");
    target.llQxsz = finder.castView(view, R.id.ll_qxsz, "field 'llQxsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.llQyzz = null;
    target.llZzjg = null;
    target.llKqsz = null;
    target.llQxsz = null;
  }
}
