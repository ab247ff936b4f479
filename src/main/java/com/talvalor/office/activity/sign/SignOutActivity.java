/*
 * Starts a repeating location client on creation, shows the position on the map and the resolved
 * address in the address field, and keeps the latest fix for the punch. The user picks a customer
 * through a result-returning screen and up to three photos through the picture selector; both come
 * back in onActivityResult. Pressing the punch image posts a multipart form with the last fix,
 * address, customer, remark and photos. Only a success answer broadcasts the event and closes.
 * onDestroy undoes what startLocation set up.
 */
package com.talvalor.office.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 外出打卡: a punch at a customer's place, with a remark and photos. It shares its layout with
 * SignDetialActivity, which shows such a punch (type "3"); the customer comes from
 * SignOutCustomActivity. A stored punch posts "sign_edit", which reloads the record lists.
 */
public class SignOutActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {

    /**
     * Request code for the customer picker; it only has to differ from the picture selector's
     * CHOOSE_REQUEST, which shares the same switch.
     */
    private static final int SELECT_CUSTOM = 100;

    private MapView mMapView;
    private TextView mTvAddress;
    private TextView mTvSelectClient;
    private EditText mEtRemark;
    private BaiduMap mMap;
    private LocationClient locationClient;
    /**
     * Latest fix from onReceiveLocation; stays null until the first fix arrives, and submit reads
     * its coordinates from it.
     */
    private BDLocation bdLocation;
    /**
     * Makes the map centre on the first fix only, so the later fixes every five seconds don't pull
     * the view away from where the user panned.
     */
    private boolean isFirstLocate = true;
    private String mUserID, mCompany_id;
    /**
     * Both are set together from the customer picker; a blank mItemId is what blocks a punch.
     */
    private String mItemId, mItemType;
    private GridImageAdapters mAdapter;
    /**
     * Replaced, not changed in place, when the picker returns, which is why the adapter is handed
     * the new list again there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the gallery selection and the grid, so at most three files, photo1 to photo3, are
     * uploaded.
     */
    private int maxSelectNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        startLocation();
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mapView);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvSelectClient = (TextView) findViewById(R.id.tv_select_client);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        ((TextView) findViewById(R.id.tv_title)).setText("外出打卡");
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm ") +
                DateUtil.StringData(Calendar.getInstance()));
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mMap = mMapView.getMap();
        mAdapter = new GridImageAdapters(context, new GridImageAdapters.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelector.create(SignOutActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        RecyclerView rvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        rvPhoto.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvPhoto.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureSelector.create(SignOutActivity.this).externalPicturePreview(position, selectList);
            }
        });
        // One listener for all three views, dispatched by id in onClick.
        for (int id : new int[]{R.id.rl_back, R.id.ll_select_client, R.id.img_Sign}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The same bd09ll coordinates feed the map marker and the values sent to the server.
        option.setCoorType("bd09ll");
        // A fix every 5000 ms keeps bdLocation and the address field current while the screen is
        // open.
        option.setScanSpan(5000);
        // Without this option getAddrStr gives no street address to show or send.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
        mMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Must be on for setMyLocationData in onReceiveLocation to draw the position marker.
        mMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_select_client:
                startActivityForResult(new Intent(this, SignOutCustomActivity.class), SELECT_CUSTOM);
                break;
            case R.id.img_Sign:
                // The customer check comes first; with a customer but no fix yet the click does
                // nothing, since submit needs bdLocation.
                if (StringUtils.isBlank(mItemId)) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                } else if (bdLocation != null) {
                    submit();
                }
                break;
        }
    }

    /**
     * 外出打卡: user/punch01 with type "3", the customer, the remark and the photos.
     */
    private void submit() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        // Appending "" turns the doubles into form strings.
        params.put("longitude", bdLocation.getLongitude() + "");
        params.put("latitude", bdLocation.getLatitude() + "");
        // The address is read from the view, i.e. the last getAddrStr shown, not from the fix
        // itself.
        params.put("punch_address", mTvAddress.getText().toString().trim());
        params.put("type", "3");
        params.put("item_id", mItemId);
        params.put("item_type", mItemType);
        params.put("message", mEtRemark.getText().toString().trim());
        PostFormBuilder build = OkHttpUtils.post();
        // Part names follow list order, so the first picked image is sent as photo1 with file name
        // image1.
        for (int i = 0; i < selectList.size(); i++) {
            build.addFile("photo" + (i + 1), "image" + (i + 1), new File(selectList.get(i).getPath()));
        }
        build.url("http://app.signin.example/apis/user/punch01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // Listeners of "sign_edit" reload their punch records; it is posted before
                        // finish.
                        EventBus.getDefault().post("sign_edit");
                        finish();
                    }
                    // The message is toasted for both outcomes; on a failure the screen stays open
                    // for another try.
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the customer and photos as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CUSTOM:
                    mItemId = data.getStringExtra("item_id");
                    mItemType = data.getStringExtra("type");
                    mTvSelectClient.setText(data.getStringExtra("item_name"));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The selector returns the whole selection, not just additions, so the old
                    // list is dropped.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            bdLocation = location;
            // Accuracy is fixed at 200 rather than taken from the fix.
            mMap.setMyLocationData(new MyLocationData.Builder()
                    .accuracy(200)
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build());
            if (isFirstLocate) {
                mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 16));
                isFirstLocate = false;
            }
            // Refreshed on every fix, so the address sent is the one from the most recent update.
            mTvAddress.setText(location.getAddrStr());
        }
    }

    @Override
    protected void onPause() {
        // Forwarded so the map view pauses and resumes with the screen.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Turns off the marker and detaches this listener before the map view is destroyed and the
        // client stopped.
        mMap.setMyLocationEnabled(false);
        locationClient.unRegisterLocationListener(this);
        mMapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }
}
