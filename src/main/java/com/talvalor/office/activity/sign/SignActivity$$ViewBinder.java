/*
 * Binds the sign screen's views into a SignActivity. bind looks up eleven required views by id in
 * the source through the Finder, casts each one and stores it in the matching target field. The
 * back, right and sign-image views also get a listener that forwards taps to target.onClick. The
 * target's fields may only be used after bind has run. unbind sets every field back to null but
 * leaves the click listeners on the views.
 */
package com.talvalor.office.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.talvalor.office.R;

/**
 * The type parameter lets the same binder fill any subclass of SignActivity, because it only
 * touches fields declared there.
 */
public class SignActivity$$ViewBinder<T extends com.talvalor.office.activity.sign.SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the source has no view with this id,
    // so a layout missing any of these ids breaks binding outright.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops extra taps that arrive before the main thread re-enables
    // clicks, so a quick double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and right-text are bound as fields only; they have no listener.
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
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'");
    target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rv_record, "field 'mRvRecord'");
    target.mRvRecord = finder.castView(view, R.id.rv_record, "field 'mRvRecord'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    // The sign image is the third view routed to onClick, which tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.img_Sign, "field 'mImgSign' and method 'onClick'");
    target.mImgSign = finder.castView(view, R.id.img_Sign, "field 'mImgSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; after this any target code that reads them sees null.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mIvAd = null;
    target.mMapView = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mRvRecord = null;
    target.mLlNoData = null;
    target.mImgSign = null;
  }
}
