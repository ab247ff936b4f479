/*
 * Draws the letters of a shared static list in equal vertical slots and maps the touch height back
 * to one letter. The list is read again on every draw and every touch, so a change to it shows
 * after the next redraw.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.fragment.ContactClientFragment;

import java.util.List;

/**
 * 通讯录右侧的字母索引: the letters of ContactClientFragment.pinyinList from top to bottom; touching
 * one tells the listener (showTextView(letter, false)), lifting the finger dismisses it (true).
 */
public class MySlideView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onTouchListener listener;

    public interface onTouchListener {
        void showTextView(String textView, boolean dismiss);
    }

    public MySlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.tv_color_dialog));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 times scaledDensity gives 12sp text in pixels.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(onTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String> letters = ContactClientFragment.pinyinList;
        for (int i = 0; i < letters.size(); i++) {
            float height = getHeight() / (float) letters.size();
            // Each letter sits at the centre of its slot; subtracting half of ascent plus descent
            // moves the baseline so the glyphs are centred vertically.
            canvas.drawText(letters.get(i), getWidth() / 2f, height * i + height / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> letters = ContactClientFragment.pinyinList;
        if (letters.isEmpty() || listener == null) {
            return true;
        }
        // Slot from touch height: a 520 px view with 26 letters and y 100 gives 100/520*26 = 5.
        // The clamp keeps drags above or below the view on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, index)));
        int action = event.getAction();
        listener.showTextView(letter, action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        // Returning true keeps the view receiving the rest of the gesture, including the ACTION_UP
        // that dismisses.
        return true;
    }
}
