/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi). There is no map service here:
 * searches look through the small list of places below (name, address, city, bd09ll position).
 * A city search finds the places of that city whose name or address contains the keyword, 10 a
 * page; answers come on the main thread, as the SDK's do.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    static final int PAGE_CAPACITY = 10;

    /** name, address, city, latitude, longitude */
    private static final String[][] PLACES = {
            {"文三路100号", "浙江省杭州市西湖区文三路100号", "杭州市", "30.2786", "120.1345"},
            {"文三数字大厦", "浙江省杭州市西湖区文三路199号", "杭州市", "30.2803", "120.1274"},
            {"黄龙体育中心", "浙江省杭州市西湖区黄龙路1号", "杭州市", "30.2742", "120.1367"},
            {"西湖文化广场", "浙江省杭州市拱墅区中山北路580号", "杭州市", "30.2823", "120.1712"},
            {"杭州东站", "浙江省杭州市上城区天城路1号", "杭州市", "30.2967", "120.2197"},
            {"人民广场", "上海市黄浦区人民大道120号", "上海市", "31.2352", "121.4822"},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.2002", "121.3262"},
            {"中关村广场", "北京市海淀区中关村大街27号", "北京市", "39.9893", "116.3172"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        String keyword = option.keyword.trim();
        for (int i = 0; i < PLACES.length; i++) {
            PoiInfo poi = place(i);
            // The city matches when either name contains the other, so "杭州" finds the places of
            // "杭州市", and a blank keyword finds nothing.
            boolean inCity = poi.city.contains(option.city.trim()) || option.city.contains(poi.city);
            if (inCity && !keyword.isEmpty() && (poi.name.contains(keyword) || poi.address.contains(keyword))) {
                found.add(poi);
            }
        }
        int from = option.pageNum * PAGE_CAPACITY;
        final PoiResult result = from >= found.size() ? new PoiResult(null, 0)
                : new PoiResult(new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY))),
                (found.size() + PAGE_CAPACITY - 1) / PAGE_CAPACITY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        boolean known = false;
        for (int i = 0; i < PLACES.length; i++) {
            known |= place(i).uid.equals(option.uid);
        }
        final PoiDetailResult result = new PoiDetailResult(known);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static PoiInfo place(int i) {
        PoiInfo poi = new PoiInfo();
        // Ids here are "place1" to "place8" in list order, not ids from the map service, so
        // searchPoiDetail finds only these.
        poi.uid = "place" + (i + 1);
        poi.name = PLACES[i][0];
        poi.address = PLACES[i][1];
        poi.city = PLACES[i][2];
        poi.location = new LatLng(Double.parseDouble(PLACES[i][3]), Double.parseDouble(PLACES[i][4]));
        return poi;
    }
}
