/*
 * Looks up the back button, the two tab labels and the pager in the activity's layout, and stores
 * each in the matching activity field. Clicks on the three clickable views go to the activity's
 * single onClick, which tells them apart by view id; unbind clears the same four fields.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RankingListActivity$$ViewBinder<T extends RankingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // each of these views must exist in it.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qgs, "field 'tvQgs' and method 'onClick'");
    target.tvQgs = finder.castView(view, R.id.tv_qgs, "field 'tvQgs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bbm, "field 'tvBbm' and method 'onClick'");
    target.tvBbm = finder.castView(view, R.id.tv_bbm, "field 'tvBbm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity stop holding its views once unbound.
    target.rlBack = null;
    target.tvQgs = null;
    target.tvBbm = null;
    target.vp = null;
  }
}
