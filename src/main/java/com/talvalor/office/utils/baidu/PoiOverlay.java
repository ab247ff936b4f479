/*
 * Places one marker per POI of a search result and keeps the markers in a list in the result's
 * order, so a marker's list index is its POI's index. Call setData, then addToMap, then optionally
 * zoomToSpan. onMarkerClick maps a tapped marker back to its index and passes it to onPoiClick,
 * which subclasses override.
 */
package com.talvalor.office.utils.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the places of a POI search as markers on a map. Set as the map's marker listener, it
 * reports a tapped marker to onPoiClick with the place's index in the result.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mBaiduMap;
    /**
     * Kept in the same order as getAllPoi, which onMarkerClick relies on.
     */
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    /** A marker for each place of the result. */
    public void addToMap() {
        // Resets the list so that indices start at 0 for this result.
        mMarkers.clear();
        // setData must be called first; a null result throws here.
        for (PoiInfo poi : mPoiResult.getAllPoi()) {
            mMarkers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(poi.location)));
        }
    }

    /** Moves the map to the middle of the places. */
    public void zoomToSpan() {
        if (mMarkers.isEmpty()) {
            return;
        }
        // Averages the marker positions, so markers at latitudes 30 and 32 centre at 31; the zoom
        // level is left unchanged.
        double latitude = 0;
        double longitude = 0;
        for (Marker marker : mMarkers) {
            latitude += marker.getPosition().latitude;
            longitude += marker.getPosition().longitude;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(latitude / mMarkers.size(), longitude / mMarkers.size())));
    }

    /** A marker of this overlay was tapped; true when the tap is handled. */
    public boolean onPoiClick(int index) {
        // Subclasses override this; this version handles no tap.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = mMarkers.indexOf(marker);
        // A marker not added by this overlay gives -1 and so returns false, and onPoiClick is
        // never called with -1.
        return index >= 0 && onPoiClick(index);
    }
}
