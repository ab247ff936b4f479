/*
 * Callback that a scrolling view calls when it wants the next page.
 */
package com.talvalor.office.view.LoadMore;

public interface OnLoadMoreListener {
    void loadMore();
}
