/*
 * Binds the activity's views to its fields and routes their clicks. `bind` looks up each view by
 * resource id in `source`, casts it to the field's type and stores it on the target. Six of these
 * views also get a click listener that forwards to the target's single `onClick`. `unbind` sets
 * every field that `bind` filled back to null, so the target stops holding the views. `bind` must
 * run after the layout containing all these ids is in place, because every lookup is a required
 * one.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.view.View;

import com.talvalor.office.R;

/**
 * T is bounded by the activity type so this class can write the activity's package-visible fields
 * directly and call its `onClick`.
 */
public class CreatClueActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.clue.CreatClueActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each `setOnClickListener` call attaches to the
        // view found just before it.
        View view;
        // `findRequiredView` fails with an error that quotes the description string when the id is
        // not in `source`; the text names the field and method involved, to make that error
        // readable.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // cleared, so a quick double tap runs `onClick` once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The clicked view is passed through unchanged so `onClick` can switch on its id
                // and tell the six sources apart.
                target.onClick(p0);
            }
        });
        // Views whose description mentions only a field, like this one, are just stored and get no
        // click listener.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        // The done button shares the same forwarding listener, and the debounce keeps a double tap
        // from starting two submit requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'onClick'");
        target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        // The sex icon is clickable so `onClick` can toggle the stored sex code and its image.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_zj, "field 'etZj'");
        target.etZj = finder.castView(view, R.id.et_zj, "field 'etZj'");
        view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
        target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
        view = finder.findRequiredView(source, R.id.et_qq, "field 'etQq'");
        target.etQq = finder.castView(view, R.id.et_qq, "field 'etQq'");
        view = finder.findRequiredView(source, R.id.et_wx, "field 'etWx'");
        target.etWx = finder.castView(view, R.id.et_wx, "field 'etWx'");
        view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
        target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
        view = finder.findRequiredView(source, R.id.et_zw, "field 'etZw'");
        target.etZw = finder.castView(view, R.id.et_zw, "field 'etZw'");
        view = finder.findRequiredView(source, R.id.et_wz, "field 'etWz'");
        target.etWz = finder.castView(view, R.id.et_wz, "field 'etWz'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
        target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
        // The city row forwards to `onClick`, which opens the province picker.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.tv_xs_from, "field 'tvXsFrom'");
        target.tvXsFrom = finder.castView(view, R.id.tv_xs_from, "field 'tvXsFrom'");
        view = finder.findRequiredView(source, R.id.ll_xs_from, "field 'llXsFrom' and method 'onClick'");
        target.llXsFrom = finder.castView(view, R.id.ll_xs_from, "field 'llXsFrom'");
        // The source row forwards to `onClick`, which shows the list of source types.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
        view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
        target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
        // The location icon forwards to `onClick`, which starts the place search for a result.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in `bind` remain on
        // the views themselves.
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.etName = null;
        target.ivSex = null;
        target.etPhone = null;
        target.etZj = null;
        target.etEmail = null;
        target.etQq = null;
        target.etWx = null;
        target.etCompanyName = null;
        target.etZw = null;
        target.etWz = null;
        target.tvCity = null;
        target.llCity = null;
        target.etAddress = null;
        target.tvXsFrom = null;
        target.llXsFrom = null;
        target.etDesc = null;
        target.ivLocation = null;
    }
}
