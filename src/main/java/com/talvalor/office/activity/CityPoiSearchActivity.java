/*
 * Lets the user look up places by keyword within a city and returns the chosen place's address as
 * the "address" extra with RESULT_OK. A location client started in onCreate fills the city field
 * with the current city when a fix arrives, but only while the field is blank, so typed text is
 * never overwritten. The search button sends a city search for the first result page. The result
 * listener replaces the shared places list, toggles the empty view and refreshes the adapter,
 * whose rows read from that same list.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点: finds places by keyword in a city (the city of the current position unless one is
 * typed); the place tapped goes back to the form as its "address".
 */
public class CityPoiSearchActivity extends BaseActivity {
    private EditText etCity;
    private EditText etKeyword;
    private View llEmpty;
    private LocationClient locationClient;
    private PoiSearch poiSearch;
    /**
     * Backs both the adapter rows and the item click. It is only refilled in the result callback,
     * so a tapped position always matches a row of the last result shown.
     */
    private final List<PoiInfo> places = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_poi_search);
        etCity = (EditText) findViewById(R.id.et_city);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        llEmpty = findViewById(R.id.ll_empty);
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return places.size();
            }

            @Override
            public Object getItem(int position) {
                return places.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A new row is inflated only when no recycled view is given. The platform
                    // two-line item shows the place name on top and its address below.
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(places.get(position).name);
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(places.get(position).address);
                return convertView;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row's address goes back to the caller; its name is not returned.
                setResult(RESULT_OK, new Intent().putExtra("address", places.get(position).address));
                finish();
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank keyword sends nothing. The city is sent trimmed even when it is empty.
                if (StringUtils.notBlank(etKeyword.getText().toString())) {
                    // pageNum(0) asks for the first page only; no later page is ever requested.
                    poiSearch.searchInCity(new PoiCitySearchOption().city(etCity.getText().toString().trim())
                            .keyword(etKeyword.getText().toString().trim()).pageNum(0));
                }
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Clearing first means an error or a reply without places shows the empty view
                // instead of keeping the previous list.
                places.clear();
                if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null) {
                    places.addAll(result.getAllPoi());
                }
                llEmpty.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location, or a city the user has already typed, leaves the field as it
                // is. Each later fix checks again.
                if (location != null && StringUtils.isBlank(etCity.getText().toString())) {
                    etCity.setText(location.getCity());
                }
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the client ends location updates when the screen is destroyed.
        locationClient.stop();
        super.onDestroy();
    }
}
