package com.talvalor.office.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ApplyFragment$$ViewBinder<T extends com.talvalor.office.fragment.ApplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'");
    target.rlTab = finder.castView(view, R.id.rl_tab, "field 'rlTab'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    view = finder.findRequiredView(source, R.id.ll_xtbg, "field 'llXtbg'");
    target.llXtbg = finder.castView(view, R.id.ll_xtbg, "field 'llXtbg'");
    view = finder.findRequiredView(source, R.id.ll_xsgl, "field 'llXsgl'");
    target.llXsgl = finder.castView(view, R.id.ll_xsgl, "field 'llXsgl'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.ll_sys, "field 'llSys' and method 'onClick'");
    target.llSys = finder.castView(view, R.id.ll_sys, "field 'llSys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manger_apply, "field 'llMangerApply' and method 'onClick'");
    target.llMangerApply = finder.castView(view, R.id.ll_manger_apply, "field 'llMangerApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complate, "field 'tvComplate' and method 'onClick'");
    target.tvComplate = finder.castView(view, R.id.tv_complate, "field 'tvComplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_tab, "field 'rlEditTab'");
    target.rlEditTab = finder.castView(view, R.id.rl_edit_tab, "field 'rlEditTab'");
    view = finder.findRequiredView(source, R.id.ll_dbsc, "field 'llDbsc' and method 'onClick'");
    target.llDbsc = finder.castView(view, R.id.ll_dbsc, "field 'llDbsc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rxds, "field 'llRxds' and method 'onClick'");
    target.llRxds = finder.castView(view, R.id.ll_rxds, "field 'llRxds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lswl, "field 'llLswl' and method 'onClick'");
    target.llLswl = finder.castView(view, R.id.ll_lswl, "field 'llLswl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kscz, "field 'llKscz' and method 'onClick'");
    target.llKscz = finder.castView(view, R.id.ll_kscz, "field 'llKscz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlTab = null;
    target.ivClose = null;
    target.rlBanner = null;
    target.llXtbg = null;
    target.llXsgl = null;
    target.sv = null;
    target.llSys = null;
    target.llMangerApply = null;
    target.tvComplate = null;
    target.rlEditTab = null;
    target.llDbsc = null;
    target.llRxds = null;
    target.llLswl = null;
    target.llKscz = null;
  }
}
