/*
 * Forwards a Runnable to View.postOnAnimation so it runs on the next animation frame; call it only
 * on API 16 and later.
 */
package com.talvalor.office.hx.chatui.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Encapsulates Android API level 16 (and above) functionality.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
