/*
 * Lets a manager pick the approver for one step of an approval flow from the company contact list.
 * loadData fetches the colleagues, flattens the department groups into one list and shows it with
 * section headers. Tapping a person calls save with that user id. save sends the flow id and the
 * approver to the add endpoint, or, when editing, to the modify endpoint together with "node_id".
 * On success it posts "person_fresh" on EventBus and closes the screen.
 */
package com.talvalor.office.activity.my.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择审批人: picks the colleague who approves one step of the flow "node_name_id". Without "flag"
 * the pick becomes a new last step (examination-node/add-node-position); with flag "1" it takes
 * over the step "node_id" (modify-node-position). Then "person_fresh" is posted and the screen
 * closes.
 */
public class AddFlowPostionActivity extends BaseActivity {
    /**
     * Replaced as a whole when a load succeeds. The click handler reads it by position, so
     * positions refer to the list the adapter was built from.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    private SharedPutils sp;
    private RecyclerView mRv;
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        sp = SharedPutils.getPreferences(context);
        // Any flag other than "1", or no flag, means adding a new step.
        mIsEdit = "1".equals(getIntent().getStringExtra("flag"));
        ((TextView) findViewById(R.id.tv_title)).setText(mIsEdit ? "更换审批人" : "添加审批人");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    /** The colleagues, department by department. */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The contact list is requested by POST with the user and company ids. Success is checked
        // against the SUCCESS_CODE string resource rather than a literal.
        OkHttpUtils.post().url("http://app.sample.example/apis/address-book/address-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                        // The groups of people, flattened into one list.
                        String result = answer.getString("result").replace("[", "").replace("]", "");
                        mList = JSON.parseArray("[" + result + "]", Contactfg1Entity.class);
                        // The decoration gets the same list as the adapter, so section headers
                        // line up with the rows.
                        mRv.addItemDecoration(new SectionDecoration(context, mList));
                        Contact1Adapter adapter = new Contact1Adapter(context, mList);
                        adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tap saves at once with no confirmation step; the wait dialog
                                // covers the list until the reply arrives.
                                save(mList.get(position).getUser_id());
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });
                        mRv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void save(String approver) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Both the flow id and, when editing, the node id are read from the starting intent on
        // every save.
        params.put("node_name_id", getIntent().getStringExtra("node_name_id"));
        params.put("examine_user_id", approver);
        String url = "http://service.example/apis/examination-node/add-node-position";
        // Edit mode switches to the modify endpoint and adds node_id, so the server replaces that
        // step's approver instead of appending a step.
        if (mIsEdit) {
            url = "http://service.example/apis/examination-node/modify-node-position";
            params.put("node_id", getIntent().getStringExtra("node_id"));
        }
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                        // Posted before finish, so subscribers learn of the change even though
                        // this screen is closing.
                        EventBus.getDefault().post("person_fresh");
                        finish();
                    } else {
                        // A refused save keeps the screen open so another person can be picked.
                        ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
