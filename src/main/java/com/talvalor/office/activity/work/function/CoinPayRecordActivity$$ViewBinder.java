/*
 * Puts the recharge record screen's views into the fields of a CoinPayRecordActivity. bind finds
 * each required view by id, casts it to the field's type and assigns it, and unbind clears every
 * field it set. Two views, the back row and the year label, get debounced listeners. Both
 * listeners call the target's onClick with the clicked view, so that method tells them apart by
 * id. bind has to run after the layout has been set, because each lookup reads from it.
 */
package com.talvalor.office.activity.work.function;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinPayRecordActivity$$ViewBinder<T extends CoinPayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here, with this description in the message. The text names the method as
    // well because this view also receives a click listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'mTvCoinNum'");
    target.mTvCoinNum = finder.castView(view, R.id.tv_coin_num, "field 'mTvCoinNum'");
    view = finder.findRequiredView(source, R.id.img_down, "field 'mImgDown'");
    target.mImgDown = finder.castView(view, R.id.img_down, "field 'mImgDown'");
    // The year label is clickable too. Its listener has to be set while view still refers to the
    // label, before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is set to null so the activity releases its view references. Keep
    // this list in step with bind.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvMoney = null;
    target.mTvCoinNum = null;
    target.mImgDown = null;
    target.mTvDate = null;
    target.mRv = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
