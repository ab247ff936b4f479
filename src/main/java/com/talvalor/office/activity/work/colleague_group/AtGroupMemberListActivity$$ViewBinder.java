/*
 * Binds AtGroupMemberListActivity's annotated fields from its inflated layout. Each id is looked
 * up as a required view and cast into the field of the same name. The rl_back, rl_right and
 * ll_member views also get debouncing listeners that forward the tapped view to the activity's
 * onClick, which decides by id. unbind clears every field again. bind only works after the layout
 * is set, because every lookup is required.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.utils.colleagueGroup.MySideBar;

/**
 * Bounding T by the activity type lets the binder assign the activity's package-private fields
 * directly.
 */
public class AtGroupMemberListActivity$$ViewBinder<T extends AtGroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout; the description string names
        // the field and method in that failure.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener ignores rapid repeat taps and passes the tapped view on, so
        // onClick can switch on its id.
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
        // The search field, clear button and the fields below get only field assignment here, with
        // no listener.
        view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
        target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
        view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
        target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
        target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
        view = finder.findRequiredView(source, R.id.iv_number_img, "field 'mIvNumberImg'");
        target.mIvNumberImg = finder.castView(view, R.id.iv_number_img, "field 'mIvNumberImg'");
        view = finder.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName'");
        target.mTvMemberName = finder.castView(view, R.id.tv_member_name, "field 'mTvMemberName'");
        view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
        target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'");
        target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
        view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
        target.mTvLetter = finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
        // castView fails here if the layout's view at this id cannot be cast to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.myView, "field 'mMyView'");
        target.mMyView = finder.castView(view, R.id.myView, "field 'mMyView'");
        view = finder.findRequiredView(source, R.id.llParent, "field 'mLlParent'");
        target.mLlParent = finder.castView(view, R.id.llParent, "field 'mLlParent'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mQuery = null;
        target.mSearchClear = null;
        target.mTvTitleName = null;
        target.mIvNumberImg = null;
        target.mTvMemberName = null;
        target.mLlMember = null;
        target.mLvGroup = null;
        target.mTvLetter = null;
        target.mMyView = null;
        target.mLlParent = null;
    }
}
