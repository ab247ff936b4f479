/*
 * Connects the views of NewCustomerDetailsActivity for ButterKnife. bind looks up each view by
 * resource id in the source, casts it into the matching field of the target, and gives the back
 * row a click listener that calls the activity's onClick. unbind clears those same six fields.
 * bind has to run after the layout is set, because every lookup is required and fails when the id
 * is absent.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class NewCustomerDetailsActivity$$ViewBinder<T extends NewCustomerDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This one view is both stored as rlBack and given the listener, so the listener has to be
        // attached before view is reused for the next lookup.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops rapid repeat taps, so the activity is finished only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references held by the activity.
        target.rlBack = null;
        target.tvTitle = null;
        target.llTitle = null;
        target.tvDesc = null;
        target.llEmpty = null;
        target.lv = null;
    }
}
