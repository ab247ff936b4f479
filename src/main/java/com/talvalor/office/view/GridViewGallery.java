/*
 * Lays the gift list out as pages of four-column grids inside a ViewPager 200 dp tall. Each page's
 * adapter gets the full list plus the page index and PAGE_ITEMS, from which it shows that page's
 * share.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvalor.office.adapter.ViewPager_Gift_ItemAdapter;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.hx.chatui.adapter.ExpressionPagerAdapter;
import com.talvalor.office.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/** The gifts in pages of PAGE_ITEMS (a ViewPager of 4-column grids), for SendGiftActivity. */
public class GridViewGallery extends LinearLayout {
    static final int PAGE_ITEMS = 8;

    public GridViewGallery(Context context, List<SendGiftsBean> gifts) {
        super(context);
        List<View> pages = new ArrayList<>();
        // One page per started group of eight: 17 gifts give pages 0, 1 and 2, the last holding
        // one gift; an empty list gives no pages, and a null list throws.
        for (int i = 0; i * PAGE_ITEMS < gifts.size(); i++) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            grid.setAdapter(new ViewPager_Gift_ItemAdapter(context, gifts, i, PAGE_ITEMS));
            pages.add(grid);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ExpressionPagerAdapter(pages));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 200)));
    }
}
