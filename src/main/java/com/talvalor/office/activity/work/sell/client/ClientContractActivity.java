/*
 * Lists the contracts of one customer and opens a contract's details on tap. onCreate reads the
 * custorm_id extra and then calls loadDate. loadDate sends the stored user and company ids with
 * that customer id. On code "200" it parses result into ContractListEntity.ResultBean items,
 * toggles the empty view, and sets an adapter and an item click listener. The listener starts
 * ContractDetailsActivity with the item id, the contract's user id and its customer id. Other
 * codes show the server's message, and a fastjson parse error shows the server-error text.
 */
package com.talvalor.office.activity.work.sell.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.ContractlistAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ContractListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客户合同列表
 */
public class ClientContractActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which is null if the extra
     * is absent.
     */
    private String custorm_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientcontract);
        ButterKnife.bind(this);
        tvTitle.setText("合同列表");
        sp = SharedPutils.getPreferences(context);
        // Read before loadDate, since the request sends this value.
        custorm_id=getIntent().getStringExtra("custorm_id");
        loadDate();
    }

    /**
     * 获取客户合同数据
     */
    public void loadDate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Filters the server-side list to this one customer.
        params.put("custorm_id", custorm_id);
        OkHttpUtils
                .get()
                .url("https://app.portal.example/apis/crm/contract/custorm-contract-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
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
                            // The response is parsed again for each field; a body that is not JSON
                            // raises JSONException, which the catch below handles.
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                String result= JSONObject.parseObject(response).getString("result");
                                // Final so the click listener can capture it; positions in the
                                // list map directly to entries in data.
                                final List<ContractListEntity.ResultBean> data = JSON.parseArray(result, ContractListEntity.ResultBean.class);
                                // With no contracts the empty-state view is shown, but the adapter
                                // is still set with the empty list.
                                if(data.size()==0){
                                    llEmpty.setVisibility(View.VISIBLE);
                                }else{
                                    llEmpty.setVisibility(View.GONE);
                                }
                                ContractlistAdapter mAdapter = new ContractlistAdapter(context, data);
                                lv.setAdapter(mAdapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(context, ContractDetailsActivity.class);
								        // The detail screen receives the contract id, its owner's
								        // user id and its customer id.
								        intent.putExtra("item_id", data.get(position).getId());
                                        intent.putExtra("work_user_id", data.get(position).getUser_id());
                                        intent.putExtra("custorm_id", data.get(position).getCustorm_id());
								        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any code other than "200" shows the server's message text.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
