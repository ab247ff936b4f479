/*
 * Wires the views of the reward screen's layout to the fields of a WaywardActivity and routes
 * clicks on five of them to its single onClick(View) method. bind looks up each id in the source,
 * casts it to the field's type and assigns it. For rl_back, tv_right, img_header, btn_exceptional
 * and tv_go_top it also attaches a click listener right after the lookup. unbind clears every
 * field again. bind has to run after the layout is inflated, because every lookup is required.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on the activity so that each field can be assigned directly, which means the activity's
 * bound fields must stay non-private.
 */
public class WaywardActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.WaywardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment, so a listener must be set before the next findRequiredView call
    // replaces it.
    View view;
    // findRequiredView throws if the id is absent from the source, putting the quoted description
    // in its message, so a renamed or removed view fails here rather than showing up later as a
    // null field.
    view = finder.findRequiredView(source, R.id.titlebar_left_Img, "field 'mTitlebarLeftImg'");
    target.mTitlebarLeftImg = finder.castView(view, R.id.titlebar_left_Img, "field 'mTitlebarLeftImg'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so one gesture
    // does not fire the handler twice. Every listener forwards the clicked view, and onClick tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = finder.castView(view, R.id.img_header, "field 'mImgHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_choose_per, "field 'mTvChoosePer'");
    target.mTvChoosePer = finder.castView(view, R.id.tv_choose_per, "field 'mTvChoosePer'");
    view = finder.findRequiredView(source, R.id.my_coin, "field 'mMyCoin'");
    target.mMyCoin = finder.castView(view, R.id.my_coin, "field 'mMyCoin'");
    view = finder.findRequiredView(source, R.id.et_coin_num, "field 'mEtCoinNum'");
    target.mEtCoinNum = finder.castView(view, R.id.et_coin_num, "field 'mEtCoinNum'");
    view = finder.findRequiredView(source, R.id.ll_dianbi, "field 'mLlDianbi'");
    target.mLlDianbi = finder.castView(view, R.id.ll_dianbi, "field 'mLlDianbi'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.btn_exceptional, "field 'mBtnExceptional' and method 'onClick'");
    target.mBtnExceptional = finder.castView(view, R.id.btn_exceptional, "field 'mBtnExceptional'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_go_top, "field 'mTvGoTop' and method 'onClick'");
    target.mTvGoTop = finder.castView(view, R.id.tv_go_top, "field 'mTvGoTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_top, "field 'mLlGoTop'");
    target.mLlGoTop = finder.castView(view, R.id.ll_go_top, "field 'mLlGoTop'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after teardown; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftImg = null;
    target.mRlBack = null;
    target.mTitle = null;
    target.mTvRight = null;
    target.mRlTitle = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvChoosePer = null;
    target.mMyCoin = null;
    target.mEtCoinNum = null;
    target.mLlDianbi = null;
    target.mEtContent = null;
    target.mBtnExceptional = null;
    target.mTvAmount = null;
    target.mTvGoTop = null;
    target.mLlGoTop = null;
  }
}
