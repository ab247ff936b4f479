/*
 * Connects the views of TotalTrailDetailsActivity for ButterKnife. bind finds each required view
 * by id in the source, casts it to its declared type and stores it in the target's field. The back
 * row also gets a debounced click listener that calls the activity's onClick. The layout must
 * contain every id used here, including two ObservableScrollView containers and an mListView, or
 * the required lookup fails. unbind nulls exactly the fields that bind assigned.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.ObservableScrollView;
import com.talvalor.office.view.mListView;

public class TotalTrailDetailsActivity$$ViewBinder<T extends TotalTrailDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view found here is used twice: it is stored as rlBack and it also receives the click
        // listener, so both steps happen before view is reassigned.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // Repeated taps that arrive close together are ignored, so finish is triggered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the activity's public onClick, which takes no arguments, so the clicked
                // view p0 is not passed on.
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The seven TextViews from tv_name to tv_msg are only bound here; the activity does not
        // write to them in its shown code.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
        target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
        view = (View) finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
        target.tvWx = (TextView) finder.castView(view, R.id.tv_wx, "field 'tvWx'");
        view = (View) finder.findRequiredView(source, R.id.tv_smbf, "field 'tvSmbf'");
        target.tvSmbf = (TextView) finder.castView(view, R.id.tv_smbf, "field 'tvSmbf'");
        view = (View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
        // The title and content scroll views are bound as ObservableScrollView, so the activity
        // can attach the listeners that keep them scrolling together.
        view = (View) finder.findRequiredView(source, R.id.titlescroll, "field 'titlescroll'");
        target.titlescroll = (ObservableScrollView) finder.castView(view, R.id.titlescroll, "field 'titlescroll'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        // The list is cast to the custom mListView type, so the view with id lv in this layout
        // must be of that class.
        target.lv = (mListView) finder.castView(view, R.id.lv, "field 'lv'");
        view = (View) finder.findRequiredView(source, R.id.contentscroll, "field 'contentscroll'");
        target.contentscroll = (ObservableScrollView) finder.castView(view, R.id.contentscroll, "field 'contentscroll'");
        view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, so the activity holds no view references after
        // unbinding.
        target.rlBack = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvQq = null;
        target.tvWx = null;
        target.tvSmbf = null;
        target.tvEmail = null;
        target.tvMsg = null;
        target.llTitle = null;
        target.titlescroll = null;
        target.lv = null;
        target.contentscroll = null;
        target.tvDesc = null;
        target.llEmpty = null;
    }
}
