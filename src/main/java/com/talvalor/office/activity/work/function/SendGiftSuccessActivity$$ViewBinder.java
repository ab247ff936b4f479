/*
 * Connects SendGiftSuccessActivity's annotated view fields to the views of its layout and clears
 * them again. bind finds each required id in source, casts it to the matching field type and
 * assigns it to target. It wires the right header container so that a click calls
 * target.onClick(). unbind nulls all eleven fields, so bind must run against a layout that already
 * contains every id.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SendGiftSuccessActivity$$ViewBinder<T extends SendGiftSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, makes the finder fail with the quoted field text,
    // so the layout must define all of these ids.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // Repeated taps are debounced: after one click, further clicks are ignored until the posted
    // re-enable runs, so onClick fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_11, "field 'mImg11'");
    target.mImg11 = finder.castView(view, R.id.img_11, "field 'mImg11'");
    view = finder.findRequiredView(source, R.id.tv_suc, "field 'mTvSuc'");
    target.mTvSuc = finder.castView(view, R.id.tv_suc, "field 'mTvSuc'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.rl_01, "field 'mRl01'");
    target.mRl01 = finder.castView(view, R.id.rl_01, "field 'mRl01'");
    // R.id.lv must be a view of the activity's mListView type for castView to succeed.
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_all_coin, "field 'mTvAllCoin'");
    target.mTvAllCoin = finder.castView(view, R.id.tv_all_coin, "field 'mTvAllCoin'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mImg11 = null;
    target.mTvSuc = null;
    target.mTvContent = null;
    target.mRl01 = null;
    target.mLv = null;
    target.mTvName = null;
    target.mTvAllCoin = null;
  }
}
