/*
 * Wires the views of a product-entry screen into the target activity's fields and routes taps on
 * four of them to its single onClick handler. bind looks up each view by resource id in the given
 * source, casts it to the field's type and assigns it. unbind nulls every field that bind set, so
 * the activity stops holding the views. bind must run after the layout is inflated, because
 * findRequiredView expects every listed id to be present.
 */
package com.talvalor.office.activity.work.sell.product;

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
 * T is bounded to CreatProductActivity so the binder can write that activity's package-visible
 * fields directly.
 */
public class CreatProductActivity$$ViewBinder<T extends CreatProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; right after a lookup it is also the view that gets a click listener,
    // if any.
    View view;
    // The description string names the field and method, so a failed lookup can report what was
    // being bound.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores a further click that arrives while an earlier one is still
    // being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The same listener pattern is used for rl_right, ll_pro_type and ll_depot; all four share
    // target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pro_name, "field 'etProName'");
    target.etProName = finder.castView(view, R.id.et_pro_name, "field 'etProName'");
    view = finder.findRequiredView(source, R.id.et_pro_code, "field 'etProCode'");
    target.etProCode = finder.castView(view, R.id.et_pro_code, "field 'etProCode'");
    view = finder.findRequiredView(source, R.id.et_cost_price, "field 'etCostPrice'");
    target.etCostPrice = finder.castView(view, R.id.et_cost_price, "field 'etCostPrice'");
    view = finder.findRequiredView(source, R.id.et_sell_price, "field 'etSellPrice'");
    target.etSellPrice = finder.castView(view, R.id.et_sell_price, "field 'etSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_pro_type, "field 'tvProType'");
    target.tvProType = finder.castView(view, R.id.tv_pro_type, "field 'tvProType'");
    view = finder.findRequiredView(source, R.id.ll_pro_type, "field 'llProType' and method 'onClick'");
    target.llProType = finder.castView(view, R.id.ll_pro_type, "field 'llProType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pro_store, "field 'etProStore'");
    target.etProStore = finder.castView(view, R.id.et_pro_store, "field 'etProStore'");
    view = finder.findRequiredView(source, R.id.tv_depot, "field 'tvDepot'");
    target.tvDepot = finder.castView(view, R.id.tv_depot, "field 'tvDepot'");
    view = finder.findRequiredView(source, R.id.ll_depot, "field 'llDepot' and method 'onClick'");
    target.llDepot = finder.castView(view, R.id.ll_depot, "field 'llDepot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    // No click handler here; the activity gives this list its own layout manager and adapter.
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'");
    target.rvRecycler = finder.castView(view, R.id.rv_recycler, "field 'rvRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fifteen fields that bind assigned; the click listeners stay on the views
    // themselves.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etProName = null;
    target.etProCode = null;
    target.etCostPrice = null;
    target.etSellPrice = null;
    target.tvProType = null;
    target.llProType = null;
    target.etProStore = null;
    target.tvDepot = null;
    target.llDepot = null;
    target.etDesc = null;
    target.rvRecycler = null;
  }
}
