/*
 * Attaches the document detail screen's views to a DocDetailActivity. bind looks up each required
 * view by resource id in the source, casts it to the field's type and stores it on the target, and
 * gives the back row a click handler that calls the activity's onClick. unbind nulls the same ten
 * fields, so its list must stay in step with bind. bind has to run before anything reads these
 * fields.
 */
package com.talvalor.office.activity.work.office.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class DocDetailActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.document.DocDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names both the field and the click method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining views only fill fields; none of them gets a listener here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_create_man, "field 'mTvCreateMan'");
    target.mTvCreateMan = finder.castView(view, R.id.tv_create_man, "field 'mTvCreateMan'");
    view = finder.findRequiredView(source, R.id.tv_docname, "field 'mTvDocname'");
    target.mTvDocname = finder.castView(view, R.id.tv_docname, "field 'mTvDocname'");
    view = finder.findRequiredView(source, R.id.tv_doctype, "field 'mTvDoctype'");
    target.mTvDoctype = finder.castView(view, R.id.tv_doctype, "field 'mTvDoctype'");
    view = finder.findRequiredView(source, R.id.tv_doctime, "field 'mTvDoctime'");
    target.mTvDoctime = finder.castView(view, R.id.tv_doctime, "field 'mTvDoctime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to views; the back row's click listener
    // is left on the view itself.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mImgIcon = null;
    target.mTvCreateMan = null;
    target.mTvDocname = null;
    target.mTvDoctype = null;
    target.mTvDoctime = null;
    target.mTvContent = null;
  }
}
