/*
 * Shows a map centred on the device's location, lets the user search places by keyword within a
 * city, and returns the chosen place's coordinates and address to the caller. onCreate builds the
 * views and location client, sets the location options and the my-location layer, starts locating,
 * then creates the place search and attaches its listener. The first location fix moves the camera
 * and pre-fills the city and keyword fields. The title-bar search button sends a city search,
 * whose results become map markers and a list. Tapping a list row puts latitude, longitude and
 * address into the result intent and finishes.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.baidu.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class CompAddressActivity extends BaseActivity implements View.OnClickListener {
    private BaiduMap baiduMap;
    private EditText et;
    private ListView lv;
    private MapView mapView;
    private LocationClient locationClient;
    private BDLocation bdLocation;
    private int firstZoom = 16;//第一次地图缩放比例
    private boolean isFirstLocate = true;//是否第一次定位
    private EditText mTitlebar_city;
    private int page = 1;
    /**
     * Set from each successful search result's total page count.
     */
    private int totalPage = 0;
    PoiSearch poiSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_addr);
        // initView must run first, because it creates locationClient and baiduMap, which setViews,
        // setBaiduMap and startLocation all use.
        initView();
        setViews();
        setBaiduMap();
        startLocation();//开始定位

        // Created after location starts but before any search, since only the search button issues
        // one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result or one with no matches shows a toast and hides the list; the previous
            // markers were already cleared when the button was pressed.
            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(CompAddressActivity.this, "未找到结果", Toast.LENGTH_LONG)
                        .show();
                lv.setVisibility(View.GONE);
                return;
            }
            // On success the old overlay is cleared, and the new markers become the marker click
            // handler so that taps reach onPoiClick. The map then zooms to fit the markers, and
            // the list gets a fresh adapter over this page's places. Error codes other than these
            // two change nothing.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                baiduMap.clear();
                MyPoiOverlay poiOverlay = new MyPoiOverlay(baiduMap);
                poiOverlay.setData(poiResult);
                baiduMap.setOnMarkerClickListener(poiOverlay);
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();
                totalPage = poiResult.getTotalPageNum();
                lv.setVisibility(View.VISIBLE);
                mList = poiResult.getAllPoi();
                adapter = new MyAdapter(CompAddressActivity.this, mList);
                lv.setAdapter(adapter);
                return;
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 初始化
     */
    private void initView() {
        et = (EditText) findViewById(R.id.titlebar_et);
        mTitlebar_city = (EditText) findViewById(R.id.titlebar_city);
        lv = (ListView) findViewById(R.id.lv);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        locationClient = new LocationClient(this);

        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank or whitespace-only keyword does nothing; otherwise the map is cleared
                // and a search is issued.
                if (!et.getText().toString().trim().equals("")) {
                    page = 1;
                    baiduMap.clear();
                    citySearch(page, et.getText().toString());
                }
            }
        });
    }

    /**
     * 设置LocationClient，监听
     */
    private void setViews() {
        // Attaches the listener and the options to the client; startLocation starts it later, so
        // these settings apply from the first fix.
        locationClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setScanSpan(0);
        // Address lookup is enabled because the listener reads the city and street address from
        // each fix.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位
        option.setNeedDeviceDirect(true);//显示方向
        option.setProdName(getResources().getString(R.string.app_name));//打包报名
        locationClient.setLocOption(option);
    }

    /**
     * 设置baiduMap进行定位配置
     */
    private void setBaiduMap() {
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
    }

    /**
     * 开启
     */
    private void startLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses setup: it stops locating and the my-location layer, releases the
        // search object and then the map view, all before the base class.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        poiSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 开启第一次定位
     */
    public void seekToMyLocation(BDLocation location) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                location.getLatitude(), location.getLongitude()), firstZoom);
        baiduMap.animateMapStatus(u);
    }

    MyAdapter adapter;
    List<PoiInfo> mList = new ArrayList<>();

    /**
     * The city comes from the city field, which the first fix fills but the user may edit; the
     * keyword comes from the search field.
     */
    private void citySearch(int page, String q) {
        String c = mTitlebar_city.getText().toString();
        String q1 = et.getText().toString();
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(c).keyword(q1).pageNum(0));

    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar id is handled, by closing without a result; other ids fall
        // through.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;

            default:
                break;
        }
    }

    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<PoiInfo> data;

        MyAdapter(Context context, List<PoiInfo> list) {
            mContext = context;
            data = list;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PoiInfo item = (PoiInfo) getItem(position);
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_comp_addr_item, null);
                vh = new ViewHolder();
                vh.TxtAddr = (TextView) convertView.findViewById(R.id.item_TxtAddr);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.TxtAddr.setText(item.address);
            // Each bind replaces the row listener so that it captures this row's place. The
            // coordinates are sent as strings built by concatenation, so 31.2 and 121.5 become
            // "31.2" and "121.5", and the caller has to parse them back.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String latitude = item.location.latitude + "";
                    String longitude = item.location.longitude + "";
                    String addr = item.address;
                    Intent inPos = new Intent();
                    inPos.putExtra("latitude", latitude);
                    inPos.putExtra("longitude", longitude);
                    inPos.putExtra("addr", addr);
                    setResult(RESULT_OK, inPos);
                    finish();
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView TxtAddr;
    }

    /**
     * Marker taps on search results request the details of the tapped place by its uid; returning
     * true reports the tap as handled.
     */
    class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index is the marker's position in the result's place list, so it maps straight back
            // to the PoiInfo.
            PoiInfo poi = (PoiInfo) getPoiResult().getAllPoi().get(index);
            poiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poi.uid));
            return true;
        }

    }

    /**
     * 实现实位回调监听
     */
    class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix updates the my-location dot with a fixed accuracy of 200 and the device
            // direction, then posts the city into the city field on the UI thread.
            if (location != null) {
                bdLocation = location;//保存位置信息
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(200).direction(location.getDirection())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                baiduMap.setMyLocationData(locData);
                runOnUiThread(new Runnable() {
                    public void run() {
                        String city = bdLocation.getCity();
                        mTitlebar_city.setText(city);
                    }
                });


                // Only the first fix moves the camera and fills the keyword field; the flag is
                // cleared at once, so later fixes only update the dot and the city.
                if (isFirstLocate) {
                    seekToMyLocation(location);//第一次回调定位
                    isFirstLocate = false;
                    synchronized (CompAddressActivity.class) {
                        CompAddressActivity.class.notify();
                        String addrStr = bdLocation.getAddrStr();
                        // A missing address becomes an empty string; otherwise two fixed
                        // substrings are stripped before the text is posted into the search field
                        // on the UI thread.
                        final String str = addrStr == null ? "" : addrStr.replace("中国", "").replace("中山西路", "");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                et.setText(str);
                            }
                        });
                    }
                }
            }
        }

        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    }

}
