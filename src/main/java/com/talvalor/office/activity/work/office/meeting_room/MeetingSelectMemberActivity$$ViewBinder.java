/*
 * Connects the member-selection screen's layout views to fields of the activity and routes their
 * clicks. bind looks up each required view by id in the source, casts it into the matching field,
 * and attaches debouncing listeners to the back, submit, search-clear and select-all views; each
 * listener forwards to the activity's single onClick, which switches on the view id. unbind sets
 * the same nine fields back to null so the activity no longer holds the views. bind has to run
 * after the layout is set, which is why the activity calls it right after setContentView.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MeetingSelectMemberActivity$$ViewBinder<T extends MeetingSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent from
    // the layout. The description string names the field and method in that error message.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = (View) finder.findRequiredView(source, R.id.query, "field 'mQuery'");
    target.mQuery = (AutoCompleteTextView) finder.castView(view, R.id.query, "field 'mQuery'");
    // The activity later calls setOnClickListener on this button in initEdittext. A view keeps
    // only its last click listener, so that later listener replaces this one.
    view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = (ImageButton) finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb, "field 'mCb'");
    target.mCb = (CheckBox) finder.castView(view, R.id.cb, "field 'mCb'");
    view = (View) finder.findRequiredView(source, R.id.ll_allPerson, "field 'mLlAllPerson' and method 'onClick'");
    target.mLlAllPerson = (LinearLayout) finder.castView(view, R.id.ll_allPerson, "field 'mLlAllPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) finder.castView(view, R.id.lv, "field 'mLv'");
  }

  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mCb = null;
    target.mLlAllPerson = null;
    target.mLv = null;
  }
}
