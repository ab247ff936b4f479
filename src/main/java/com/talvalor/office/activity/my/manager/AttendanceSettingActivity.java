/*
 * Shows and edits a company's attendance settings: start and end time, working weekdays, location
 * with coordinates, and check-in range. onCreate binds the views, reads the company id and calls
 * loadData; on success setData fills the text views and the day flags. onClick opens time pickers,
 * a dialog of fixed range values, or other screens whose results come back through
 * onActivityResult and update day, latitude and longitude. submit reads the displayed texts back
 * together with those fields, checks them in a fixed order, posts them and closes on success. The
 * text views are the working copy of times, address and range, while day and the coordinate
 * strings hold what the screen does not show.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 签到设置
 */
public class AttendanceSettingActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout mLlStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout mLlEndTime;
    @Bind(R.id.tv_period)
    TextView mTvPeriod;
    @Bind(R.id.ll_period)
    LinearLayout mLlPeriod;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_range)
    TextView mTvRange;
    @Bind(R.id.ll_range)
    LinearLayout mLlRange;


    /**
     * Read once in onCreate and sent with both the load and the save request.
     */
    private String mCompany_id;
    /**
     * Request codes that onActivityResult uses to tell the address result from the work-cycle
     * result.
     */
    private static final int SELECT_ADDRESS = 200;
    private static final int SELECT_WORK = 201;
    /**
     * Coordinates stay empty until setData or an address result fills them, and submit sends them
     * unchanged.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Flags for Monday to Sunday at indexes 0 to 6; only the value 1 counts as a working day in
     * setWockCycle. A work-cycle result replaces the whole array.
     */
    int[] day = new int[7];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_setting);
        ButterKnife.bind(this);
        // Must be read before loadData, because the company id is that request's only parameter.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    /**
     * 加载记录
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.attendance.example/apis/user/is-normal";     //请求地址
        params.put("company_id", mCompany_id);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                    // setData runs inside this try, so a missing key or a non-numeric day in the
                    // result also ends in the server-error toast, and fields already set stay
                    // filled.
                    String code = JSONObject.parseObject(response).getString("code");//返回码
                    String message = JSONObject.parseObject(response).getString("message");//返回信息
                    // Success is recognised by comparing with a string resource; any other code
                    // shows the server's message and leaves the fields empty.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");//返回信息
                        setData(result);
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * setData  设置记录
     */
    private void setData(String obj) {
        JSONObject o = JSONObject.parseObject(obj);
        // Keeps only HH:mm, for example "09:00:00" becomes "09:00", to match the pickers; a null
        // or shorter value throws into the caller's catch.
        String am_begin_time = o.getString("am_begin_time").substring(0, 5);
        String pm_end_time = o.getString("pm_end_time").substring(0, 5);
        String address = o.getString("address");
        mTvStartTime.setText(am_begin_time);
        mTvEndTime.setText(pm_end_time);
        mTvAddress.setText(address);
        // The server's "longi" key holds longitude and "rati" holds latitude, the same keys submit
        // sends back.
        longitude = o.getString("longi");
        latitude  = o.getString("rati");
        // Each flag is parsed as an int, so a missing or non-numeric day throws.
        day[0] = Integer.parseInt(o.getString("monday"));
        day[1] = Integer.parseInt(o.getString("tuesday"));
        day[2] = Integer.parseInt(o.getString("wednesday"));
        day[3] = Integer.parseInt(o.getString("thursday"));
        day[4] = Integer.parseInt(o.getString("friday"));
        day[5] = Integer.parseInt(o.getString("saturday"));
        day[6] = Integer.parseInt(o.getString("sunday"));
        // Runs only after all seven flags are set, so the period text matches the loaded days.
        setWockCycle();
        // Strips the unit, for example "300m" becomes "300", so the value matches the picker's
        // plain numbers and what submit sends.
        mTvRange.setText(o.getString("range").replace("m",""));
    }


    private void initView() {
        mTvTitle.setText("考勤设置");
        // The right-hand button is made visible as the "done" action, which onClick routes to
        // submit.
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
    }

    @OnClick({R.id.rl_back, R.id.ll_range, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_period, R.id.ll_address, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_range:
                showTypeDialog();
                break;
            case R.id.ll_start_time:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Pickers write HH:mm, the same pattern submit parses to compare the two
                        // times.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_end_time:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_period:
                Intent intent = new Intent();
                intent.setClass(this, WorkCycleActivity.class);
                // Passes the current flags so the cycle screen opens with the current selection;
                // the result comes back as "work".
                intent.putExtra("week",day);
                startActivityForResult(intent, SELECT_WORK);
                break;
            case R.id.ll_address:
                Intent intent1 = new Intent();
                intent1.setClass(this, CompAddressActivity.class);
                // The result carries "latitude", "longitude" and "addr" extras.
                startActivityForResult(intent1, SELECT_ADDRESS);
                break;
        }
    }

    /**
     * （1）请求参数：
     * 公司ID（company_id）
     * 签到范围（range）(单位：m)
     * 地点（address）
     * 经度（longi）
     * 纬度（rati）
     * 上班开始时间(am_begin_time)
     * 上班结束时间(pm_end_time)
     * 周一上班(monday)
     * 周二上班(tuesday)
     * 周三上班(wednesday)
     * 周四上班(thursday)
     * 周五上班(friday)
     * 周六上班(saturday)
     * 周日上班(sunday)
     */
    private void submit() {
        // Everything except days and coordinates is taken from the displayed text, so loaded and
        // picked values are submitted alike.
        String stime = mTvStartTime.getText().toString().trim();
        String etime = mTvEndTime.getText().toString().trim();
        String addr = mTvAddress.getText().toString().trim();
        String range = mTvRange.getText().toString().trim();
        String period = mTvPeriod.getText().toString().trim();

        // Checks run in order (start, end, time order, period, address, range), and only the first
        // failing one shows a toast.
        if (TextUtils.isEmpty(stime)) {
            ToastUtil.showToast(context, "请选择上班时间", Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(etime)) {
            ToastUtil.showToast(context, "请选择下班时间", Toast.LENGTH_SHORT);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date startDate = sdf.parse(stime);
                Date endDate = sdf.parse(etime);
                // Rejects a start after the end, for example 18:00 against 09:00; equal times
                // pass. A parse failure is swallowed and checking goes on.
                if (startDate.compareTo(endDate) > 0){
                    ToastUtil.showToast(context, "上班时间应该小于下班时间", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(period)) {
                ToastUtil.showToast(context, "请选择上班周期", Toast.LENGTH_SHORT);
            }else if (TextUtils.isEmpty(addr)) {
                ToastUtil.showToast(context, "请选择考勤地点", Toast.LENGTH_SHORT);
            }else if (TextUtils.isEmpty(range)) {
                ToastUtil.showToast(context, "请选择有效范围", Toast.LENGTH_SHORT);
            } else {
                showWaitDialog("", false, null);
                Map<String, String> params = new HashMap<>();
                String url = "http://app.attendance.example/apis/work-time-config/appkq-modify";     //请求地址
                params.put("company_id", mCompany_id);
                // Day flags are sent as decimal strings, for example 1 becomes "1".
                params.put("monday", day[0] + "");
                params.put("tuesday", day[1] + "");
                params.put("wednesday", day[2] + "");
                params.put("thursday", day[3] + "");
                params.put("friday", day[4] + "");
                params.put("saturday", day[5] + "");
                params.put("sunday", day[6] + "");

                params.put("address", addr);
                params.put("range", range);
                params.put("longi", longitude);
                params.put("rati", latitude);
                // Adds seconds back, so "09:00" is sent as "09:00:00", the reverse of setData's
                // truncation.
                params.put("am_begin_time", stime+":00");
                params.put("pm_end_time", etime+":00");
                OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                            String code = JSONObject.parseObject(response).getString("code");//返回码
                            String message = JSONObject.parseObject(response).getString("message");//返回信息
                            // On success the activity finishes; the server message is toasted
                            // whether or not the save succeeded.
                            if (getString(R.string.SUCCESS_CODE).equals(code)){
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }


    /**
     * 显示有效范围的选择框
     */
    private void showTypeDialog() {
        // The window is set up after show(): gravity BOTTOM and full device width anchor the list
        // along the bottom edge.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");

        // Range choices are plain numbers without a unit, matching the stripped value setData
        // shows.
        final String[] strings = new String[]{"100", "200", "300", "400", "500"};
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Dismisses first, then shows the chosen value, which submit later sends as range.
                mTvRange.setText(strings[position]);
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled screen leaves the coordinates, address and
        // days unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDRESS://选择地址
                    if (data != null) {
                        // Extras are assumed present whenever data is non-null.
                        latitude = data.getExtras().getString("latitude");
                        longitude = data.getExtras().getString("longitude");
                        String addr = data.getExtras().getString("addr");
                        mTvAddress.setText(addr);

                    }
                    break;
                case SELECT_WORK://点击选择周期
                    if (data != null) {
                        // Replaces the whole array; setWockCycle and submit read indexes 0 to 6,
                        // so the result must hold at least seven entries.
                        day = data.getIntArrayExtra("work");
                        setWockCycle();
                    }
                    break;
            }
        }
    }

    /**
     * setWockCycle  设置周期
     */
    private void setWockCycle( ) {
        // Adds a leading comma before each working day. For {1,1,1,1,1,0,0} this gives
        // ",Mon,…,Fri", and the cut below turns it into "Mon,…,Fri".
        String workStr = "";
        if (1 == day[0]) {
            workStr += "," + getResources().getString(R.string.work_monday);
        }

        if (1 == day[1]) {
            workStr += "," + getResources().getString(R.string.work_tuesday);
        }

        if (1 == day[2]) {
            workStr += "," + getResources().getString(R.string.work_wednesday);
        }

        if (1 == day[3]) {
            workStr += "," + getResources().getString(R.string.work_thurday);
        }

        if (1 == day[4]) {
            workStr += "," + getResources().getString(R.string.work_friday);
        }

        if (1 == day[5]) {
            workStr += "," + getResources().getString(R.string.work_saturday);
        }

        if (1 == day[6]) {
            workStr += "," + getResources().getString(R.string.work_sunday);
        }

        // With no working days the text stays empty, and submit then refuses to save.
        if (workStr.length() != 0)
            workStr = workStr.substring(1, workStr.length());   //去掉,
        mTvPeriod.setText(workStr);
    }


}
