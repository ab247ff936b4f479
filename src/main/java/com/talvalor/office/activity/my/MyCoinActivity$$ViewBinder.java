/*
 * Connects the coin screen's views to the activity. bind finds each required id under source and
 * casts it into the matching field. The back view, the right-hand view and the three text action
 * views each get a debounced listener that calls the activity's shared onClick, which routes by
 * view id. tvCoinCount is bound but gets no listener. unbind, run after bind, clears all eight
 * fields.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MyCoinActivity$$ViewBinder<T extends com.talvalor.office.activity.my.MyCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup's description names the field and method, and the finder reports it when the id
    // is absent from the layout, so any missing id fails during bind.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_count, "field 'tvCoinCount'");
    target.tvCoinCount = finder.castView(view, R.id.tv_coin_count, "field 'tvCoinCount'");
    view = finder.findRequiredView(source, R.id.tv_ckmx, "field 'tvCkmx' and method 'onClick'");
    target.tvCkmx = finder.castView(view, R.id.tv_ckmx, "field 'tvCkmx'");
    // Every listener calls the same onClick with the clicked view, so a clickable view added here
    // also needs a matching case in that switch, or the click does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dhwp, "field 'tvDhwp' and method 'onClick'");
    target.tvDhwp = finder.castView(view, R.id.tv_dhwp, "field 'tvDhwp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yqhy, "field 'tvYqhy' and method 'onClick'");
    target.tvYqhy = finder.castView(view, R.id.tv_yqhy, "field 'tvYqhy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these assignments the activity holds no view references; touching these fields later
    // gives null.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvCoinCount = null;
    target.tvCkmx = null;
    target.tvDhwp = null;
    target.tvYqhy = null;
  }
}
