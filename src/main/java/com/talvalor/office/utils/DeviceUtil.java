/*
 * Reads facts about the device and the app from a Context: the display's width in pixels, and the
 * version name from the app's own package entry.
 */
package com.talvalor.office.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    /** The screen width in pixels. */
    public static int getdeviceWidth(Context context) {
        // The value follows the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The app's version name, e.g. "5.4.0"; "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
