/*
 * Two flags drive paging: hasMore says whether another page exists, and loading blocks a second
 * request until the caller reports back. Scrolling to rest on the last row or tapping the footer
 * calls load(), which calls loadMore() only when more exists, no load is running and a listener is
 * set. The caller must answer each loadMore with onLoadMoreComplete or showFailUI, or loading
 * stays true and paging stops.
 */
package com.talvalor.office.view.LoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its OnLoadMoreListener for the next page when scrolled to its end, or
 * when its footer is tapped, while more pages may exist.
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private OnLoadMoreListener listener;
    private boolean hasMore;
    private boolean loading;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer sits in a wrapper so that hiding it collapses its space, while the wrapper
        // stays as the list's one footer, added as not selectable.
        LinearLayout box = new LinearLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        box.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(box, null, false);
        setOnScrollListener(this);
        // Starts hidden with hasMore false, so nothing loads before setHasLoadMore(true).
        show(null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasLoadMore(boolean hasMore) {
        this.hasMore = hasMore;
        show(hasMore ? "上拉加载更多" : null);
    }

    public void onLoadMoreComplete() {
        loading = false;
        // Keeps the current hasMore; call setHasLoadMore(false) to end paging.
        setHasLoadMore(hasMore);
    }

    public void showFailUI() {
        loading = false;
        // Sets hasMore so that a tap on the footer retries.
        hasMore = true;
        show("加载失败，点击重试");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // getCount includes the footer, so coming to rest with the footer row in view triggers a
        // load. A list too short to scroll never reaches here and loads only when the footer is
        // tapped.
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    private void load() {
        if (hasMore && !loading && listener != null) {
            loading = true;
            show("加载中…");
            // Called on the UI thread right after the footer shows the loading text.
            listener.loadMore();
        }
    }

    private void show(String text) {
        footer.setText(text);
        footer.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
