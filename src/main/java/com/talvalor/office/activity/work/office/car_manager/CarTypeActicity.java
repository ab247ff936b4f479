/*
 * Shows a picker of car types fetched from the server and hands the chosen one back to the caller
 * through setResult. The list is attached empty in onCreate and filled when the request answers.
 * mKeys and mValues are parallel lists filled in the same loop, so a tapped position indexes both.
 * A tap finishes the activity with RESULT_OK; Back finishes it with no result set.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆类型: lists the car types (car/car-type) and returns the one tapped as "key" (sent as the
 * car's type) and "value" (its name).
 */
public class CarTypeActicity extends BaseActivity {
    /**
     * This list runs parallel to mValues. Both grow only together in onResponse, so index k in one
     * matches index k in the other.
     */
    private List<String> mKeys = new ArrayList<>();
    private List<String> mValues = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ((TextView) findViewById(R.id.tv_title)).setText("车辆类型");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        // The ArrayAdapter wraps mValues itself, so adding to mValues and then calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, mValues);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("key", mKeys.get(position));
                intent.putExtra("value", mValues.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        // A wait dialog covers the request. Both callbacks dismiss it first, so it closes on
        // success, on network failure and on a bad reply.
        showWaitDialog("", false, null);
        OkHttpUtils.post().url("http://app.fleetdesk.example/apis/car/car-type")
                .addParams("user_id", SharedPutils.getPreferences(context).getUserID())
                .addParams("company_id", SharedPutils.getPreferences(context).getCompany_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                JSONArray types;
                String message;
                // A reply that is not JSON, or has no object at its top, throws a RuntimeException
                // here. That case is mapped to the server-error text, so one toast path handles
                // every failure.
                try {
                    JSONObject obj = JSONObject.parseObject(s);
                    types = obj.getJSONArray("result");
                    message = obj.getString("message");
                } catch (RuntimeException e) {
                    types = null;
                    message = getString(R.string.server_error);
                }
                // Without a "result" array there are no types. The message is shown and the list
                // stays empty.
                if (types == null) {
                    ToastUtil.showToast(context, message, 0);
                    return;
                }
                // Each entry adds one key and one value, which keeps the two lists the same
                // length. For example, two entries give both lists size 2, and rows 0 and 1 map to
                // index 0 and index 1.
                for (int k = 0; k < types.size(); k++) {
                    mKeys.add(types.getJSONObject(k).getString("key"));
                    mValues.add(types.getJSONObject(k).getString("value"));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
