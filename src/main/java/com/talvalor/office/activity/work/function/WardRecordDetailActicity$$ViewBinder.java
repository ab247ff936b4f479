/*
 * Connects each view of the record-detail layout to the matching field of WardRecordDetailActicity
 * by resource id, and sends clicks on five of those views to the activity's single onClick method.
 * bind has to run after the activity's content view is set, because every lookup uses
 * findRequiredView, which throws when the id is absent. The description string passed with each
 * lookup names the field (and the method, if any), so the failure message identifies which binding
 * broke. unbind clears the same sixteen fields that bind assigns.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WardRecordDetailActicity$$ViewBinder<T extends WardRecordDetailActicity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each listener is therefore installed on
   * the view that was just cast into its field. target is final so the anonymous listeners can
   * call back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has been re-enabled on the main thread. A fast double tap on back therefore calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'");
    target.mIvSendGiftPerson = finder.castView(view, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'");
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'mTvCoins'");
    target.mTvCoins = finder.castView(view, R.id.tv_coins, "field 'mTvCoins'");
    view = finder.findRequiredView(source, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'");
    target.mRlSendGiftPerson = finder.castView(view, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'");
    // tv_name is both a field and a click target, so both uses appear in its description string.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_greeting, "field 'mTvGreeting'");
    target.mTvGreeting = finder.castView(view, R.id.tv_greeting, "field 'mTvGreeting'");
    view = finder.findRequiredView(source, R.id.rl_greeting, "field 'mRlGreeting'");
    target.mRlGreeting = finder.castView(view, R.id.rl_greeting, "field 'mRlGreeting'");
    view = finder.findRequiredView(source, R.id.iv_my_head, "field 'mIvMyHead'");
    target.mIvMyHead = finder.castView(view, R.id.iv_my_head, "field 'mIvMyHead'");
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'");
    target.mTvMyName = finder.castView(view, R.id.tv_my_name, "field 'mTvMyName'");
    view = finder.findRequiredView(source, R.id.rl_my_info, "field 'mRlMyInfo' and method 'onClick'");
    target.mRlMyInfo = finder.castView(view, R.id.rl_my_info, "field 'mRlMyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The id spelling tv_coins_recieve must match the layout exactly, or findRequiredView throws
    // during bind.
    view = finder.findRequiredView(source, R.id.tv_coins_recieve, "field 'mTvCoinsRecieve' and method 'onClick'");
    target.mTvCoinsRecieve = finder.castView(view, R.id.tv_coins_recieve, "field 'mTvCoinsRecieve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here, so the activity stops holding the views after
   * unbind. The click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mIvSendGiftPerson = null;
    target.mTvCoins = null;
    target.mRlSendGiftPerson = null;
    target.mTvName = null;
    target.mTvGreeting = null;
    target.mRlGreeting = null;
    target.mIvMyHead = null;
    target.mTvMyName = null;
    target.mRlMyInfo = null;
    target.mLlMain = null;
    target.mTvTime = null;
    target.mTvCoinsRecieve = null;
  }
}
