/*
 * Connects the views of the client form screen to their fields on the screen object and sends each
 * tappable view's clicks to that object's single onClick method. bind must run after the screen's
 * layout is in place, because every lookup goes through the given source. unbind drops the same
 * field references when the screen is torn down. The set of views that get a click listener here
 * must match the ids that onClick switches on, or a tap reaches a branch that does nothing.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on the concrete screen class so it can write straight into the screen's package-visible
 * fields without reflection.
 */
public class CreatClientActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.client.CreatClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it and never to a later one.
    View view;
    // findRequiredView fails at bind time instead of returning null when the id is missing from
    // the layout. The text names the field and method so the failure message shows which binding
    // broke.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks the found view against the declared field type, for example RelativeLayout
    // here, and the same text is used if that cast fails.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap on back or the
    // finish button does not open two dialogs or send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine tappable views share this one target method, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Title and right-hand label get fields only; the screen sets their text itself in its own
    // setup.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The right-hand container, not its label, is the tap target, so the whole area starts the
    // finish and save path.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_follow_state, "field 'tvFollowState'");
    target.tvFollowState = finder.castView(view, R.id.tv_follow_state, "field 'tvFollowState'");
    view = finder.findRequiredView(source, R.id.ll_follow_state, "field 'llFollowState' and method 'onClick'");
    target.llFollowState = finder.castView(view, R.id.ll_follow_state, "field 'llFollowState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex and VIP icons are tappable toggles; the screen swaps their images on each tap.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'onClick'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_zw, "field 'etZw'");
    target.etZw = finder.castView(view, R.id.et_zw, "field 'etZw'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_zj, "field 'etZj'");
    target.etZj = finder.castView(view, R.id.et_zj, "field 'etZj'");
    // The VIP toggle follows the same pattern as the sex icon: a field plus a forwarded click.
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clinet_type, "field 'tvClinetType'");
    target.tvClinetType = finder.castView(view, R.id.tv_clinet_type, "field 'tvClinetType'");
    view = finder.findRequiredView(source, R.id.ll_client_type, "field 'llClientType' and method 'onClick'");
    target.llClientType = finder.castView(view, R.id.ll_client_type, "field 'llClientType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_qq, "field 'etQq'");
    target.etQq = finder.castView(view, R.id.et_qq, "field 'etQq'");
    view = finder.findRequiredView(source, R.id.et_wx, "field 'etWx'");
    target.etWx = finder.castView(view, R.id.et_wx, "field 'etWx'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_wz, "field 'etWz'");
    target.etWz = finder.castView(view, R.id.et_wz, "field 'etWz'");
    view = finder.findRequiredView(source, R.id.tv_kh_from, "field 'tvKhFrom'");
    target.tvKhFrom = finder.castView(view, R.id.tv_kh_from, "field 'tvKhFrom'");
    view = finder.findRequiredView(source, R.id.ll_kh_from, "field 'llKhFrom' and method 'onClick'");
    target.llKhFrom = finder.castView(view, R.id.ll_kh_from, "field 'llKhFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    // Last binding; after it every field the screen uses in its handlers is non-null.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references so the screen no longer points at its old views. The click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound, one for every field set in bind.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etName = null;
    target.tvFollowState = null;
    target.llFollowState = null;
    target.ivSex = null;
    target.etZw = null;
    target.etPhone = null;
    target.etZj = null;
    target.ivVip = null;
    target.tvClinetType = null;
    target.llClientType = null;
    target.etEmail = null;
    target.etQq = null;
    target.etWx = null;
    target.etCompanyName = null;
    target.tvCity = null;
    target.llCity = null;
    target.etAddress = null;
    target.etWz = null;
    target.tvKhFrom = null;
    target.llKhFrom = null;
    target.etDesc = null;
    target.ivLocation = null;
  }
}
