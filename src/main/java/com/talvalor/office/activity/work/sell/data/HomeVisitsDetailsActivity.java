/*
 * Opens with a list of rows from one data-board endpoint, filtered by the period, department and
 * user that the caller passed as extras. onCreate does the whole job: it sends one GET, parses
 * result into NewContractDetailsEntity rows, fills the list, and toggles the header and the empty
 * view. title, path and open are protected hooks for the screen title, the last path segment and
 * the screen a tapped row starts. A subclass changes only those three to reuse the same fetch and
 * layout.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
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

/**
 * The on-site visits in one period row of HomeVisitsActivity (extras time, data, depart_id,
 * to_user_id as NewCustomerDetailsActivity reads them). Tapping a row opens the follow-up records
 * of the customer visited. NewCluesDetailsActivity and NewContractDetailsActivity list their
 * records the same way, each with its own title, path and screen.
 */
public class HomeVisitsDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomerdetails_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras must be present: extras.getString is called directly on this Bundle.
        Bundle extras = getIntent().getExtras();
        SharedPutils sp = SharedPutils.getPreferences(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The String extra "data" travels as the "time" parameter, and the int extra "time"
        // travels as "month_or_day".
        params.put("time", extras.getString("data"));
        params.put("depart_id", extras.getString("depart_id"));
        params.put("to_user_id", extras.getString("to_user_id"));
        // An absent "time" extra reads as 0 and is sent as "0".
        params.put("month_or_day", extras.getInt("time") + "");
        showWaitDialog("", false, null);
        // The endpoint is the shared data-board prefix plus path(), so a subclass that overrides
        // path reaches its own list.
        OkHttpUtils.get().url("https://app.sample-host.example/apis/data-board/" + path()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                String code = CommonUtils.responseCode(response);
                // With any other code nothing is shown, but the wait dialog has already been
                // closed above.
                if ("200".equals(code)) {
                    // Final so the click listener can look up the tapped row by position.
                    final List<NewContractDetailsEntity.ResultBean> rows = JSON.parseArray(
                            JSONObject.parseObject(response).getString("result"), NewContractDetailsEntity.ResultBean.class);
                    ListView lv = (ListView) findViewById(R.id.lv);
                    lv.setAdapter(new NewCustomerDetailsAdapter(context, rows));
                    // With no rows the column header is hidden and the empty view takes its place.
                    findViewById(R.id.ll_title).setVisibility(rows.size() == 0 ? View.GONE : View.VISIBLE);
                    findViewById(R.id.ll_empty).setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            startActivity(open(rows.get(position)));
                        }
                    });
                }
            }
        });
    }

    protected String title() {
        return "上门拜访统计";
    }

    protected String path() {
        return "call-on-sb-list";
    }

    /** The screen a row opens. */
    protected Intent open(NewContractDetailsEntity.ResultBean row) {
        return new Intent(context, RecordDetailsActivity.class).putExtra("custorm_id", row.getCustorm_id());
    }
}
