/*
 * Shows a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, and the call needs a thread
 * with a Looper.
 */
package com.talvalor.office.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
