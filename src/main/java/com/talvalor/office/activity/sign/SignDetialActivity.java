/*
 * Shows one punch record in read-only form, with its address, time, remark and photos, above a
 * Baidu map of the device's current position. onCreate reads the user and company ids from stored
 * preferences and reads the flag, punchID and company_name extras from the intent. It then binds
 * views, sets up the map and location client, starts locating and finally requests the record. The
 * server reply goes through setData, which fills the text views and builds a three-column photo
 * grid. The map view and the location client follow the activity's pause, resume and destroy
 * calls.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignDetialActivity extends BaseActivity {

    @Bind(R.id.img_Sign)
    ImageView mImgSign;
    @Bind(R.id.rl_reason)
    RelativeLayout mRlReason;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.tv_01)
    ImageView mTv01;
    @Bind(R.id.tv_select_client)
    TextView mTvSelectClient;
    @Bind(R.id.ll_select_client)
    LinearLayout mLlSelectClient;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    /**
     * Created only when the record has photos, so it stays null for records without images.
     */
    private PhotoViewAdapter mAdapter;
    private LocationClient locationClient;
    private BaiduMap mMap;
    /**
     * Read from preferences in onCreate and sent as the userid and companyid request parameters.
     */
    private String mUserID, mCompany_id;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    private String mCompany_name;
    private String punchID;
    /**
     * Intent extra that picks which rows initView shows; it may be null.
     */
    private String flag;
    private int firstZoom = 16;
    /**
     * Cleared after the first fix, so later periodic fixes only move the location marker and do
     * not re-centre the map.
     */
    private boolean isFirstLocate = true;
    @Bind(R.id.iv_ad)
    ImageView mIvAd;
    @Bind(R.id.mapView)
    MapView mMapView;
    /**
     * Shared by the photo adapter and the full-screen preview, so both see the same order of
     * images.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    @Bind(R.id.rl_video)
    RelativeLayout mRlVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        flag = getIntent().getStringExtra("flag");
        punchID = getIntent().getStringExtra("punchID");
        mCompany_name = getIntent().getStringExtra("company_name");
        // The order matters: initView creates locationClient and mMap, setViews then registers the
        // listener and options on that client, and startLocation can only start it afterwards.
        initView();
        setViews();
        setBaiduMap();
        startLocation();
        loadData();
    }

    private void initView() {

        locationClient = new LocationClient(getApplicationContext());
        mTvSelectClient.setHint("");
        // The remark is shown but cannot be edited on this screen.
        mEtRemark.setEnabled(false);
        mMapView.showZoomControls(false);// 不显示
        mMapView.showScaleControl(false);// 不显示

        mImgSign.setVisibility(View.GONE);
        mIvAd.setVisibility(View.GONE);
        mTv01.setVisibility(View.INVISIBLE);
        mMap = mMapView.getMap();
        // The "1" and "2" flags both hide the reason, photo and client rows. "3" shows them, fills
        // in the company name and hides the video row. Any other value, including null, leaves the
        // layout's own visibility as it is.
        if("1".equals(flag)){
            mRlReason.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.GONE);
            mLlSelectClient.setVisibility(View.GONE);
        }else if("2".equals(flag)){
            mRlReason.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.GONE);
            mLlSelectClient.setVisibility(View.GONE);
        }else if("3".equals(flag)){
            // Without the extra, the client text stays empty, because its hint was cleared above.
            if(mCompany_name!=null)
                mTvSelectClient.setText(mCompany_name);
            mLlSelectClient.setVisibility(View.VISIBLE);
            mRlReason.setVisibility(View.VISIBLE);
            mLlPhoto.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.GONE);
        }
        mTvTitle.setText("打卡详情");
    }

    private void loadData() {
        // The wait dialog is dismissed in both the error and the response callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        params.put("punch_id", punchID);
        OkHttpUtils.get()//
                .url("http://app.punchclock.example/apis/user/punch-detail01")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The code is compared as a string with the SUCCESS_CODE resource, and
                            // any other code shows the server's message as a toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or inside setData, such as a result that
                            // is not a JSON object, shows the generic server-error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        mTvAddress.setText(object.getString("punch_address"));
        // The date and time are joined with a space, and a missing field appears as the text
        // "null" because it is concatenated as a string.
        mTvTime.setText(object.getString("date")+" "+object.getString("time"));
        // place_error "2" and any status other than "1" both turn the address the theme color, and
        // a missing status also counts as not "1".
        if("2".equals(object.getString("place_error"))){
            mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
        }
        if(!"1".equals(object.getString("status"))){
            mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
        }
        mEtRemark.setText(object.getString("message"));
        //解析图片
        String punch_img = object.getString("punch_img");
        // For a blank value, no adapter or layout manager is set, so the photo grid stays empty.
        if(!StringUtils.isBlank(punch_img)){
            medias.clear();
            // Paths are separated by '#' and each one is prefixed with the server base. For
            // example, "a.jpg#b.jpg" gives two photos, and "a.jpg#" gives one, because split drops
            // trailing empty strings.
            String[] split = punch_img.split("#");
            for (int i = 0 ; i <split.length ; i ++){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://app.punchclock.example/"+split[i]);
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            // Three columns in a vertical grid.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The preview opens at the tapped index over the same medias list, so
                    // positions match the grid.
                    PictureSelector.create(SignDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
    }

    private void setBaiduMap() {
        // NORMAL mode draws the marker without moving the map, true shows the heading arrow, and
        // null keeps the default marker icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mMap.setMyLocationConfiguration(configuration);
    }


    private void startLocation() {
        // The location layer is enabled before the client starts, so the first fix can be drawn.
        mMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    private void setViews() {
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // The accuracy is fixed at 200 rather than taken from the fix, so the accuracy
                    // circle always has the same size.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(200)
                            .direction(bdLocation.getDirection())
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude())
                            .build();
                    mMap.setMyLocationData(locData);
                    // Only the first fix animates the map to the device's position.
                    if (isFirstLocate) {
                        SignDetialActivity.this.seekToMyLocation(bdLocation);
                        isFirstLocate = false;
                        synchronized (SignOutActivity.class) {
                            SignOutActivity.class.notify();
                        }
                    }
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the coordinate system that the Baidu map draws in, so the
        // latitude and longitude can be used without conversion.
        option.setCoorType("bd09ll");
        // Asks for a new fix every 5000 ms, which keeps the marker updating while the screen is
        // open.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
    }

    public void seekToMyLocation(BDLocation bdLocation) {
        // Centers the map on the fix at zoom level firstZoom, which is 16, with animation.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), firstZoom);
        mMap.animateMapStatus(u);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onPause() {
        // MapView needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
        mMap.hideInfoWindow();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off and the client stopped along with the map view, so no
        // further fixes arrive for a map that has been destroyed.
        mMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }
}
