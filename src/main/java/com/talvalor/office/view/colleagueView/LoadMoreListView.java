/*
 * Adds an inflated header and a text footer to a ListView and acts as its own scroll listener.
 * load() is the single path for a page request, reached from a stop at the end or a tap on the
 * footer. The loading flag blocks further requests until loadMoreComplete. Header taps go to
 * OnHeardClickListener, and the cover is filled from a url through Picasso or from a bitmap.
 */
package com.talvalor.office.view.colleagueView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

/**
 * The feed's list: a header with the cover picture (a tap asks to change it) and the range
 * button, and a footer that asks the OnRefreshListener for more when the list is scrolled to its
 * end or the footer is tapped.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnHeardClickListener {
        void setHeardClickListener();

        void setSelectClickListener();
    }

    public interface OnRefreshListener {
        void onLoadingMore();
    }

    private final ImageView cover;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnHeardClickListener heardListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View head = LayoutInflater.from(context).inflate(R.layout.head_colleague_group, this, false);
        cover = (ImageView) head.findViewById(R.id.iv_cover);
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heardListener != null) {
                    heardListener.setHeardClickListener();
                }
            }
        });
        head.findViewById(R.id.tv_select_range).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heardListener != null) {
                    heardListener.setSelectClickListener();
                }
            }
        });
        // The false flag makes the header not selectable, so list item clicks skip it.
        addHeaderView(head, null, false);
        LinearLayout box = new LinearLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setText("上拉加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        box.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Also not selectable; the footer's own click listener still calls load().
        addFooterView(box, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setHeardClickListener(OnHeardClickListener listener) {
        heardListener = listener;
    }

    /** Shows the cover picture at the url. */
    public void setNetImage(String url) {
        // The same default image stands in while loading and on failure.
        Picasso.with(getContext()).load(url).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def)
                .into(cover);
    }

    public void setHeadImageBitMap(Bitmap bitmap) {
        cover.setImageBitmap(bitmap);
    }

    /** The page asked for has come (or failed): the footer may ask again. */
    public void loadMoreComplete() {
        loading = false;
        footer.setText("上拉加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Fires when scrolling stops with the last row visible, which is the footer, since
        // getCount includes the header and footer.
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            load();
        }
    }

    /**
     * Required by OnScrollListener; nothing happens during scrolling.
     */
    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    private void load() {
        // With no data rows the count is 2 (one header, one footer), so nothing loads; the loading
        // flag blocks repeats from scrolling and tapping alike.
        if (!loading && refreshListener != null && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loading = true;
            // The footer shows the wait until loadMoreComplete restores its text.
            footer.setText("加载中…");
            refreshListener.onLoadingMore();
        }
    }
}
