/*
 * Shows the customers newly added for a period and scope. onCreate reads time, depart_id,
 * to_user_id and data from the launching intent, then getData sends them as query parameters,
 * together with the stored user and company ids, to the customer-list endpoint. When the response
 * code is "200", the result array fills the list through NewCustomerDetailsAdapter. Either the
 * header row or the empty view is shown, depending on the list size. Tapping a row opens
 * ClientDetailsActivity for that customer.
 */
package com.talvalor.office.activity.work.sell.data;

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
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.adapter.NewCustomerDetailsAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.NewContractDetailsEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewCustomerDetailsActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Integer from the "time" extra; getData sends it as month_or_day, not as time.
     */
    private int time;
    private String depart_id;
    /**
     * String from the "data" extra; getData sends it under the "time" key.
     */
    private String data;
    private String to_user_id;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomerdetails_activity);
        ButterKnife.bind(this);
        // The activity must be started with extras, because every field below is read from this
        // bundle without a null check.
        Bundle extras=getIntent().getExtras();
        tvTitle.setText("新增客户统计");
        // sp must be assigned before getData runs, since the request reads the user and company
        // ids from it.
        sp=SharedPutils.getPreferences(context);
        time=extras.getInt("time");
        depart_id=extras.getString("depart_id");
        to_user_id=extras.getString("to_user_id");
        data=extras.getString("data");
        // Called last so that every parameter field is already filled when the request is built.
        getData();
    }

    private void getData() {
        // Opens the wait dialog; both the error and the response callback close it.
        showWaitDialog("", false, null);
        Map<String,String> params=new HashMap<String,String>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("time",data);
        params.put("depart_id",depart_id);
        params.put("to_user_id",to_user_id);
        // The int is turned into a string, so a time of 1 is sent as month_or_day "1".
        params.put("month_or_day",time+"");
        OkHttpUtils.get().url("https://app.sample-host.example/apis/data-board/custorm-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the user sees a toast and the list keeps whatever it
                // already showed.
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed first, so it also goes away when the response code is not
                // "200".
                dialog.dismiss();
                String code = CommonUtils.responseCode(response);
                // Only code "200" updates the screen; any other code leaves the list and the
                // visibility states untouched.
                if ("200".equals(code)) {
                    // The "result" member is taken as raw JSON text and then parsed as an array of
                    // NewContractDetailsEntity.ResultBean.
                    String result=JSONObject.parseObject(response).getString("result");
                    final List<NewContractDetailsEntity.ResultBean> resultBeen= JSON.parseArray(result,NewContractDetailsEntity.ResultBean.class);
                    // Each successful response replaces the adapter instead of adding rows to the
                    // old one.
                    lv.setAdapter(new NewCustomerDetailsAdapter(NewCustomerDetailsActivity.this,resultBeen));
                    // For example, an empty array hides the header row llTitle and shows llEmpty;
                    // one or more items reverse this.
                    if(resultBeen.size()==0){
                        llTitle.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }else{
                        llTitle.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    // The listener keeps resultBeen, so position indexes the same list the adapter
                    // was built from.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(NewCustomerDetailsActivity.this, ClientDetailsActivity.class);
                            // ClientDetailsActivity receives the customer id under the key
                            // "custorm_id".
                            intent.putExtra("custorm_id",resultBeen.get(position).getCustorm_id());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
