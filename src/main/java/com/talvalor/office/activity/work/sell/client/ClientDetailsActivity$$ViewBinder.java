/*
 * Attaches a ClientDetailsActivity to its inflated layout. bind looks up each required view by
 * resource id in source and stores it, cast to the field's type, in the matching target field. For
 * the ten clickable ids it also adds a debouncing listener that forwards to target.onClick, which
 * then switches on the view id. unbind clears the same fields so the activity stops holding views
 * once it is torn down. bind has to run after the layout is in place: every lookup is required, so
 * a missing id makes the whole bind fail, and the quoted description strings only label that
 * failure.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Generic over T, so a subclass of ClientDetailsActivity binds through this same code; the target
 * is reached only through its package-visible fields and its onClick method.
 */
public class ClientDetailsActivity$$ViewBinder<T extends ClientDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // lookup overwrites it.
    View view;
    // The description names both the field and onClick because this view gets stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back or on a navigation row starts a single action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares the target's one onClick; passing the view through lets that
        // method choose the action by getId.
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
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.rl_compy_info, "field 'rlCompyInfo' and method 'onClick'");
    target.rlCompyInfo = finder.castView(view, R.id.rl_compy_info, "field 'rlCompyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum'");
    target.tvFollowNum = finder.castView(view, R.id.tv_follow_num, "field 'tvFollowNum'");
    view = finder.findRequiredView(source, R.id.rl_n_record, "field 'rlNRecord'");
    target.rlNRecord = finder.castView(view, R.id.rl_n_record, "field 'rlNRecord'");
    view = finder.findRequiredView(source, R.id.iv_follow_avatar, "field 'ivFollowAvatar'");
    target.ivFollowAvatar = finder.castView(view, R.id.iv_follow_avatar, "field 'ivFollowAvatar'");
    view = finder.findRequiredView(source, R.id.tv_follow_name, "field 'tvFollowName'");
    target.tvFollowName = finder.castView(view, R.id.tv_follow_name, "field 'tvFollowName'");
    view = finder.findRequiredView(source, R.id.tv_follow_content, "field 'tvFollowContent'");
    target.tvFollowContent = finder.castView(view, R.id.tv_follow_content, "field 'tvFollowContent'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg'");
    target.llImg = finder.castView(view, R.id.ll_img, "field 'llImg'");
    // viewLine is declared as a plain View, so it is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.rl_y_record, "field 'rlYRecord'");
    target.rlYRecord = finder.castView(view, R.id.rl_y_record, "field 'rlYRecord'");
    view = finder.findRequiredView(source, R.id.ll_follow_record, "field 'llFollowRecord' and method 'onClick'");
    target.llFollowRecord = finder.castView(view, R.id.ll_follow_record, "field 'llFollowRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_log, "field 'ivLog'");
    target.ivLog = finder.castView(view, R.id.iv_log, "field 'ivLog'");
    view = finder.findRequiredView(source, R.id.tv_log_num, "field 'tvLogNum'");
    target.tvLogNum = finder.castView(view, R.id.tv_log_num, "field 'tvLogNum'");
    view = finder.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onClick'");
    target.llLog = finder.castView(view, R.id.ll_log, "field 'llLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gv is cast to the custom mGridView type that the owner grid adapter is later set on.
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    // tv_creat and tv_edit get listeners even while hidden; their visibility is decided later from
    // the loaded record.
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'onClick'");
    target.ivDismiss = finder.castView(view, R.id.iv_dismiss, "field 'ivDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_remind, "field 'llRemind'");
    target.llRemind = finder.castView(view, R.id.ll_remind, "field 'llRemind'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_yjcj, "field 'tvYjcj'");
    target.tvYjcj = finder.castView(view, R.id.tv_yjcj, "field 'tvYjcj'");
    view = finder.findRequiredView(source, R.id.tv_ycj, "field 'tvYcj'");
    target.tvYcj = finder.castView(view, R.id.tv_ycj, "field 'tvYcj'");
    view = finder.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onClick'");
    target.llContract = finder.castView(view, R.id.ll_contract, "field 'llContract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvRecycler is the last view bound; it receives the photo grid only when the latest follow-up
    // entry has images.
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'");
    target.rvRecycler = finder.castView(view, R.id.rv_recycler, "field 'rvRecycler'");
  }

  /**
   * Nulls exactly the fields assigned in bind. Only the references are cleared: the click
   * listeners set in bind remain on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.ivCall = null;
    target.tvCompanyName = null;
    target.rlCompyInfo = null;
    target.ivBack = null;
    target.tvFollowNum = null;
    target.rlNRecord = null;
    target.ivFollowAvatar = null;
    target.tvFollowName = null;
    target.tvFollowContent = null;
    target.tvState = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llImg = null;
    target.viewLine = null;
    target.rlYRecord = null;
    target.llFollowRecord = null;
    target.ivLog = null;
    target.tvLogNum = null;
    target.llLog = null;
    target.gv = null;
    target.tvCreat = null;
    target.ivDismiss = null;
    target.llRemind = null;
    target.tvEdit = null;
    target.tvRemind = null;
    target.tvTime = null;
    target.ivRight = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvLevel = null;
    target.tvYjcj = null;
    target.tvYcj = null;
    target.llContract = null;
    target.rvRecycler = null;
  }
}
