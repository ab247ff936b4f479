/*
 * Fetches a list of entries once and shows it. onCreate inflates the layout and binds views
 * through ButterKnife, then initView reads the user and company ids from shared preferences and
 * calls loadDate. loadDate sends a GET request whose callback either fills the ListView through a
 * new CareListAdapter or shows the server message or a generic error toast. llEmpty is shown or
 * hidden to match whether the returned list is empty, and every pause posts a jpush_msg event on
 * EventBus.
 */
package com.talvalor.office.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CareListAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CareListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: CareListActivity
 * @Description: 关怀 祝福
 */
public class CareListActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Holds the latest result list; each successful load replaces it as a whole rather than
     * appending to it.
     */
    private List<CareListEntity.ResultBean> mdatas;
    private CareListAdapter adapter;
    private SharedPutils sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_carelist);
        // Binding has to happen before initView, because initView writes tvTitle and the load
        // callback uses lv and llEmpty.
        ButterKnife.bind(this);

        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        tvTitle.setText("关怀祝福");
        // sp must be set before loadDate, which reads the user and company ids from it.
        sp = SharedPutils.getPreferences(context);

        loadDate();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Posts the plain string event on every pause, which includes leaving through the back
        // view, since finish pauses the activity first.
        EventBus.getDefault().post("jpush_msg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 加载数据
     */
    private void loadDate() {
        // The wait dialog is dismissed in both onError and onResponse, so any completed request
        // closes it.
        showWaitDialog("",false,null);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());         //用户id
        params.put("company_id", sp.getCompany_id());  //公司id
        params.put("type", "2");

        OkHttpUtils.get()
                .url("http://api.workapp.example/apis/shop/gift/blessing-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            Gson gson=new Gson();
                            CareListEntity careListEntity = gson.fromJson(response, CareListEntity.class);

                            // Only a code of 200 counts as success; any other code shows the
                            // server's message text as a toast.
                            if (careListEntity.getCode()==200){
                                mdatas = careListEntity.getResult();
                                if (mdatas.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                                // A new adapter over the result list is created and set on the
                                // ListView for every successful response.
                                adapter = new CareListAdapter(context, mdatas);
                                lv.setAdapter(adapter);

                            }else {
                                ToastUtil.showToast(context,careListEntity.getMessage(),0);
                            }
                        } catch (JsonSyntaxException e) {
                            // Only malformed JSON is caught here, and it is reported with the
                            // generic server error string.
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),0);
                        }
                    }
                });

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
