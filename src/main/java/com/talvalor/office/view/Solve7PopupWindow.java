/*
 * Before showing as a drop-down on API 24 or later, sets the popup's height to the screen space
 * below the anchor.
 */
package com.talvalor.office.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/** A PopupWindow that, from Android 7 on, fits a full-height drop-down below its anchor. */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            // Screen height minus the anchor's visible bottom: 1920 minus 300 gives a 1620 px
            // popup.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
