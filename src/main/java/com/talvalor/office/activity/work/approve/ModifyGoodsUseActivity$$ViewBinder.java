/*
 * Connects the twelve views of the goods-use edit screen to the matching fields of
 * ModifyGoodsUseActivity and sends clicks on five of them to its single onClick(View) method. bind
 * must run before the activity reads any of those fields, and unbind clears every reference so the
 * activity no longer holds the view tree.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * The generic bound T lets the binder serve ModifyGoodsUseActivity or a subclass of it, and it
 * writes the package-private fields directly.
 */
public class ModifyGoodsUseActivity$$ViewBinder<T extends ModifyGoodsUseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same three steps: it is looked up by id, cast to the field's type,
   * and, if it is clickable, given a listener. The quoted descriptions only end up in
   * ButterKnife's error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without rl_back stops binding
    // here.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // on back or commit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // rl_right and the back button share the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_goods_name holds the usage text that submit sends as article_use, not the names of
    // individual goods.
    view = finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'");
    target.mEtGoodsName = finder.castView(view, R.id.et_goods_name, "field 'mEtGoodsName'");
    view = finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    target.mLvGoodsUse = finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    // rv_photo is the grid where the activity shows both existing server images and newly picked
    // images.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    // tv_commit starts submit() through the activity's onClick switch.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind set. Click listeners stay on the views themselves,
   * which are released together with the layout.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtGoodsName = null;
    target.mLvGoodsUse = null;
    target.mLlAddGoods = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mTvCommit = null;
  }
}
