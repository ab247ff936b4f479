/*
 * Connects DataInfoAvtivity's view fields to the inflated layout and sends taps on fourteen of
 * those views to the activity's single onClick handler. bind looks up each id through the
 * ButterKnife Finder, which stops with the quoted description if a required view is absent. It
 * then casts the view to the field's declared type and stores it on the target. Views that also
 * name a method get a debouncing listener that forwards the tapped View. unbind clears every
 * reference bind set, so the fields are null again until the next bind.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.HorizontalProgressBar;
import com.talvalor.office.view.RoundProgressBar;

/**
 * Generic over the target type so any subclass of DataInfoAvtivity can be bound. The direct field
 * writes below compile only because the activity declares these fields without private, which
 * gives them package access from this class.
 */
public class DataInfoAvtivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.data.DataInfoAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its lookup and
    // before the variable is reassigned, so it lands on the view just found and not on the next
    // one.
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // missing from source. A layout without any of these ids therefore stops the bind at that
    // point, and fields assigned before it stay set.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView casts to the declared field type, here RelativeLayout. A view of an unrelated class
    // under that id fails with the field description in the message rather than with a bare
    // ClassCastException later.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing base class ignores a click that arrives before the reset queued by the
    // previous click has run. That flag is shared by all such listeners, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every listener in this method calls the same target.onClick with the tapped view, and
        // the activity tells sources apart by view id. A new clickable id therefore also needs a
        // case in that switch.
        target.onClick(p0);
      }
    });
    // Title and date labels are only stored; no listener is attached to them, so taps on them
    // reach no handler from this binder.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'");
    target.ivDate = finder.castView(view, R.id.iv_date, "field 'ivDate'");
    // The date row and the type row below both open the filter popup through onClick. Their text
    // and arrow views are bound separately so the activity can restyle them when a tab opens or
    // closes.
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    // Same shape as the date row: a label, an arrow icon and a clickable RelativeLayout container.
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The activity anchors its filter popup under llTab, so this lookup must succeed even though
    // no listener is set here.
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
    // rpb is cast to the app's RoundProgressBar. Under this id the layout must hold that class or
    // a subclass of it, or castView fails.
    view = finder.findRequiredView(source, R.id.rpb, "field 'rpb'");
    target.rpb = finder.castView(view, R.id.rpb, "field 'rpb'");
    view = finder.findRequiredView(source, R.id.tv_targe, "field 'tvTarge'");
    target.tvTarge = finder.castView(view, R.id.tv_targe, "field 'tvTarge'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.tv_complat, "field 'tvComplat'");
    target.tvComplat = finder.castView(view, R.id.tv_complat, "field 'tvComplat'");
    view = finder.findRequiredView(source, R.id.tv_complate, "field 'tvComplate'");
    target.tvComplate = finder.castView(view, R.id.tv_complate, "field 'tvComplate'");
    // The sales-completion block is a LinearLayout, unlike the RelativeLayout rows. The cast
    // follows the field type, so changing the tag in the layout means changing the field type too.
    view = finder.findRequiredView(source, R.id.ll_sell_complate, "field 'llSellComplate' and method 'onClick'");
    target.llSellComplate = finder.castView(view, R.id.ll_sell_complate, "field 'llSellComplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Nine blocks from here to the xzkh group follow one pattern: an icon, a label, a count text
    // and a RelativeLayout container. Only the container is wired to onClick.
    view = finder.findRequiredView(source, R.id.iv_htzje, "field 'ivHtzje'");
    target.ivHtzje = finder.castView(view, R.id.iv_htzje, "field 'ivHtzje'");
    view = finder.findRequiredView(source, R.id.tv_htzje, "field 'tvHtzje'");
    target.tvHtzje = finder.castView(view, R.id.tv_htzje, "field 'tvHtzje'");
    view = finder.findRequiredView(source, R.id.tv_htzje_count, "field 'tvHtzjeCount'");
    target.tvHtzjeCount = finder.castView(view, R.id.tv_htzje_count, "field 'tvHtzjeCount'");
    // The count text is what the activity's data request writes into; the container is just the
    // tap target that opens a report screen.
    view = finder.findRequiredView(source, R.id.rl_htzje, "field 'rlHtzje' and method 'onClick'");
    target.rlHtzje = finder.castView(view, R.id.rl_htzje, "field 'rlHtzje'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same four-view pattern. Its count text shows a money figure in the activity, but the binding
    // is identical.
    view = finder.findRequiredView(source, R.id.iv_yjcj, "field 'ivYjcj'");
    target.ivYjcj = finder.castView(view, R.id.iv_yjcj, "field 'ivYjcj'");
    view = finder.findRequiredView(source, R.id.tv_yjcj, "field 'tvYjcj'");
    target.tvYjcj = finder.castView(view, R.id.tv_yjcj, "field 'tvYjcj'");
    view = finder.findRequiredView(source, R.id.tv_yjcj_count, "field 'tvYjcjCount'");
    target.tvYjcjCount = finder.castView(view, R.id.tv_yjcj_count, "field 'tvYjcjCount'");
    view = finder.findRequiredView(source, R.id.rl_yjcj, "field 'rlYjcj' and method 'onClick'");
    target.rlYjcj = finder.castView(view, R.id.rl_yjcj, "field 'rlYjcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same pattern. The htzds and htzje containers both route to onClick, where they open the same
    // report screen.
    view = finder.findRequiredView(source, R.id.iv_htzds, "field 'ivHtzds'");
    target.ivHtzds = finder.castView(view, R.id.iv_htzds, "field 'ivHtzds'");
    view = finder.findRequiredView(source, R.id.tv_htzds, "field 'tvHtzds'");
    target.tvHtzds = finder.castView(view, R.id.tv_htzds, "field 'tvHtzds'");
    view = finder.findRequiredView(source, R.id.tv_htzds_count, "field 'tvHtzdsCount'");
    target.tvHtzdsCount = finder.castView(view, R.id.tv_htzds_count, "field 'tvHtzdsCount'");
    view = finder.findRequiredView(source, R.id.rl_htzds, "field 'rlHtzds' and method 'onClick'");
    target.rlHtzds = finder.castView(view, R.id.rl_htzds, "field 'rlHtzds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same pattern. In the activity's onClick, rl_ycj and rl_yjcj lead to the same screen.
    view = finder.findRequiredView(source, R.id.iv_ycj, "field 'ivYcj'");
    target.ivYcj = finder.castView(view, R.id.iv_ycj, "field 'ivYcj'");
    view = finder.findRequiredView(source, R.id.tv_ycj, "field 'tvYcj'");
    target.tvYcj = finder.castView(view, R.id.tv_ycj, "field 'tvYcj'");
    view = finder.findRequiredView(source, R.id.tv_ycj_count, "field 'tvYcjCount'");
    target.tvYcjCount = finder.castView(view, R.id.tv_ycj_count, "field 'tvYcjCount'");
    view = finder.findRequiredView(source, R.id.rl_ycj, "field 'rlYcj' and method 'onClick'");
    target.rlYcj = finder.castView(view, R.id.rl_ycj, "field 'rlYcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same four-view pattern, again with only the container clickable.
    view = finder.findRequiredView(source, R.id.iv_zgjs, "field 'ivZgjs'");
    target.ivZgjs = finder.castView(view, R.id.iv_zgjs, "field 'ivZgjs'");
    view = finder.findRequiredView(source, R.id.tv_zgjs, "field 'tvZgjs'");
    target.tvZgjs = finder.castView(view, R.id.tv_zgjs, "field 'tvZgjs'");
    view = finder.findRequiredView(source, R.id.tv_zgjs_count, "field 'tvZgjsCount'");
    target.tvZgjsCount = finder.castView(view, R.id.tv_zgjs_count, "field 'tvZgjsCount'");
    view = finder.findRequiredView(source, R.id.rl_zgjs, "field 'rlZgjs' and method 'onClick'");
    target.rlZgjs = finder.castView(view, R.id.rl_zgjs, "field 'rlZgjs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same pattern for the xzxss group.
    view = finder.findRequiredView(source, R.id.iv_xzxss, "field 'ivXzxss'");
    target.ivXzxss = finder.castView(view, R.id.iv_xzxss, "field 'ivXzxss'");
    view = finder.findRequiredView(source, R.id.tv_xzxss, "field 'tvXzxss'");
    target.tvXzxss = finder.castView(view, R.id.tv_xzxss, "field 'tvXzxss'");
    view = finder.findRequiredView(source, R.id.tv_xzxss_count, "field 'tvXzxssCount'");
    target.tvXzxssCount = finder.castView(view, R.id.tv_xzxss_count, "field 'tvXzxssCount'");
    view = finder.findRequiredView(source, R.id.rl_xzxss, "field 'rlXzxss' and method 'onClick'");
    target.rlXzxss = finder.castView(view, R.id.rl_xzxss, "field 'rlXzxss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same pattern for the xzht group.
    view = finder.findRequiredView(source, R.id.iv_xzht, "field 'ivXzht'");
    target.ivXzht = finder.castView(view, R.id.iv_xzht, "field 'ivXzht'");
    view = finder.findRequiredView(source, R.id.tv_xzht, "field 'tvXzht'");
    target.tvXzht = finder.castView(view, R.id.tv_xzht, "field 'tvXzht'");
    view = finder.findRequiredView(source, R.id.tv_xzht_count, "field 'tvXzhtCount'");
    target.tvXzhtCount = finder.castView(view, R.id.tv_xzht_count, "field 'tvXzhtCount'");
    view = finder.findRequiredView(source, R.id.rl_xzht, "field 'rlXzht' and method 'onClick'");
    target.rlXzht = finder.castView(view, R.id.rl_xzht, "field 'rlXzht'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same pattern for the smbf group.
    view = finder.findRequiredView(source, R.id.iv_smbf, "field 'ivSmbf'");
    target.ivSmbf = finder.castView(view, R.id.iv_smbf, "field 'ivSmbf'");
    view = finder.findRequiredView(source, R.id.tv_smbf, "field 'tvSmbf'");
    target.tvSmbf = finder.castView(view, R.id.tv_smbf, "field 'tvSmbf'");
    view = finder.findRequiredView(source, R.id.tv_smbf_count, "field 'tvSmbfCount'");
    target.tvSmbfCount = finder.castView(view, R.id.tv_smbf_count, "field 'tvSmbfCount'");
    view = finder.findRequiredView(source, R.id.rl_smbf, "field 'rlSmbf' and method 'onClick'");
    target.rlSmbf = finder.castView(view, R.id.rl_smbf, "field 'rlSmbf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Last of the nine regular groups; its container is the last RelativeLayout given a listener.
    view = finder.findRequiredView(source, R.id.iv_xzkh, "field 'ivXzkh'");
    target.ivXzkh = finder.castView(view, R.id.iv_xzkh, "field 'ivXzkh'");
    view = finder.findRequiredView(source, R.id.tv_xzkh, "field 'tvXzkh'");
    target.tvXzkh = finder.castView(view, R.id.tv_xzkh, "field 'tvXzkh'");
    view = finder.findRequiredView(source, R.id.tv_xzkh_count, "field 'tvXzkhCount'");
    target.tvXzkhCount = finder.castView(view, R.id.tv_xzkh_count, "field 'tvXzkhCount'");
    view = finder.findRequiredView(source, R.id.rl_xzkh, "field 'rlXzkh' and method 'onClick'");
    target.rlXzkh = finder.castView(view, R.id.rl_xzkh, "field 'rlXzkh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The pattern changes here. ivX, tvXx and tvX carry no listener, and the yzxs and xszs rows
    // bind their RelativeLayout containers without any click handler.
    view = finder.findRequiredView(source, R.id.iv_x, "field 'ivX'");
    target.ivX = finder.castView(view, R.id.iv_x, "field 'ivX'");
    view = finder.findRequiredView(source, R.id.tv_xx, "field 'tvXx'");
    target.tvXx = finder.castView(view, R.id.tv_xx, "field 'tvXx'");
    view = finder.findRequiredView(source, R.id.tv_x, "field 'tvX'");
    target.tvX = finder.castView(view, R.id.tv_x, "field 'tvX'");
    view = finder.findRequiredView(source, R.id.tv_yzxs, "field 'tvYzxs'");
    target.tvYzxs = finder.castView(view, R.id.tv_yzxs, "field 'tvYzxs'");
    view = finder.findRequiredView(source, R.id.tv_yzxs_count, "field 'tvYzxsCount'");
    target.tvYzxsCount = finder.castView(view, R.id.tv_yzxs_count, "field 'tvYzxsCount'");
    // rl_yzxs is bound as a field only; unlike the earlier rows it is not listed for onClick, so a
    // tap on it does nothing through this binder.
    view = finder.findRequiredView(source, R.id.rl_yzxs, "field 'rlYzxs'");
    target.rlYzxs = finder.castView(view, R.id.rl_yzxs, "field 'rlYzxs'");
    view = finder.findRequiredView(source, R.id.tv_xszs, "field 'tvXszs'");
    target.tvXszs = finder.castView(view, R.id.tv_xszs, "field 'tvXszs'");
    view = finder.findRequiredView(source, R.id.tv_xszs_count, "field 'tvXszsCount'");
    target.tvXszsCount = finder.castView(view, R.id.tv_xszs_count, "field 'tvXszsCount'");
    view = finder.findRequiredView(source, R.id.rl_xszs, "field 'rlXszs'");
    target.rlXszs = finder.castView(view, R.id.rl_xszs, "field 'rlXszs'");
    // llXszh is bound without a listener; the clickable container in this area is ll_xszhl at the
    // end of bind.
    view = finder.findRequiredView(source, R.id.ll_xszh, "field 'llXszh'");
    target.llXszh = finder.castView(view, R.id.ll_xszh, "field 'llXszh'");
    // hpb must be a HorizontalProgressBar or a subclass; the activity sets its progress from the
    // response.
    view = finder.findRequiredView(source, R.id.hpb, "field 'hpb'");
    target.hpb = finder.castView(view, R.id.hpb, "field 'hpb'");
    // Four groups follow, yxly, gtqt, qdht and yd. Each is a LinearLayout, a plain View and a
    // TextView, and the activity writes a count into each TextView.
    view = finder.findRequiredView(source, R.id.ll_yxly, "field 'llYxly'");
    target.llYxly = finder.castView(view, R.id.ll_yxly, "field 'llYxly'");
    // Fields typed as plain View need no cast, so the found view is stored directly.
    view = finder.findRequiredView(source, R.id.view_yxly, "field 'viewYxly'");
    target.viewYxly = view;
    view = finder.findRequiredView(source, R.id.tv_yxly, "field 'tvYxly'");
    target.tvYxly = finder.castView(view, R.id.tv_yxly, "field 'tvYxly'");
    view = finder.findRequiredView(source, R.id.ll_gtqt, "field 'llGtqt'");
    target.llGtqt = finder.castView(view, R.id.ll_gtqt, "field 'llGtqt'");
    view = finder.findRequiredView(source, R.id.view_gtqt, "field 'viewGtqt'");
    target.viewGtqt = view;
    view = finder.findRequiredView(source, R.id.tv_gtqt, "field 'tvGtqt'");
    target.tvGtqt = finder.castView(view, R.id.tv_gtqt, "field 'tvGtqt'");
    view = finder.findRequiredView(source, R.id.ll_qdht, "field 'llQdht'");
    target.llQdht = finder.castView(view, R.id.ll_qdht, "field 'llQdht'");
    view = finder.findRequiredView(source, R.id.view_qdht, "field 'viewQdht'");
    target.viewQdht = view;
    view = finder.findRequiredView(source, R.id.tv_qdht, "field 'tvQdht'");
    target.tvQdht = finder.castView(view, R.id.tv_qdht, "field 'tvQdht'");
    view = finder.findRequiredView(source, R.id.ll_yd, "field 'llYd'");
    target.llYd = finder.castView(view, R.id.ll_yd, "field 'llYd'");
    view = finder.findRequiredView(source, R.id.view_yd, "field 'viewYd'");
    target.viewYd = view;
    view = finder.findRequiredView(source, R.id.tv_yd, "field 'tvYd'");
    target.tvYd = finder.castView(view, R.id.tv_yd, "field 'tvYd'");
    // ll_xszhl is the last view bound and the fourteenth wired to onClick. Apart from
    // ll_sell_complate, it is the only LinearLayout given a listener.
    view = finder.findRequiredView(source, R.id.ll_xszhl, "field 'llXszhl' and method 'onClick'");
    target.llXszhl = finder.castView(view, R.id.ll_xszhl, "field 'llXszhl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops every view reference bind stored, so the target no longer keeps the layout reachable.
   * The click listeners set in bind are not removed from the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order bind assigned them. After this, reading any of them on the
    // target gives null until bind runs again.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivDate = null;
    target.rlDate = null;
    target.tvType = null;
    target.ivType = null;
    target.rlType = null;
    target.llTab = null;
    target.rpb = null;
    target.tvTarge = null;
    target.tvTarget = null;
    target.tvComplat = null;
    target.tvComplate = null;
    target.llSellComplate = null;
    target.ivHtzje = null;
    target.tvHtzje = null;
    target.tvHtzjeCount = null;
    target.rlHtzje = null;
    target.ivYjcj = null;
    target.tvYjcj = null;
    target.tvYjcjCount = null;
    target.rlYjcj = null;
    target.ivHtzds = null;
    target.tvHtzds = null;
    target.tvHtzdsCount = null;
    target.rlHtzds = null;
    target.ivYcj = null;
    target.tvYcj = null;
    target.tvYcjCount = null;
    target.rlYcj = null;
    target.ivZgjs = null;
    target.tvZgjs = null;
    target.tvZgjsCount = null;
    target.rlZgjs = null;
    target.ivXzxss = null;
    target.tvXzxss = null;
    target.tvXzxssCount = null;
    target.rlXzxss = null;
    target.ivXzht = null;
    target.tvXzht = null;
    target.tvXzhtCount = null;
    target.rlXzht = null;
    target.ivSmbf = null;
    target.tvSmbf = null;
    target.tvSmbfCount = null;
    target.rlSmbf = null;
    target.ivXzkh = null;
    target.tvXzkh = null;
    target.tvXzkhCount = null;
    target.rlXzkh = null;
    target.ivX = null;
    target.tvXx = null;
    target.tvX = null;
    target.tvYzxs = null;
    target.tvYzxsCount = null;
    target.rlYzxs = null;
    target.tvXszs = null;
    target.tvXszsCount = null;
    target.rlXszs = null;
    target.llXszh = null;
    target.hpb = null;
    target.llYxly = null;
    target.viewYxly = null;
    target.tvYxly = null;
    target.llGtqt = null;
    target.viewGtqt = null;
    target.tvGtqt = null;
    target.llQdht = null;
    target.viewQdht = null;
    target.tvQdht = null;
    target.llYd = null;
    target.viewYd = null;
    target.tvYd = null;
    target.llXszhl = null;
  }
}
