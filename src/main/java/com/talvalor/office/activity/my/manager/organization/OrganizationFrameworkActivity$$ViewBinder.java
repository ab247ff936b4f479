/*
 * Connects the activity's layout to its fields: bind looks up four required views by id, casts
 * each into the matching field, and sends clicks on the back and hint views to the activity's
 * onClick. unbind clears the same four fields so the activity stops holding those views.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class OrganizationFrameworkActivity$$ViewBinder<T extends com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // A debouncing listener wraps the call, so several taps in quick succession reach onClick once
    // instead of each running it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint' and method 'onClick'");
    target.rlHint = finder.castView(view, R.id.rl_hint, "field 'rlHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind sets; a field bound above but not cleared here would
    // keep its view referenced after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.rlHint = null;
  }
}
