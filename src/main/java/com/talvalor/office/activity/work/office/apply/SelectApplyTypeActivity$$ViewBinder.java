/*
 * Binds this screen's back button, title text and expandable list to the activity's fields by
 * resource id, and resets them in unbind. Each lookup is required, so a layout missing any of
 * these ids fails during bind rather than later.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SelectApplyTypeActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debounced listener drops rapid repeat taps, so the back click reaches onClick at most
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.elv_type, "field 'mExpandableList'");
    target.mExpandableList = finder.castView(view, R.id.elv_type, "field 'mExpandableList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references once it is torn down.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mExpandableList = null;
  }
}
