/*
 * Runs the device vibrator once, for a fixed time, through the system vibrator service.
 */
package com.talvalor.office.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机振动
 */
public class VibratorUtil {

    /** Vibrates for the given milliseconds. */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission in the manifest, or the call throws a SecurityException.
        vibrator.vibrate(milliseconds);
    }
}
