/*
 * Stacks a content TextView capped at MAX_LINES over a toggle TextView. show() sets the cap, the
 * toggle's label and the toggle's visibility by measuring the whole text. setText defers that
 * measurement with post, since the content has no width until it is laid out.
 */
package com.talvalor.office.view.colleagueView;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * A text that shows at most MAX_LINES lines, with "全文" under it to open the rest and "收起" to
 * close it again. A tap on the text goes to the onTextClick listener.
 */
public class ExpandTextView extends LinearLayout {

    public interface onTextClick {
        void onTextClickListener();
    }

    static final int MAX_LINES = 6;
    private final TextView content;
    private final TextView toggle;
    /**
     * Reset to false by every setText, so a reused view starts collapsed.
     */
    private boolean expanded;
    private onTextClick textClick;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.tv_color_01));
        content.setMaxLines(MAX_LINES);
        addView(content);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.tv_theme_color));
        toggle.setVisibility(GONE);
        addView(toggle);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClick != null) {
                    textClick.onTextClickListener();
                }
            }
        });
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
    }

    public void setText(CharSequence text) {
        expanded = false;
        content.setText(text);
        content.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void setonTextClickListener(onTextClick listener) {
        textClick = listener;
    }

    private void show() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        // Width available to the text; it is 0 before layout, in which case longer stays false and
        // no toggle shows.
        int width = content.getWidth() - content.getPaddingLeft() - content.getPaddingRight();
        // A separate StaticLayout counts the lines of the full text, because the content view
        // itself is capped: a 9-line text gives 9 > 6, so 全文 appears.
        boolean longer = width > 0 && new StaticLayout(content.getText(), content.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getLineCount() > MAX_LINES;
        // Kept visible while expanded so that 收起 can close the text again.
        toggle.setVisibility(longer || expanded ? VISIBLE : GONE);
        toggle.setText(expanded ? "收起" : "全文");
    }
}
