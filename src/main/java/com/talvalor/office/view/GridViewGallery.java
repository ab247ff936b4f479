package com.talvalor.office.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvalor.office.adapter.ViewPager_Gift_ItemAdapter;
import com.talvalor.office.entity.SendGiftsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift catalogue of SendGiftActivity: pages of PAGE_SIZE gifts (two rows of four), one grid
 * a page (ViewPager_Gift_ItemAdapter), swiped sideways.
 */
public class GridViewGallery extends LinearLayout {
    private static final int PAGE_SIZE = 8;

    public GridViewGallery(Context context, List<SendGiftsBean> gifts) {
        super(context);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i * PAGE_SIZE < gifts.size(); i++) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            grid.setAdapter(new ViewPager_Gift_ItemAdapter(context, gifts, i, PAGE_SIZE));
            pages.add(grid);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
