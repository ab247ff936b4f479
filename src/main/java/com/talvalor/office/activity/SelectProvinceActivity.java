/*
 * Lists provinces fetched from the server and opens SelectCityActivity for the tapped one, passing
 * its ADM code as "pro_code". The activity registers on the default EventBus in onCreate and
 * unregisters in onDestroy. While it is registered, a CityEntity posted when a city is picked
 * makes it finish, so both selection screens close together.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talvalor.office.adapter.SelectProvinceAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.entity.ProvinceEntity;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectProvinceActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Replaced wholesale by the parsed response. The click handler indexes it by list position.
     */
    private List<ProvinceEntity.ResultBean> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectprovince_activity);
        ButterKnife.bind(this);
        // Registration must be in place before a city can be picked, or the CityEntity post would
        // leave this screen open.
        EventBus.getDefault().register(this);
        tvTitle.setText("选择省份");
        loadPro();
    }

    @Subscribe
    public void getcity(CityEntity cityEntity){
        if(cityEntity!=null){
            finish();
        }
    }

    //加载省份
    private void loadPro() {
        showWaitDialog("", false, null);
        // No query parameters are sent; the map stays empty.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.get()//
                .url("http://app.office.example/apis/on-business/pro-list01")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // fastjson's getString returns null for a missing key, so a reply
                            // without "code" throws at equals and falls into the server error
                            // catch.
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");
                            if(code.equals("200")){
                                String result=JSONObject.parseObject(response).getString("result");
                                // The result is expected to be a JSON array, with each element
                                // becoming a ResultBean.
                                mdatas = JSON.parseArray(result, ProvinceEntity.ResultBean.class);
                                SelectProvinceAdapter adapter = new SelectProvinceAdapter(context,mdatas);
                                lv.setAdapter(adapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        Intent intent = new Intent(context,SelectCityActivity.class);
                                        // SelectCityActivity reads this extra in onCreate and
                                        // sends it as its "id" parameter.
                                        intent.putExtra("pro_code",mdatas.get(position).getADM_code());
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                // Replies other than 200 show the server's message and leave the
                                // list empty.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
