/*
 * Connects the detail screen's layout views to the activity's fields by resource id, and gives the
 * back and right-hand header areas click listeners that both forward to the activity's onClick.
 * bind must run before any of these fields is read, and unbind clears the same fields again.
 * findRequiredView fails with the given description if an id is missing from the inflated layout,
 * so layout and field list must stay in step.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound T lets one binder serve the activity or a subclass; fields are written directly on
 * target, so they must not be private.
 */
public class ClientInfoDetailsActivity$$ViewBinder<T extends ClientInfoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, and each lookup is immediately cast into its
    // field before the next one overwrites it.
    View view;
    // The description names both the field and the click method, so a missing rl_back view reports
    // exactly which binding failed.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores a tap that arrives while a previous click is still being
    // dispatched, so a quick double tap on back or edit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both header listeners call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_zw, "field 'tvZw'");
    target.tvZw = finder.castView(view, R.id.tv_zw, "field 'tvZw'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_zj, "field 'tvZj'");
    target.tvZj = finder.castView(view, R.id.tv_zj, "field 'tvZj'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // llCity and llXsFrom are cast to the container type declared in the activity; castView fails
    // if the layout uses an incompatible view class for these ids.
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_xs_from, "field 'tvXsFrom'");
    target.tvXsFrom = finder.castView(view, R.id.tv_xs_from, "field 'tvXsFrom'");
    view = finder.findRequiredView(source, R.id.ll_xs_from, "field 'llXsFrom'");
    target.llXsFrom = finder.castView(view, R.id.ll_xs_from, "field 'llXsFrom'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_wz, "field 'tvWz'");
    target.tvWz = finder.castView(view, R.id.tv_wz, "field 'tvWz'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_gjzt, "field 'tvGjzt'");
    target.tvGjzt = finder.castView(view, R.id.tv_gjzt, "field 'tvGjzt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the references to the views; this list mirrors bind, so a
    // field added there has to be nulled here as well.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvZw = null;
    target.tvPhone = null;
    target.tvZj = null;
    target.tvEmail = null;
    target.tvQq = null;
    target.tvWx = null;
    target.tvCompanyName = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvAddress = null;
    target.tvXsFrom = null;
    target.llXsFrom = null;
    target.tvDesc = null;
    target.tvWz = null;
    target.tvVip = null;
    target.tvLevel = null;
    target.tvRight = null;
    target.tvGjzt = null;
  }
}
