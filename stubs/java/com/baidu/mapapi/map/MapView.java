/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map view. Nothing is drawn here (the
 * map is the SDK's renderer); its BaiduMap keeps what the app sets on it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * These lifecycle calls do nothing here. The real view manages its map renderer through them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
