/*
 * Shows the user's coin recharge records for one year, with that year's totals above a vertical
 * list. The year label drives everything. loadData reads the year from the label's text and
 * requests that year's records. On success it hands the result to setData, which fills in the
 * totals, replaces the list and toggles the empty view. Tapping the label opens a bottom dialog
 * offering the current year and the two years before it. Choosing one writes it into the label and
 * reloads. mYear is fixed when the screen is created.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.talvalor.office.adapter.CoinPayRecordAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TopUpRecordEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：金币充值记录
 */
public class CoinPayRecordActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_coin_num)
    TextView mTvCoinNum;
    @Bind(R.id.img_down)
    ImageView mImgDown;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private String mUserID;
    /**
     * The current year, taken from c in initView. The first label text and the dialog's three
     * choices are all counted from it.
     */
    private int mYear;
    private Calendar c = Calendar.getInstance();
    private CoinPayRecordAdapter mAdapter;
    private List<TopUpRecordEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinpay_record);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadData();
    }


    private void initView() {
        mTvTitle.setText("充值记录");
        mYear = c.get(Calendar.YEAR);
        mTvDate.setText(String.valueOf(mYear));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRv.setLayoutManager(manager);
        mRv.setNestedScrollingEnabled(false);
        mAdapter = new CoinPayRecordAdapter(CoinPayRecordActivity.this, mList);
        mRv.setAdapter(mAdapter);
    }

    private void loadData() {
        // The label text is the only source of the year, so it has to hold a year before any load.
        // initView sets it before onCreate calls loadData.
        String year = mTvDate.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("year", year);
        String url = "http://app.coinshop.example/apis/shop/shop-integral/recharge-list";
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A network failure only closes the dialog and shows a toast. The totals, the
                    // list and the empty view stay as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Exceptions thrown while reading the reply, in this method or inside
                        // setData, are caught and end in the server error toast.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The list is cleared only after a success code. An error reply
                                // leaves the old rows in mList but hides the list behind the empty
                                // view.
                                mList.clear();
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mRv.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void setData(String result) {
        // result is expected to be an object holding a sum object, with summoney and sumscore, and
        // a list array of records.
        JSONObject object = JSONObject.parseObject(result);
        String string = object.getString("sum");
        JSONObject sum = JSONObject.parseObject(string);
        String summoney = sum.getString("summoney");
        String sumscore = sum.getString("sumscore");
        // For example, a summoney of 100 makes the label read 共充值¥100. sumscore is shown as it is.
        mTvMoney.setText("共充值¥"+summoney);
        mTvCoinNum.setText(sumscore);
        String list = object.getString("list");
        List<TopUpRecordEntity> recordList = JSONObject.parseArray(list, TopUpRecordEntity.class);
        // loadData cleared mList just before calling this method, so addAll replaces the rows
        // rather than appending to them.
        mList.addAll(recordList);
        mAdapter.notifyDataSetChanged();
        // This is decided after the new rows are in. An empty year shows the empty view. Otherwise
        // the empty view is hidden and the list is shown again, in case an earlier error reply hid
        // it.
        if (mList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_date})
    public void onClick(View view) {
        // Both bound views share this handler, so it branches on the id of the view that was
        // clicked.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_date:
                ShowDialog();
                break;
        }
    }

    private void ShowDialog() {
        // The dialog is shown before its window is configured. The content layout is then set on
        // the window, so the lookups below read from that layout.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context); // 宽度
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        // For a current year Y the choices are Y, Y-1 and Y-2 in that order, so position 0 is the
        // latest year.
        final String[] strings = new String[]{
                String.valueOf(mYear),String.valueOf(mYear-1),String.valueOf(mYear-2)
        };
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen year is written into the label before loadData runs, because loadData
                // reads the year from the label text.
                dialog.dismiss();
                mTvDate.setText(strings[position]);
                loadData();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        // Cancelling only closes the dialog. The label and the list keep the year they had.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
