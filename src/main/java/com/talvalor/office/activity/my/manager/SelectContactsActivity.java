/*
 * Shows the company address book for the current user and returns the tapped contact to the caller
 * as an activity result. The caller's "type" extra only picks the title. LoadData posts the user
 * and company ids, flattens the returned result into one array of Contactfg1Entity, and builds the
 * decoration, adapter and tap handling in the response callback. A tap puts user_id, head_pic and
 * user_name into the result with RESULT_OK and finishes, while back finishes without calling
 * setResult.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择联系人
 */

public class SelectContactsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv)
    RecyclerView mRv;
    private View view;
    private SharedPutils sp;
    private String mType;
    private Contact1Adapter adapter;
    /**
     * LoadData replaces this list with the parsed one rather than refilling it; the tap handler
     * reads whichever list is current when the tap happens.
     */
    private List<Contactfg1Entity> mdatas= new ArrayList<Contactfg1Entity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        mType = getIntent().getStringExtra("type");
        initView();
        LoadData();
    }

    private void initView() {
        // "1" picks the gift-recipient title; any other value, including a missing extra, picks
        // the reward-recipient title.
        if ("1".equals(mType)){
            mTvTitle.setText("选择赠送对象");
        } else {
            mTvTitle.setText("选择打赏对象");
        }
    }

    /**
     * 通讯录数据
     */
    private void LoadData() {
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // POST with user_id and company_id as form parameters taken from preferences.
        OkHttpUtils.post().url("http://app.sample.example/apis/address-book/address-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                // Only code "200" is handled; for any other code the dialog closes and no list or
                // message is shown.
                if (code.equals("200")){
                    try {
                        String result = JSONObject.parseObject(response).getString("result");
                        // Removing every bracket and wrapping the rest in one pair flattens
                        // grouped arrays, so a result like [[{A},{B}],[{C}]] becomes
                        // [{A},{B},{C}], one entity per contact.
                        result = result.replace("[", "");
                        result = result.replace("]", "");
                        result = "[" + result + "]";
                        mdatas = JSON.parseArray(result, Contactfg1Entity.class);
                        // Layout manager, decoration and adapter are attached only here, after
                        // data arrives, so the RecyclerView has no adapter until the first
                        // successful response.
                        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        // The decoration is given the same parsed list as the adapter, so both
                        // work from the same positions.
                        mRv.addItemDecoration(new SectionDecoration(context,mdatas));
                        adapter = new Contact1Adapter(context ,mdatas);
                        mRv.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                // These three extras are the whole result the caller receives for
                                // the chosen contact.
                                intent.putExtra("user_id",mdatas.get(position).getUser_id());
                                intent.putExtra("head_pic",mdatas.get(position).getHead_pic());
                                intent.putExtra("user_name",mdatas.get(position).getName());
                                SelectContactsActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    }catch (Exception e){
                        // A parse or view failure is only printed, and the screen stays without a
                        // list and shows no toast.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
