/*
 * Finds each view of the contact details layout in the source by id, casts it to its declared type
 * and stores it in the matching field of the target activity. Seven of the views also act as
 * buttons, and each gets a listener that forwards the click to target.onClick(v), so a single
 * switch in the activity handles every button. bind has to run before the activity reads any of
 * these fields. unbind clears all sixteen fields that bind set, so the activity keeps no views
 * after it.
 */
package com.talvalor.office.activity.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ContactInfoDetailsActivity$$ViewBinder<T extends ContactInfoDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached before the
        // next findRequiredView replaces it.
        View view;
        // The quoted text is the description ButterKnife reports when the layout has no view with
        // this id. A missing view stops binding with an error rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a double tap doesn't run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onClick'");
        target.rlEdit = finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views get a field but no listener.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
        target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
        view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
        target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
        target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
        target.llGift = finder.castView(view, R.id.ll_gift, "field 'llGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reward, "field 'llReward' and method 'onClick'");
        target.llReward = finder.castView(view, R.id.ll_reward, "field 'llReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
        target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
        view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
        target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // llContract is only stored here, with no listener. The activity shows or hides it as a
        // whole.
        view = finder.findRequiredView(source, R.id.ll_contract, "field 'llContract'");
        target.llContract = finder.castView(view, R.id.ll_contract, "field 'llContract'");
        // tv_call forwards to the same onClick as ll_call, and there both dial the shown phone
        // number.
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.rlEdit = null;
        target.ivAvatar = null;
        target.tvPhone = null;
        target.ivSex = null;
        target.tvDepart = null;
        target.llChat = null;
        target.llCall = null;
        target.llGift = null;
        target.llReward = null;
        target.tvQq = null;
        target.tvWx = null;
        target.tvEmail = null;
        target.tvName = null;
        target.llContract = null;
        target.tvCall = null;
    }
}
