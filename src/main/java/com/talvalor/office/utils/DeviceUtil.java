package com.talvalor.office.utils;

import android.content.Context;

public class DeviceUtil {

    /** The screen width in pixels. */
    public static int getdeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
