/*
 * Wires SendGiftActivity's view fields and click handling to the inflated layout. bind resolves
 * each layout id through the finder against source, casts the found view to the field's declared
 * widget type and stores it on target. For the six clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, so one switch in the activity handles
 * every tap. unbind reverses only the field assignments, setting all 23 fields back to null, and
 * is meant to run after bind for the same target.
 */
package com.talvalor.office.activity.work.function;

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
 * Typed on any subclass of SendGiftActivity through T; the fields it writes have to stay
 * non-private members in this package for the direct assignments below to compile.
 */
public class SendGiftActivity$$ViewBinder<T extends SendGiftActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids fails the whole
     * bind with an exception whose text includes the quoted description, instead of leaving a null
     * field behind. A view of the wrong class fails in castView the same way.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; after the next assignment only the typed field still holds the
        // previous view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread runs the re-enable it posts, so a fast double tap on back or send does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick with the clicked view, and the activity
                // tells them apart by view id, so these ids must match the cases in its switch.
                target.onClick(p0);
            }
        });
        // Display-only fields are looked up and cast with no listener attached.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_coin_balance, "field 'mTvCoinBalance'");
        target.mTvCoinBalance = (TextView) finder.castView(view, R.id.tv_coin_balance, "field 'mTvCoinBalance'");
        view = (View) finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
        target.mTvRecharge = (TextView) finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_gallery, "field 'mLlGallery'");
        target.mLlGallery = (LinearLayout) finder.castView(view, R.id.ll_gallery, "field 'mLlGallery'");
        view = (View) finder.findRequiredView(source, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'");
        target.mIvSendGiftPerson = (ImageView) finder.castView(view, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'");
        view = (View) finder.findRequiredView(source, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson' and method 'onClick'");
        target.mRlSendGiftPerson = (RelativeLayout) finder.castView(view, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_empty_gift, "field 'mTvEmptyGift'");
        target.mTvEmptyGift = (TextView) finder.castView(view, R.id.tv_empty_gift, "field 'mTvEmptyGift'");
        view = (View) finder.findRequiredView(source, R.id.tv_gift_money, "field 'mTvGiftMoney'");
        target.mTvGiftMoney = (TextView) finder.castView(view, R.id.tv_gift_money, "field 'mTvGiftMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney'");
        target.mTvAllMoney = (TextView) finder.castView(view, R.id.tv_all_money, "field 'mTvAllMoney'");
        view = (View) finder.findRequiredView(source, R.id.ll_money, "field 'mLlMoney'");
        target.mLlMoney = (LinearLayout) finder.castView(view, R.id.ll_money, "field 'mLlMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_gift, "field 'mTvSendGift' and method 'onClick'");
        target.mTvSendGift = (TextView) finder.castView(view, R.id.tv_send_gift, "field 'mTvSendGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole ll_gift_bottom container is clickable; the activity opens the basket list from
        // it only when at least one gift is selected.
        view = (View) finder.findRequiredView(source, R.id.ll_gift_bottom, "field 'mLlGiftBottom' and method 'onClick'");
        target.mLlGiftBottom = (LinearLayout) finder.castView(view, R.id.ll_gift_bottom, "field 'mLlGiftBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_gift_blanket, "field 'mImgGiftBlanket'");
        target.mImgGiftBlanket = (ImageView) finder.castView(view, R.id.img_gift_blanket, "field 'mImgGiftBlanket'");
        view = (View) finder.findRequiredView(source, R.id.tv_gift_num, "field 'mTvGiftNum'");
        target.mTvGiftNum = (TextView) finder.castView(view, R.id.tv_gift_num, "field 'mTvGiftNum'");
        view = (View) finder.findRequiredView(source, R.id.rl_gift_bottom, "field 'mRlGiftBottom'");
        target.mRlGiftBottom = (RelativeLayout) finder.castView(view, R.id.rl_gift_bottom, "field 'mRlGiftBottom'");
        // The activity reads this EditText when sending, trimming its text into the greeting
        // remark.
        view = (View) finder.findRequiredView(source, R.id.et_greeting, "field 'mEtGreeting'");
        target.mEtGreeting = (EditText) finder.castView(view, R.id.et_greeting, "field 'mEtGreeting'");
        view = (View) finder.findRequiredView(source, R.id.rl_greeting, "field 'mRlGreeting'");
        target.mRlGreeting = (RelativeLayout) finder.castView(view, R.id.rl_greeting, "field 'mRlGreeting'");
        view = (View) finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'rl'");
        view = (View) finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'");
        target.mIvGift = (ImageView) finder.castView(view, R.id.iv_gift, "field 'mIvGift'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    }

    /**
     * Clears each reference set in bind so the target no longer holds its views. The click
     * listeners attached in bind stay on the views and keep pointing at target until those views
     * are discarded.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvCoinBalance = null;
        target.mTvRecharge = null;
        target.mLlGallery = null;
        target.mIvSendGiftPerson = null;
        target.mRlSendGiftPerson = null;
        target.mTvEmptyGift = null;
        target.mTvGiftMoney = null;
        target.mTvAllMoney = null;
        target.mLlMoney = null;
        target.mTvSendGift = null;
        target.mLlGiftBottom = null;
        target.mImgGiftBlanket = null;
        target.mTvGiftNum = null;
        target.mRlGiftBottom = null;
        target.mEtGreeting = null;
        target.mRlGreeting = null;
        target.rl = null;
        target.mIvGift = null;
        target.mTvName = null;
    }
}
