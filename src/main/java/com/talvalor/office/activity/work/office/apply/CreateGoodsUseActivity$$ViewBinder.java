/*
 * Binds the goods-use request screen's views into the activity's fields and routes their clicks to
 * the activity's single onClick handler. bind looks up each id with findRequiredView and casts it
 * to the field's type with castView. It attaches a listener to the five clickable views: back,
 * right header, approval-flow row, add-goods row and commit. unbind sets all twelve bound fields
 * back to null, so the activity keeps no view references after it is torn down.
 */
package com.talvalor.office.activity.work.office.apply;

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

public class CreateGoodsUseActivity$$ViewBinder<T extends CreateGoodsUseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same lookup result is both cast into
        // the field and given the listener.
        View view;
        // The description string appears only in the exception ButterKnife throws when the id is
        // absent from the layout, so a missing view fails at bind time rather than later as a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener drops further taps until the main thread has posted its
        // re-enable, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same method; the activity tells the views apart
                // by view id.
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one expression, with no listener
        // attached.
        target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvApprovalFlow = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtGoodsName = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'"), R.id.et_goods_name, "field 'mEtGoodsName'");
        // The cast fails if the layout declares a different class for this id.
        target.mLvGoodsUse = (mListView) finder.castView(finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'"), R.id.lv_goods_use, "field 'mLvGoodsUse'");
        view = (View) finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
        target.mLlAddGoods = (LinearLayout) finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtGoodsRemark = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        target.mRvPhoto = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulling the fields here lets the views be garbage-collected even while the activity object
     * itself is still referenced.
     */
    @Override
    public void unbind(T target) {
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
