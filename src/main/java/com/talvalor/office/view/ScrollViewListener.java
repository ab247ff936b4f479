package com.talvalor.office.view;

/**
 * define scrollView's scroll changed listener
 */
public interface ScrollViewListener {
    /**
     * Receives the new scroll offsets (x, y) and the previous ones (oldx, oldy).
     */
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
