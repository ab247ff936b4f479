/*
 * Requests pages from its scroll position: onScrollChanged calls loadMore once on reaching the
 * end. The loading flag then blocks further calls until the owner calls onLoadMoreComplete or
 * showFailUI.
 */
package com.talvalor.office.view.LoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that asks its OnLoadMoreListener for the next page when scrolled to its end,
 * while more pages may exist.
 */
public class ScrollViewFinal extends ScrollView {
    private OnLoadMoreListener listener;
    /**
     * Starts false, so nothing loads until setHasLoadMore(true) is called.
     */
    private boolean hasMore;
    private boolean loading;

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasLoadMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    public void showFailUI() {
        loading = false;
        // Leaves hasMore set, so the next scroll to the end asks for the failed page again.
        hasMore = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The end is reached when the scroll offset plus the view height covers the child: with a
        // child of 2000 px and a view of 800 px, t 1200 gives 2000 and triggers a load.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()
                && hasMore && !loading && listener != null) {
            loading = true;
            listener.loadMore();
        }
    }
}
