/*
 * Builds one TextView tab per adapter page inside a LinearLayout and keeps the highlight in step
 * with the pager through a page-change listener. build() runs after setViewPager and after
 * setIndicatorMode, in either order, and does nothing until a pager with an adapter is set. Pages
 * added later appear only when one of these is called again.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * A row of tabs, one a page of the ViewPager it is given, titled by the pager adapter's page
 * titles. A tap on a tab shows its page; the tab of the page shown is highlighted.
 */
public class TabPageIndicator extends HorizontalScrollView {

    public enum IndicatorMode {
        /** The tabs share the width equally. */
        MODE_WEIGHT_NOEXPAND_NOSAME,
        /** Each tab as wide as its title; the row scrolls. */
        MODE_NOWEIGHT_EXPAND_SAME
    }

    /**
     * The scroll view's only child; its children are the tabs in page order, which select relies
     * on.
     */
    private final LinearLayout tabs;
    private ViewPager pager;
    private IndicatorMode mode = IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        build();
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        mode = indicatorMode;
        build();
    }

    private void build() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        boolean weight = mode == IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;
        // Filling the viewport stretches the tab row to the view's width so that weights can share
        // it; without it the row grows with its tabs and scrolls.
        setFillViewport(weight);
        // Clears the old tabs so that a rebuild, such as after a mode change, does not add a
        // second set.
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so that each click listener keeps its own page index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(weight ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, weight ? 1 : 0));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // Colours every tab, which also clears the old highlight; a position without a tab leaves
        // all tabs unhighlighted.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.theme_1 : R.color.tv_color_01));
        }
    }
}
