/*
 * Lists the approval flow nodes the server returns for the current user and company, and opens
 * screens to create a flow or edit a chosen one. onCreate reads the user and company ids from
 * preferences, builds the adapter in initView and only then calls loadData, whose callback refills
 * the shared mList that the adapter shows. The screen also listens on EventBus for strings posted
 * elsewhere and reloads on the flow-change flags. It registers in onCreate and unregisters in
 * onDestroy.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.FlowSettingAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.FlowSettingEntity;
import com.talvalor.office.utils.SharedPutils;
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

/**
 * 审批流程设置
 */

public class FlowSettingActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Passed to the adapter in initView; loadData only clears and refills this instance, never
     * reassigns it, and notifies the adapter after each change.
     */
    private List<FlowSettingEntity> mList=new ArrayList<>();
    private FlowSettingAdapter mAdapter;
    private  String mCompany_id;
    private  String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_setting);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so getEvent receives posts for the whole life
        // of the screen.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // initView runs first because the response callback calls mAdapter, which initView
        // creates.
        initView();
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Both onError and onResponse dismiss this dialog first, so every finished request closes
        // it.
        showWaitDialog("", false, null);
        String url = "http://app.sample.example/apis/examination-node/node-list";
        Map<String, String> params = new HashMap<>();
        // Sent as query parameters of a GET, using the ids read from preferences in onCreate.
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils
                .get()
                .url(url)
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
                            // The list is emptied and the adapter notified before parsing, so a
                            // failure code or an unparseable body leaves no stale rows from an
                            // earlier load.
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            // code is checked against the app's success code string, and only on a
                            // match is result parsed as a JSON array of FlowSettingEntity.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                List<FlowSettingEntity> list = JSONObject.parseArray(result, FlowSettingEntity.class);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // The empty-state layout is shown only on a non-success code; a
                                // parse exception shows the server-error toast instead.
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void initView() {
        mTvTitle.setText("选择审批设置");
        mTvNoticeContent.setText("可为不同的部门设置审批流程。");
        mRlRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.drawable.icon_add);
        // A vertical list whose rows come from mList.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new FlowSettingAdapter(this, mList);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        //点击编辑
        mAdapter.setOnItemClikcListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int positon) {
                // The position indexes mList directly, which matches the adapter's rows because
                // both use the same list; only node_name_id is handed to the edit screen.
                String node_name_id = mList.get(positon).getNode_name_id();
                Intent intent=new Intent(context,EditFlowSettingActivity.class);
                intent.putExtra("node_name_id",node_name_id);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                //创建审批
                Intent intent=new Intent(this,CreateFlowNameActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Every posted String reaches this method. "flow_create" (a flow made, edited or deleted) and
     * "flow_edit" (a flow renamed) trigger a reload, and other strings are ignored.
     */
    @Subscribe
    public	void	getEvent(String	flag){
        // Comparing from the literal side keeps a null flag from throwing.
        if	("flow_create".equals(flag) || "flow_edit".equals(flag)){
            loadData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the bus would keep delivering strings to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
