/*
 * Stand-in for the Baidu location SDK (com.baidu.location): a position, with the address the
 * setting gives for it (there is no geocoding here).
 */
package com.baidu.location;

public class BDLocation {

    private final double longitude;
    private final double latitude;
    private String addrStr;

    public BDLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    BDLocation(double longitude, double latitude, String addrStr) {
        this(longitude, latitude);
        this.addrStr = addrStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /** The address, or null when the setting gives none. */
    public String getAddrStr() {
        return addrStr;
    }
}
