/*
 * A vertical strip that draws the 27 index letters in equal rows and turns the finger's height
 * into a letter. A touch down and every move report the letter under the finger to the listener,
 * repeating the same letter while the finger stays in one row.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/** The letter bar beside a member list: touching a letter tells the listener. */
public class MySideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * The order here sets both drawing and hit testing, and adding an entry shrinks every row.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 dp is converted to pixels, so the text size follows screen density.
        paint.setTextSize(DisplayUtil.dip2px(context, 11));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.tv_color_03));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float each = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter row above each row's bottom: a height of 540 gives rows
            // of 20 and baselines at 15, 35, and so on.
            canvas.drawText(LETTERS[i], getWidth() / 2f, each * (i + 1) - each / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Uses the same row math as drawing: y 100 of 540 gives 100/540*27 = 5, which is "F".
            // Dragging past the bottom gives 27 or more, and dragging well above the top gives a
            // negative index; both are skipped.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (listener != null && index >= 0 && index < LETTERS.length) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Consuming every event, up included, keeps the moves coming after the down.
        return true;
    }
}
