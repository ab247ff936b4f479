/*
 * Stand-in for the Baidu location SDK (com.baidu.location): a position, with the city and the
 * address that the setting gives ("" when it gives none) and no compass direction.
 */
package com.baidu.location;

public class BDLocation {

    private final double longitude;
    private final double latitude;
    private final String city;
    private final String addrStr;

    public BDLocation(double longitude, double latitude, String city, String addrStr) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getDirection() {
        return 0f;
    }
}
