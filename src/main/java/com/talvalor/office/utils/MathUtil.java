/*
 * Small math helpers: a dp conversion passed on to DisplayUtil, the screen width, and the
 * great-circle distance between two coordinates on a sphere of EARTH_RADIUS.
 */
package com.talvalor.office.utils;

import android.app.Activity;
import android.content.Context;

public class MathUtil {
    /**
     * In metres, so getDistance returns metres; note that its arguments take longitude before
     * latitude.
     */
    private static final double EARTH_RADIUS = 6378137;

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /** The screen's width in pixels. */
    public static int getPhonePX(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The distance in metres between two points given in degrees of longitude and latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: two points one degree of latitude apart on one meridian give s ≈
        // 0.017453 rad, about 111 319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
