/*
 * Runs the attendance punch screen, which shows the device on a Baidu map, loads today's punch
 * records and sends a punch. Location fixes repeat about every five seconds. Each fix updates the
 * address label and fetches the company's punch settings through loadPunchTime, which calls
 * CalculationAddr. CalculationAddr compares the distance to the configured range and sets
 * place_error. Tapping the punch button submits that flag, either directly or after a confirmation
 * dialog. A successful punch plays a sound and reloads the record list. An advertisement image is
 * fetched once on its own.
 */
package com.talvalor.office.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.HelpDocumentActivity;
import com.talvalor.office.adapter.SignAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AdEntity;
import com.talvalor.office.entity.SignEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements BDLocationListener so that locationClient, which registers this in setViews, delivers
 * its fixes to onReceiveLocation.
 */
public class SignActivity extends BaseActivity implements BDLocationListener {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_ad)
    ImageView mIvAd;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.rv_record)
    RecyclerView mRvRecord;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.img_Sign)
    ImageView mImgSign;
    //BaiduMap控制器
    private BaiduMap mMap;
    //定位
    private LocationClient locationClient;
    //位置信息
    private BDLocation bdLocation;
    //是否第一次定位
    private boolean isFirstLocate = true;
    //第一次缩放比例
    private int firstZoom = 16;
    /**
     * Both ids are read from shared preferences in onCreate and sent with every request.
     */
    private String mUserID;
    private String mCompany_id;
    /**
     * mPunchLoca holds the company longitude and mPunchLat its latitude, from the "longi" and
     * "rati" fields; they are overwritten on each loadPunchTime response.
     */
    private String mPunchLoca;
    private String mPunchLat;
    /**
     * Range text with "m" removed, e.g. "300m" becomes "300"; an empty string makes
     * CalculationAddr skip the range check.
     */
    private String mPunchRange;
    /**
     * Starts as "2", so a punch before any range check passes through the confirmation dialog.
     */
    String place_error = "2";// 1打卡2异地
    private SignAdapter mAdapter;
    private Ringtone ringtone;
    /**
     * The same list instance is shared with SignAdapter; load clears and refills it in place, then
     * notifies the adapter.
     */
    private List<SignEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        // Order matters: the client must exist before setViews registers on it, and initView
        // assigns mMap before setBaiduMap and startLocation use it.
        locationClient = new LocationClient(getApplicationContext());
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        initAD();//广告页个的布置
        initMusic();
        setViews();//定位相关设置
        setBaiduMap();
        startLocation();
        load();
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("考勤");
        mTvRight.setText("考勤记录");
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mMap = mMapView.getMap();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRecord.setNestedScrollingEnabled(false);
        mRvRecord.setLayoutManager(manager);
        mRvRecord.addItemDecoration(new ApproveDecoration(this));
        mAdapter = new SignAdapter(context, mList);
        mRvRecord.setAdapter(mAdapter);
        // The date and time label is set once here and is not refreshed while the screen stays
        // open.
        mTvTime.setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm ") +
                DateUtil.StringData(Calendar.getInstance()));
    }

    /**
     * 加载打卡记录
     */
    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // Only a success code replaces the list; another code leaves the old records and shows
        // nothing.
        OkHttpUtils.post().url("http://app.signin.example/apis/user/today-punch-list").params(params).build().execute(new StringCallback() {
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
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        mList.clear();
                        String result = JSONObject.parseObject(response).getString("result");
                        JSONObject object = JSONObject.parseObject(result);
                        String list = object.getString("list");
                        List<SignEntity> signList = JSONObject.parseArray(list, SignEntity.class);
                        // An empty result array shows the no-data view; otherwise the view is
                        // hidden.
                        if (signList.size() == 0) {
                            mLlNoData.setVisibility(View.VISIBLE);
                        } else {
                            mLlNoData.setVisibility(View.GONE);
                        }
                        mList.addAll(signList);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing result or list field, ends here with
                    // the server error toast.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }

        });


    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.img_Sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(this, SignRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.img_Sign:
                // In range submits at once, otherwise the user is asked to confirm; with no fix
                // yet (bdLocation null) the tap does nothing.
                if ("1".equals(place_error)) {
                    if (bdLocation != null) {
                        submit();
                    }
                } else if (bdLocation != null) {
                    showErrorNotice();
                }
                break;
        }
    }

    /**
     * 异地错误提示
     */
    private void showErrorNotice() {
        showAlertDialog("", "您当前打卡位置不正确，是否打卡？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Position 1 is the second button, "确定"; position 0 only closes the dialog.
                if (position == 1) {
                    submit();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * 打卡
     */
    private void submit() {
        // The wait dialog stays up until one of the callbacks below calls dismissDialog.
        showWaitDialog("", false, null);
        // Coordinates use the bd09ll type set in setViews.
        double lng = bdLocation.getLongitude();//签到坐标
        double lat = bdLocation.getLatitude();
        // The address sent is whatever the label shows: the geocoded address of a fix, or the
        // company name once CalculationAddr has found the device in range.
        String sign_address = mTvAddress.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);

        params.put("longitude", lng + "");
        params.put("latitude", lat + "");
        params.put("punch_address", sign_address);
        // Sent unchanged, so a confirmed off-site punch still reports "2".
        params.put("place_error", place_error);
        OkHttpUtils.post().url("http://app.signin.example/apis/user/punch01").params(params).build().execute(new StringCallback() {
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
                    // The server message is shown for success and failure codes alike; only
                    // success plays the tone and reloads the records.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        if (ringtone != null) {
                            ringtone.play();//播放提示音
                        }
                        load();//刷新记录
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }


            }

        });
    }

    /**
     * 获取广告图
     */
    private void initAD() {
        // Network errors are ignored, leaving the image view with its layout default.
        OkHttpUtils.get().url("http://app.signin.example/apis/common/get-punch-img").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String result = JSONObject.parseObject(response).getString("result");
                    setData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setData(String result) {
        // Flag "1" means an image list is supplied and only its first entry is used; any other
        // flag shows the bundled img_ad.
        String flag = JSONObject.parseObject(result).getString("flag");
        if ("1".equals(flag)) {
            String imgs = JSONObject.parseObject(result).getString("imgs");
            List<AdEntity> adList = (List<AdEntity>) JSON.parseArray(imgs, AdEntity.class);
            final String is_html = adList.get(0).getIs_html();
            final String redirect = adList.get(0).getRedirect();
            String url = adList.get(0).getUrl();
            final String title = adList.get(0).getTitle();
            // The relative url is appended to the server base; if loading fails Picasso shows
            // img_ad instead.
            Picasso.with(this).load("http://app.signin.example/" + url).error(getResources().getDrawable(R.drawable.img_ad)).into(mIvAd);
            // The click listener is attached only when is_html is "1"; it opens
            // HelpDocumentActivity with the redirect, the title and type "5".
            if ("1".equals(is_html)) {
                mIvAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignActivity.this, HelpDocumentActivity.class);
                        intent.putExtra("redirect", redirect);
                        intent.putExtra("title", title);
                        intent.putExtra("type", "5");
                        startActivity(intent);
                    }
                });
            }
        } else {
            mIvAd.setImageDrawable(getResources().getDrawable(R.drawable.img_ad));
        }
    }

    /**
     * 设置铃声
     */
    private void initMusic() {
        // An android.resource URI for the raw sign_punch sound; getRingtone can return null, which
        // is why submit checks before playing.
        Uri notification = Uri.parse("android.resource://" +
                getPackageName() + "/" + R.raw.sign_punch);
        ringtone = RingtoneManager.getRingtone(this, notification);
    }


    private void setViews() {
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // 5000 ms between fixes; each fix also triggers a loadPunchTime request until the client
        // is stopped.
        option.setScanSpan(5000);
        // Address data is needed for getAddrStr in onReceiveLocation.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
    }

    //初始化百度地图
    private void setBaiduMap() {
        // NORMAL mode keeps the map from following the marker; true shows direction and null uses
        // the default marker icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mMap.setMyLocationConfiguration(configuration);
    }

    //开启定位
    private void startLocation() {
        mMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    //获取打卡设置

    private void loadPunchTime() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // Called from onReceiveLocation, so it repeats with every fix while location updates run.
        OkHttpUtils.post().url("http://app.signin.example/apis/user/is-normal").params(params).build().execute(new StringCallback() {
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
                    String result = JSONObject.parseObject(response).getString("result");
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    mPunchLoca = jsonObject.getString("longi");
                    mPunchLat = jsonObject.getString("rati");
                    mPunchRange = jsonObject.getString("range").replace("m", "");
                    // The address value is read but not kept.
                    jsonObject.getString("address");
                    // Runs before the flag check, using bdLocation as it stands when the response
                    // arrives.
                    CalculationAddr();
                    String flag = jsonObject.getString("flag");
                    // Any flag but "1" colours the time label with the theme colour; nothing
                    // resets it.
                    if (!"1".equals(flag)) {
                        mTvTime.setTextColor(getResources().getColor(R.color.tv_theme_color));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }


            }

        });
    }

    private void CalculationAddr() {
        //当前位置
        String sign_lat = bdLocation.getLatitude() + "";//纬度
        String sign_lng = bdLocation.getLongitude() + "";//经度
        // Each point is passed as longitude and then latitude.
        Double d = MathUtil.getDistance(Double.parseDouble(sign_lng), Double.parseDouble(sign_lat), Double.parseDouble(mPunchLoca), Double.parseDouble(mPunchLat));
        if (!"".equals(mPunchRange)) {
            // Strict less-than: a distance equal to the range counts as off site, "2".
            if (d < Double.parseDouble(mPunchRange)) {
                place_error = "1";//1在范围内2不在
            } else {
                place_error = "2";
            }
            if ("1".equals(place_error)) {
                mTvAddress.setTextColor(getResources().getColor(R.color.tv_color_01));
                mTvAddress.setText(SharedPutils.getPreferences(context).getCompanyname());
                // Stopping updates freezes the result: place_error stays "1" and later fixes no
                // longer replace the company name in the label.
                locationClient.stop();
            } else {
                // Off site keeps the geocoded address in theme colour, and updates continue, so a
                // later fix can still move place_error to "1".
                mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
            }
        } else {
            // With no range, place_error keeps whatever value it had before.
            ToastUtil.showToast(context, "没有获取到公司考勤设置", Toast.LENGTH_SHORT);
        }

    }

    //让地图中心点移到自己的位置
    public void seekToMyLocation(BDLocation location) {
        // Centres on the fix at zoom level firstZoom, 16.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), firstZoom);
        mMap.animateMapStatus(update);
    }

    //MapView生命周期
    @Override
    protected void onPause() {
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
        // Location display is switched off and the listener removed before the map view is
        // destroyed and the client stopped.
        mMap.setMyLocationEnabled(false);
        locationClient.unRegisterLocationListener(this);
        mMapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }

    //百度地图定位回调
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are ignored, so bdLocation keeps the last good one.
        if (location != null) {
            bdLocation = location;
            // The accuracy circle uses a fixed 200 rather than the accuracy of the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(200)
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mMap.setMyLocationData(locData);
            // Only the first fix moves the camera; later fixes move the marker only.
            if (isFirstLocate) {
                seekToMyLocation(location);
                isFirstLocate = false;
            }
            // The label update and the settings request run on the UI thread and read the
            // bdLocation field when they run, which may by then hold a newer fix.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvAddress.setText(bdLocation.getAddrStr());
                    loadPunchTime();
                }
            });
        }
    }
}
