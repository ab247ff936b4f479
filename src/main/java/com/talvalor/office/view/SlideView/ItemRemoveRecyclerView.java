/*
 * Slides a row by scrolling the row's own content. The list intercepts a mostly horizontal move
 * over a row, scrolls that row between 0 and the width of its delete view, and snaps it to the
 * nearer end on release. Only one row is open at a time, tracked in open. Click listeners are
 * attached, and the scroll reset, whenever a row is attached, because recycled rows keep their old
 * state.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talvalor.office.R;

/**
 * A list whose rows slide left to show their delete area. A row is a horizontal layout whose
 * content fills the list's width, followed by a view with the id tv_delete that lies beyond the
 * right edge until the row is slid. A tap on a row reports onItemClick (or closes the row that is
 * open); a tap on the delete area of an open row reports onDeleteClick.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    /**
     * Distance a finger must travel before a move counts as a slide rather than a tap.
     */
    private final int touchSlop;
    private OnItemClickListener listener;
    /**
     * Row under the last ACTION_DOWN, which a slide moves; null when the touch began between rows.
     */
    private View dragged;
    private View open;
    private float downX;
    private float downY;
    /**
     * Scroll of the dragged row at ACTION_DOWN, so that an open row slides shut from where it is.
     */
    private int startScroll;
    private boolean dragging;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                row.scrollTo(0, 0);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While a row is open, any row tap only closes it. Otherwise a row whose
                        // adapter position is NO_POSITION, as during removal, reports nothing.
                        if (open != null) {
                            close();
                        } else if (listener != null && getChildAdapterPosition(row) != NO_POSITION) {
                            listener.onItemClick(row, getChildAdapterPosition(row));
                        }
                    }
                });
                View delete = row.findViewById(R.id.tv_delete);
                if (delete != null) {
                    delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is shut before the listener runs, so it is already closed
                            // when the listener removes or rebinds it.
                            int position = getChildAdapterPosition(row);
                            close();
                            if (listener != null && position != NO_POSITION) {
                                listener.onDeleteClick(position);
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                // A detached row may be reused for another item, so it must not stay marked as
                // open.
                if (row == open) {
                    open = null;
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                dragged = findChildViewUnder(e.getX(), e.getY());
                startScroll = dragged == null ? 0 : dragged.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Intercepts only on a row with a laid-out delete view, when the move passes
                // touchSlop and is more horizontal than vertical. Returning true sends the rest of
                // the gesture to onTouchEvent.
                if (dragged != null && deleteWidth(dragged) > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    if (open != null && open != dragged) {
                        close();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            // Without a slide in progress, events such as list flings go to RecyclerView.
            return super.onTouchEvent(e);
        }
        int width = deleteWidth(dragged);
        // The target scroll is the start scroll plus the leftward travel, clamped to the delete
        // width: width 200, start 0, down at 500 and the finger at 380 give 120.
        int x = (int) Math.max(0, Math.min(width, startScroll + downX - e.getX()));
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            dragged.scrollTo(x, 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Snaps to the nearer end: 120 is over 100, so the row opens fully. A drag right from
            // an open row (start 200, travel -120) gives 80 and closes it.
            if (x > width / 2) {
                dragged.scrollTo(width, 0);
                open = dragged;
            } else {
                dragged.scrollTo(0, 0);
                if (open == dragged) {
                    open = null;
                }
            }
        }
        return true;
    }

    private void close() {
        if (open != null) {
            open.scrollTo(0, 0);
            open = null;
        }
    }

    private static int deleteWidth(View row) {
        View delete = row.findViewById(R.id.tv_delete);
        // Zero when the row has no delete view or it has not been laid out yet, which disables
        // sliding for that row.
        return delete == null ? 0 : delete.getWidth();
    }
}
