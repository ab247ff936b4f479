/*
 * Binds the views of the car-creation screen to the fields of a CreateCarActivity and wires its
 * tappable rows to the activity's single onClick method. bind looks up each view by id inside the
 * given source, casts it to the field's type and stores it on the target. Six of the views (back,
 * right-hand button, trademark, state, type and date rows) also get a listener that forwards
 * clicks to target.onClick, which then switches on the view id. unbind clears each of the 17 view
 * fields that bind assigned, so it pairs with one earlier bind call on the same target.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by CreateCarActivity so the binder can write that class's package-visible view
 * fields and call its onClick directly.
 */
public class CreateCarActivity$$ViewBinder<T extends CreateCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is stored in its field straight after
    // being found and cast.
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the description
    // string names the field and method involved, so the error points at what expected the view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView converts the found View to the field's declared type, here a RelativeLayout; a view
    // of another type under this id makes the cast fail with the same kind of description.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener suppresses a second click that arrives while one is still being
    // handled, so a fast double tap on back or submit runs onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every wired view forwards to the same target.onClick, passing the clicked view so the
        // activity can branch on its id.
        target.onClick(p0);
      }
    });
    // The title and right-hand text views are only bound, not clickable; taps on the right side
    // are caught by the enclosing rl_right layout below.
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
    view = finder.findRequiredView(source, R.id.tv_car_trademark, "field 'mTvCarTrademark'");
    target.mTvCarTrademark = finder.castView(view, R.id.tv_car_trademark, "field 'mTvCarTrademark'");
    view = finder.findRequiredView(source, R.id.ll_trademark, "field 'mLlTrademark' and method 'onClick'");
    target.mLlTrademark = finder.castView(view, R.id.ll_trademark, "field 'mLlTrademark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_state, "field 'mTvCarState'");
    target.mTvCarState = finder.castView(view, R.id.tv_car_state, "field 'mTvCarState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = finder.castView(view, R.id.ll_state, "field 'mLlState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plate-number and remark fields are EditTexts whose text is read later when the form is
    // submitted; they need no listener.
    view = finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'onClick'");
    target.mLlSelectType = finder.castView(view, R.id.ll_select_type, "field 'mLlSelectType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_select_data, "field 'mLlSelectData' and method 'onClick'");
    target.mLlSelectData = finder.castView(view, R.id.ll_select_data, "field 'mLlSelectData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'");
    target.mTvUploaddingPhoto = finder.castView(view, R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'");
    view = finder.findRequiredView(source, R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'");
    target.mTvUploaddingPhotoDesc = finder.castView(view, R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'");
    // The RecyclerView is the last view bound; the activity attaches its own layout manager and
    // adapter to it after binding.
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'mRvRecycler'");
    target.mRvRecycler = finder.castView(view, R.id.rv_recycler, "field 'mRvRecycler'");
  }

  /**
   * Nulling the fields drops the binder's references to the views, so a target kept alive after
   * its layout is gone does not hold on to them; reading a field after this gives null.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvCarTrademark = null;
    target.mLlTrademark = null;
    target.mTvCarState = null;
    target.mLlState = null;
    target.mEtNum = null;
    target.mTvCarType = null;
    target.mLlSelectType = null;
    target.mTvTime = null;
    target.mLlSelectData = null;
    target.mEtRemark = null;
    target.mTvUploaddingPhoto = null;
    target.mTvUploaddingPhotoDesc = null;
    target.mRvRecycler = null;
  }
}
