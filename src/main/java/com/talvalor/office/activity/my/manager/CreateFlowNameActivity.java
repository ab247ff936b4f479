/*
 * Handles the first step of creating or editing an approval flow: the typed flow name is sent to
 * the server either to create the flow or to rename it. In create mode the server returns the new
 * node_name_id, which is kept in mNode_name_id and passed to CreateApprovalPersonalActivity. In
 * edit mode a success posts "flow_edit" and closes. initView sets mIsEdit, and in edit mode the id
 * the request relies on, so it runs in onCreate before any click can reach summit.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateFlowNameActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.ll_name)
    LinearLayout mLlName;
    /**
     * Both ids are read from shared preferences in onCreate and sent with every request from
     * summit.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Holds the flow id, taken from the intent in edit mode or from the first successful create
     * response otherwise. Once it is set, later submissions go to the rename endpoint instead of
     * creating another flow.
     */
    private String mNode_name_id;
    private boolean mIsEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_flowname);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("添加流程名称");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("下一步");
        mTvNoticeContent.setText("给您的流程编辑名称，如：研发部财务审批。");

        // node_name_id is read here only in edit mode; in create mode it stays null until the
        // flow is made.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mNode_name_id = getIntent().getStringExtra("node_name_id");
            String node_name =  getIntent().getStringExtra("node_name");
            mEtName.setText(node_name);
            mTvTitle.setText("编辑流程名称");
            mRlRight.setVisibility(View.VISIBLE);
            mTvRight.setText("完成");
        }
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                summit();
                break;
        }
    }

    /**
     * A name that StringUtils.isBlank rejects shows a toast and sends nothing. Otherwise one GET
     * request goes out, and its endpoint and parameters depend on whether a flow id is already
     * known.
     */
    private void summit() {
        String name = mEtName.getText().toString();
        if (StringUtils.isBlank(name)) {
            ToastUtil.showToast(context, "请输入流程名称", Toast.LENGTH_SHORT);
        } else {
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();

            // Only the edit request carries node_name_id; the create request gets the new id back
            // in the response. Coming back to this step after the flow was made renames it.
            if (mIsEdit || mNode_name_id != null) {
                url = "http://service.example/apis/examination-node/modify-node-name";
                params.put("node_name_id", mNode_name_id);

            } else {
                url = "http://service.example/apis/examination-node/add-node-name";
            }

            // These three parameters go with both endpoints, and node_name is the text exactly as
            // typed.
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name", name);
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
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
                        String code = JSONObject.parseObject(response).getString("code");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            Intent i = new Intent();
                            // Edit mode finishes on success. Create mode stays open beneath the
                            // next step, so going back from CreateApprovalPersonalActivity returns
                            // here with mNode_name_id already set.
                            if (mIsEdit) {
                                EventBus.getDefault().post("flow_edit");
                                finish();
                            } else {
                                // Only the first successful create reads result.node_name_id, and
                                // a later rename response is not read for an id. For example, if
                                // create returns id A and the user comes back and renames, the
                                // next step again gets A.
                                if (mNode_name_id == null) {
                                    mNode_name_id = JSONObject.parseObject(JSONObject.parseObject(response).getString("result")).getString("node_name_id");
                                }
                                i.putExtra("node_name_id", mNode_name_id);
                                i.setClass(CreateFlowNameActivity.this, CreateApprovalPersonalActivity.class);
                                startActivity(i);
                            }

                        } else {
                            // A non-success code shows the server's "message" field. A body that
                            // is not JSON, or a create response whose result cannot be parsed,
                            // ends in the catch with the server-error toast.
                            String message = JSONObject.parseObject(response).getString("message");
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    @Subscribe
    public void getEvent(String flag) {
        if ("flow_create".equals(flag)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
