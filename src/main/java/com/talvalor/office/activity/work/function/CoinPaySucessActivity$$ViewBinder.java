/*
 * Connects CoinPaySucessActivity's annotated view fields to the views of its layout, and later
 * detaches them. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it in target. It also gives the right-hand header container a click listener
 * that forwards to target.onClick(). unbind clears every field bind filled. bind must run only
 * after the layout holding all these ids is in place, because every lookup is required.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinPaySucessActivity$$ViewBinder<T extends CoinPaySucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id below must exist in the layout. castView reports the same text when the
    // view is not of the field's type.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The description names both the field and onClick because this one lookup serves the field
    // assignment and the click wiring just after it.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_suc, "field 'mImgSuc'");
    target.mImgSuc = finder.castView(view, R.id.img_suc, "field 'mImgSuc'");
    view = finder.findRequiredView(source, R.id.tv_txt, "field 'mTvTxt'");
    target.mTvTxt = finder.castView(view, R.id.tv_txt, "field 'mTvTxt'");
    view = finder.findRequiredView(source, R.id.line_01, "field 'mLine01'");
    // mLine01 is declared as a plain View, so the found view is stored without a cast.
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.tv_txt_name, "field 'mTvTxtName'");
    target.mTvTxtName = finder.castView(view, R.id.tv_txt_name, "field 'mTvTxtName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.ly_con, "field 'mLyCon'");
    target.mLyCon = finder.castView(view, R.id.ly_con, "field 'mLyCon'");
    view = finder.findRequiredView(source, R.id.img_gift_pic, "field 'mImgGiftPic'");
    target.mImgGiftPic = finder.castView(view, R.id.img_gift_pic, "field 'mImgGiftPic'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'mTvCoinNum'");
    target.mTvCoinNum = finder.castView(view, R.id.tv_coin_num, "field 'mTvCoinNum'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Nulls the same thirteen fields bind assigned, so the target keeps no references to the
   * layout's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mImgSuc = null;
    target.mTvTxt = null;
    target.mLine01 = null;
    target.mTvTxtName = null;
    target.mTvMoney = null;
    target.mLyCon = null;
    target.mImgGiftPic = null;
    target.mTvCoinNum = null;
    target.mEtRemark = null;
  }
}
