/*
 * Shows a report of follow-up records for a period and scope. onCreate reads the query values from
 * the launching intent, and getData sends them, with the stored user and company ids, to the
 * record-by-time endpoint. When the response code is "200", the rows fill the list through
 * TotalTrailDetailsAdapter, and either the header or the empty view is shown. Tapping a row opens
 * CustomerFollowActivity for that row's user. The title and content scroll views are linked so
 * that scrolling either one scrolls the other to the same position.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TotalTrailDetailsAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TotalTrailDetailsEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ObservableScrollView;
import com.talvalor.office.view.ScrollViewListener;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TotalTrailDetailsActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_smbf)
    TextView tvSmbf;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.titlescroll)
    ObservableScrollView titlescroll;
    @Bind(R.id.lv)
    mListView lv;
    @Bind(R.id.contentscroll)
    ObservableScrollView contentscroll;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Integer from the "time" extra; it is sent as month_or_day.
     */
    private int time;
    private String depart_id;
    /**
     * String from the "data" extra; it is sent under the "time" key.
     */
    private String data;
    private String to_user_id;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_totaltraildetails_activity);
        ButterKnife.bind(this);
        // The activity must be started with extras; the reads below use this bundle directly.
        Bundle extras=getIntent().getExtras();
        // sp is set before getData, since the request parameters read the user and company ids
        // from it.
        sp=SharedPutils.getPreferences(context);
        tvTitle.setText("跟进记录报表");
        time=extras.getInt("time");
        depart_id=extras.getString("depart_id");
        to_user_id=extras.getString("to_user_id");
        data=extras.getString("data");
        // The request runs asynchronously, so the scroll listeners below are attached before any
        // response can fill the list.
        getData();
        // Scrolling either view moves the other to the same x and y, so a header row in one and
        // the matching columns in the other stay aligned.
        titlescroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                contentscroll.scrollTo(x,y);
            }
        });
        contentscroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                titlescroll.scrollTo(x,y);
            }
        });
    }

    private void getData() {
        showWaitDialog("", false, null);
        Map<String,String> params=new HashMap<String,String>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("time",data);
        params.put("depart_id",depart_id);
        params.put("to_user_id",to_user_id);
        // The integer is sent as text, so a time of 2 becomes month_or_day "2".
        params.put("month_or_day",time+"");
        OkHttpUtils.get().url("https://app.sample-host.example/apis/data-board/custorm-record-by-time").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error a toast is shown and the dialog is closed; the list is not
                // changed.
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before the code check, so it also goes away for responses
                // that are not "200".
                dismissDialog();
                String code = CommonUtils.responseCode(response);
                // Only code "200" fills the list; any other code leaves the screen as it was.
                if ("200".equals(code)) {
                    // The "result" member is extracted as JSON text and parsed as an array of
                    // TotalTrailDetailsEntity.ResultBean.
                    String result=JSONObject.parseObject(response).getString("result");
                    final List<TotalTrailDetailsEntity.ResultBean> resultBeen= JSON.parseArray(result,TotalTrailDetailsEntity.ResultBean.class);
                    // A new adapter replaces the previous one on each successful response.
                    lv.setAdapter(new TotalTrailDetailsAdapter(TotalTrailDetailsActivity.this,resultBeen));
                    // An empty result hides the header row and shows llEmpty; a non-empty result
                    // shows the header and hides llEmpty.
                    if(resultBeen.size()==0){
                        llTitle.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }else{
                        llTitle.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    // position indexes resultBeen, the same list given to the adapter, so the row
                    // tapped and the record opened match.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(TotalTrailDetailsActivity.this, CustomerFollowActivity.class);
                            // CustomerFollowActivity receives the row's user id under the key
                            // "user_id", not a customer id.
                            intent.putExtra("user_id",resultBeen.get(position).getUser_id());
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
