/*
 * Turns downward drags on the first child into a pull: the content shifts down and a header above
 * it shows a prompt. onInterceptTouchEvent decides on each move whether the gesture counts as a
 * pull. onTouchEvent then moves the content, and on release it either starts a refresh or springs
 * back. The refreshing flag blocks new pulls until refreshComplete clears it, and a handler must
 * be set before any refresh can start.
 */
package com.talvalor.office.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull to refresh around one content view: pulling the content down past the header's height
 * and letting go starts a refresh (PtrHandler.onRefreshBegin) until refreshComplete().
 */
public class PtrFrameLayout extends FrameLayout {
    protected final TextView header;
    private View content;
    private PtrHandler handler;
    private boolean refreshing;
    private boolean dragging;
    private boolean horizontalStops;
    private float downX;
    private float downY;
    private final int slop;
    private final int threshold;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, used both as the header's height and as the pull needed to refresh,
        // e.g. 120 px at density 2.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is added, so the content is child 0 and the header, added last,
        // is drawn on top of it.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        horizontalStops = disable;
    }

    /** Whether a new pull may start while the last one is still settling; there is no settling here. */
    public void setEnabledNextPtrAtOnce(boolean enable) {
    }

    public void autoRefresh() {
        if (!refreshing) {
            refreshing = true;
            pull(threshold, "正在刷新…");
            handler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
        pull(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && handler != null) {
            float dy = e.getY() - downY;
            // With horizontalStops set, a move whose sideways distance exceeds its downward
            // distance is not a pull, e.g. dx 30 and dy 20.
            boolean sideways = horizontalStops && Math.abs(e.getX() - downX) > dy;
            // Recomputed on every move, so the gesture is taken only once the finger is more than
            // slop below the down point and the handler agrees.
            dragging = dy > slop && !sideways && handler.checkCanDoRefresh(this, content, header);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            return super.onTouchEvent(e);
        }
        // Half the finger's travel and never negative: at density 2, reaching the 120 px threshold
        // takes 240 px of finger travel.
        int offset = (int) Math.max(0, (e.getY() - downY) / 2);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull(offset, offset >= threshold ? "释放立即刷新" : "下拉刷新");
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (offset >= threshold) {
                autoRefresh();
            } else {
                pull(0, null);
            }
        }
        return true;
    }

    /** Moves the content down by offset and shows text in the header above it (none when null). */
    protected void pull(int offset, String text) {
        content.setTranslationY(offset);
        header.setText(text);
        header.setVisibility(text == null ? GONE : VISIBLE);
    }
}
