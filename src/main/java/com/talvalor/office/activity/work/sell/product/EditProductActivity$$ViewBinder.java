/*
 * Fills an EditProductActivity's view fields and click handlers. bind looks up each required view
 * by resource ID in the source, casts it into the matching field, and gives the four tappable
 * containers a debounced listener that forwards to target.onClick. unbind sets those same fourteen
 * fields back to null. bind has to run before the activity reads any of these fields. The
 * description strings given to the finder name the field, and the method where there is one, that
 * is reported if a view is missing or has the wrong type.
 */
package com.talvalor.office.activity.work.sell.product;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class EditProductActivity$$ViewBinder<T extends EditProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One looked-up view is stored in the field and also receives the click listener, so the field
    // and the click target are the same object.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on back
    // reaches onClick once. Each listener passes the clicked view on unchanged, because onClick
    // chooses its action by that view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and right-hand label get no listener. Only the containers rl_back, rl_right,
    // ll_pro_type and ll_depot react to taps.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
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
    // The category row's container takes the tap while tvProType only shows the chosen name. The
    // depot row below follows the same pattern.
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
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; listeners set on the views in bind are not removed
    // by this method.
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
  }
}
