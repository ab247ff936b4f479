/*
 * Shows one car's details, fetched from the server by the id passed in the intent, and lets the
 * user start a borrow request, return the car, call its current borrower or open the edit screen.
 * onCreate reads the user and company ids from preferences, then initView sets up the image strip
 * and starts loadDate. loadDate's response is parsed into fields in setData, which also fills the
 * views and toggles the sections by status. onClick reads those fields. The activity is registered
 * on EventBus while alive: it reloads when another screen posts "finish" or "car_edit", and
 * backCar posts "car_fresh" after a return.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.adapter.CarImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarDetialActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv_car_info)
    RecyclerView mRvCarInfo;
    @Bind(R.id.tv_repair)
    TextView mTvRepair;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_model)
    TextView mTvModel;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    @Bind(R.id.tv_due)
    TextView mTvDue;
    @Bind(R.id.ll_due)
    RelativeLayout mLlDue;
    @Bind(R.id.im_04)
    ImageView mIvCar;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.rl_user)
    RelativeLayout mRlUser;
    @Bind(R.id.tv_use)
    TextView mTvUse;
    @Bind(R.id.rl_use)
    RelativeLayout mRlUse;
    @Bind(R.id.et_remark)
    TextView mEtRemark;
    @Bind(R.id.tv_reply)
    TextView mTvReply;
    @Bind(R.id.rl_apply)
    RelativeLayout mRlApply;
    /**
     * Id of the signed-in user; it is compared with mUser_id to decide who may return the car.
     */
    private String mUserID;
    private String mCompany_id;
    private String mCar_id;
    private CarImageAdapter mAdapter;
    /**
     * Raw "result" JSON from the last load, handed unchanged to the edit screen.
     */
    private String mResult;
    private String mMobile;
    /**
     * Image URLs shared by reference with mAdapter, so setData changes this list in place rather
     * than replacing it.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Scratch list for the previewer, rebuilt from mList on every image tap.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private String mIs_admin;
    /**
     * Status string from the server: "0" offers an application, "1" offers a return to the
     * borrower, "2" hides the action.
     */
    private String mStatus;
    private String mXinghao_name;
    private String mId;
    /**
     * Id of the user the server lists on the car, distinct from mUserID.
     */
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detial);
        ButterKnife.bind(this);
        // Registration lets getEvent receive posted strings; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The ids are read before initView because loadDate sends them as request parameters.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("车辆详情");
        mTvRight.setText("编辑");
        mCar_id = getIntent().getStringExtra("car_id");
        // An is_admin extra from the caller takes precedence; the stored preference is used only
        // when the extra is absent.
        mIs_admin = getIntent().getStringExtra("is_admin");
        if (null == mIs_admin) {
            mIs_admin = SharedPutils.getPreferences(context).getIs_admin();
        }
        // Without a car_id no request is made and the views keep their layout defaults.
        if (null != mCar_id) {
            loadDate(mCar_id);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter is built here even though loadDate has already started; the response arrives
        // asynchronously, after mAdapter is assigned.
        mAdapter = new CarImageAdapter(this, mList);
        mRvCarInfo.setLayoutManager(manager);
        mRvCarInfo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CarImageAdapter.onItemClick() {
            @Override
            public void onItemClickListener(int position) {
                // The preview list is rebuilt from the current URLs so a reload between taps is
                // reflected; position indexes the same order as mList.
                medias.clear();
                for (int i = 0; i < mList.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mList.get(i));
                    medias.add(localMedia);
                }
                PictureSelector.create(CarDetialActivity.this).externalPicturePreview(position, medias);
            }
        });
    }

    @Subscribe
    public void getEvent(String flag) {
        // Only these two flags trigger a reload of the same car; any other posted string is
        // ignored.
        if (flag.equals("finish") || flag.equals("car_edit")) {
            loadDate(mCar_id);
        }
    }

    private void loadDate(String id) {
        // The dialog blocks the screen until either callback dismisses it; a failed load just
        // closes it and leaves old data shown.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.fleetdesk.example/apis/car/details-car")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // Only the nested "result" value is kept, as a string, which setData and the edit
                // screen parse again.
                mResult = JSONObject.parseObject(response).getString("result");
                setData(mResult);
            }
        });
    }

    private void setData(String result) {
        // Each field re-parses the result string; a missing key gives null, which the text setters
        // below receive unchanged.
        String img = JSONObject.parseObject(result).getString("img");
        mId = JSONObject.parseObject(result).getString("id");
        String chepai = JSONObject.parseObject(result).getString("chepai");
        String remark = JSONObject.parseObject(result).getString("remark");
        mStatus = JSONObject.parseObject(result).getString("status");
        String gouzhi_time = JSONObject.parseObject(result).getString("gouzhi_time");
        String start_time = JSONObject.parseObject(result).getString("start_time");
        String end_time = JSONObject.parseObject(result).getString("end_time");
        String use = JSONObject.parseObject(result).getString("yongtu");
        mMobile = JSONObject.parseObject(result).getString("mobile");
        String name = JSONObject.parseObject(result).getString("name");
        mUser_id = JSONObject.parseObject(result).getString("user_id");
        String type_name = JSONObject.parseObject(result).getString("type_name");
        mXinghao_name = JSONObject.parseObject(result).getString("xinghao_name");
        try {
            // A null overdue value hides the overdue row; otherwise it is shown with a leading
            // asterisk, for example "3" becomes "*3".
            String overdue = JSONObject.parseObject(result).getString("overdue");
            if (null == overdue) {
                mLlDue.setVisibility(View.GONE);
            } else {
                mLlDue.setVisibility(View.VISIBLE);
                mTvDue.setText("*" + overdue + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> list = new ArrayList<>();
        // A null img yields no images; otherwise it is split on semicolons, so "a.jpg;b.jpg" gives
        // two entries, each prefixed with the server base address.
        String[] image = null == img ? new String[0] : img.split(";");

        // Clearing first keeps a reload from appending duplicates; notifyDataSetChanged then
        // redraws the shared list.
        mList.clear();
        for (int i = 0; i < image.length; i++) {
            list.add("http://app.fleetdesk.example/" + image[i]);
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Status picks the badge colour and label and whether the action button shows; any value
        // other than "0", "1" or "2" leaves the previous badge and button state as they were.
        if ("0".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_color_03));
            mTvRepair.setText("空闲");
            mRlApply.setVisibility(View.VISIBLE);
            mTvReply.setText("申请用车");

        } else if ("1".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_theme_color));
            mTvRepair.setText("借用中");
            // Only the user recorded on the car sees the return button while it is out; other
            // users get no action.
            if (mUserID.equals(mUser_id)) {
                mRlApply.setVisibility(View.VISIBLE);
                mTvReply.setText("归还车辆");
            } else {
                mRlApply.setVisibility(View.GONE);
            }

        } else if ("2".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_theme_blue));
            mTvRepair.setText("维修中");
            mRlApply.setVisibility(View.GONE);
        }
        mTvNum.setText(chepai);
        mEtRemark.setText(remark);
        mTvModel.setText(mXinghao_name);
        mTvType.setText(type_name);
        mTvDate.setText(gouzhi_time);
        mTvStartTime.setText(start_time);
        mTvEndTime.setText(end_time);
        mTvUser.setText(name);
        mTvUse.setText(use);

        // The start, end, user and purpose rows make sense only while the car is out, so they are
        // shown only for status "1".
        if ("1".equals(mStatus)) {
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlEndTime.setVisibility(View.VISIBLE);
            mRlUser.setVisibility(View.VISIBLE);
            mRlUse.setVisibility(View.VISIBLE);
            // An admin flag of "0" hides the edit entry and a flag of "1" shows it; the same test
            // is repeated in both branches.
            if ("0".endsWith(mIs_admin)) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }
        } else {
            // This overrides the overdue visibility chosen above, so the overdue row can appear
            // only for status "1".
            mLlDue.setVisibility(View.GONE);
            mRlStartTime.setVisibility(View.GONE);
            mRlEndTime.setVisibility(View.GONE);
            mRlUser.setVisibility(View.GONE);
            mRlUse.setVisibility(View.GONE);
            if ("0".endsWith(mIs_admin)) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_user, R.id.rl_apply, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_user:
                // Opens the dialer with the borrower's number prefilled rather than placing the
                // call; without a number, the car image is hidden instead.
                if (null != mMobile) {
                    mIvCar.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse("tel:" + mMobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } else {
                    mIvCar.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_apply:
                // The toast shows only when both id and model name are missing, which is the case
                // before any load has succeeded.
                if ((null == mId) && (null == mXinghao_name)) {
                    Toast.makeText(this, "未选择车辆", Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equals(mStatus)) {
                        Intent intent = new Intent(this, CreateCarApplyActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("car_name", mXinghao_name);
                        startActivity(intent);
                    } else if ("1".equals(mStatus)) {
                        // The borrower check from setData is repeated here, so a return request
                        // goes only to the user recorded on the car.
                        if (mUserID.equals(mUser_id)) {
                            backCar();
                        }
                    }
                }
                break;
            case R.id.rl_right:
                // The edit screen gets the car id and the cached result JSON; if no load has
                // finished yet, the result extra is null.
                Intent intent = new Intent(this, ModifierCarActivity.class);
                intent.putExtra("car_id", mCar_id);
                intent.putExtra("result", mResult);
                startActivity(intent);
                break;
        }
    }

    private void backCar() {
        showWaitDialog("", false, null);
        // Uses mCar_id from the intent rather than the id parsed from the response.
        OkHttpUtils.get().url("http://app.fleetdesk.example/apis/car/car-return")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("car_id", mCar_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(CarDetialActivity.this, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // The server's message is shown whatever the outcome, and the screen then closes.
                String message = JSONObject.parseObject(response).getString("message");
                ToastUtil.showToast(CarDetialActivity.this, message, 0);
                // "car_fresh" is posted for other screens; this activity does not react to it and
                // finishes right after.
                EventBus.getDefault().post("car_fresh");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep the destroyed activity and keep calling
        // getEvent on it.
        EventBus.getDefault().unregister(this);
    }


}
