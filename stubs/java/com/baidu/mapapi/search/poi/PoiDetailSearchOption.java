/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): the details of one place.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String uid = "";

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
