/*
 * Runs the approver step of building an approval flow: it lists the approver nodes already
 * attached to the flow given by node_name_id and lets the user add, edit or delete them. From
 * there it either moves on to the range step or, in edit mode, returns. onCreate reads the company
 * and user ids from preferences, and the flow id and edit flag from the intent, before initView
 * and loadData, which both depend on them. loadData fills mList, which the adapter holds by
 * reference, and deletes and "person_fresh" events reload it. The activity stays registered on
 * EventBus from onCreate to onDestroy so other screens can close it or trigger a reload.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateApprovalPersonalAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.ApprovalFlowPersonEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.FlowItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateApprovalPersonalActivity extends BaseActivity {


    @Bind(R.id.tv_left)
    TextView mTvLeft;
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
    @Bind(R.id.rv)
    FlowItemRemoveRecyclerView mRv;
    @Bind(R.id.ll_add_flow)
    LinearLayout mLlAddFlow;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * The adapter is built on this same list object, so it must be changed in place with clear and
     * addAll and then followed by notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ApprovalFlowPersonEntity> mList = new ArrayList<>();
    private CreateApprovalPersonalAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    private String mNode_name_id;
    /**
     * Comes from the "isEdit" intent extra, false if absent. When true, the title and right-button
     * text change, and the right button posts "flow_edit" and closes instead of moving to the
     * range step.
     */
    private boolean mIsEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_approval_personal);
        ButterKnife.bind(this);
        // Registering before loadData lets a "flow_create" or "person_fresh" posted while this
        // screen is open reach getEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Null if the extra is absent; every request in this activity passes it on as it is.
        mNode_name_id =getIntent().getStringExtra("node_name_id");
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        initView();
        loadData();
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvLeft.setText("上一步");
        mTvRight.setText("下一步");
        mTvTitle.setText("添加审批人");
        mTvNoticeContent.setText("在这里可以设置一级或多级审批。");

        mAdapter = new CreateApprovalPersonalAdapter(this, mList);

        // Edit mode overrides the title and right-button text set above, so this branch must stay
        // after those default setText calls.
        if (mIsEdit) {
            mTvRight.setText("完成");
            mTvTitle.setText("编辑审批人");
        }

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mRv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onDeleteClick(int position) {
                // The node id is read here, before the dialog opens, because the dialog callback's
                // own position parameter shadows this one and holds the clicked button index
                // instead of the row.
                final String node_id = mList.get(position).getNode_id();

                showAlertDialog("", "确定删除吗?", new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                dialog.dismiss();
                                // Index 1 is the second label in the button array; any other
                                // button, or cancelling, only dismisses the dialog.
                                if (position == 1)
                                    dialogDetele(node_id);
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }
                        }, true, true, null);


            }
        });
        mAdapter.setOnEditClickLisner(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                // Editing opens AddFlowPostionActivity with the row's node_id and user_id plus
                // flag "1". The add path in onClick sends only node_name_id.
                Intent i = new Intent(context, AddFlowPostionActivity.class);
                i.putExtra("node_name_id", mNode_name_id);
                i.putExtra("node_id", mList.get(position).getNode_id());
                i.putExtra("user_id", mList.get(position).getUser_id());
                i.putExtra("flag", "1");//1 编辑
                startActivity(i);
            }
        });

    }

    /**
     * Deletes one node by id and, on a success code, reloads the whole list through loadData
     * rather than removing the row locally, so the shown rows come from the server.
     */
    private void dialogDetele(final String node_id) {

        String url = "http://service.example/apis/examination-node/delete-node-position";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_id", node_id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String response,int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The body is parsed as JSON and its "code" is compared with the SUCCESS_CODE
                    // string resource. Any parse failure, such as a non-JSON body, lands in the
                    // catch and shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        loadData();
                    } else {
                        String message = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });


    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_add_flow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // In edit mode no request is made: it posts "flow_edit" for other subscribers and
                // closes. In create mode it refuses to advance with zero approvers, for example
                // after the last one was deleted.
                if (mIsEdit) {
                    EventBus.getDefault().post("flow_edit");
                    finish();
                } else {
                    if (mList.size() == 0) {
                        ToastUtil.showToast(context, "请添加审批人", Toast.LENGTH_SHORT);
                    } else {
                        // CreateFlowRangeActivity receives only the flow id, and this activity
                        // stays on the back stack until a "flow_create" event closes it.
                        Intent i = new Intent(this, CreateFlowRangeActivity.class);
                        i.putExtra("node_name_id", mNode_name_id);
                        startActivity(i);
                    }
                }
                break;
            case R.id.ll_add_flow:
                Intent i = new Intent(this, AddFlowPostionActivity.class);
                i.putExtra("node_name_id",mNode_name_id);
                startActivity(i);
                break;
        }
    }


    /**
     * Fetches the approver nodes for mNode_name_id and replaces mList with them. The list is
     * cleared and the adapter notified before the code is checked, so a failure code leaves an
     * empty list with mLlEmpty shown, while a network error keeps the old rows.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", mNode_name_id);
        String url = "http://service.example/apis/examination-node/node-position-list";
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
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<ApprovalFlowPersonEntity> list=  JSONObject.parseArray(result,ApprovalFlowPersonEntity.class);
                        // Under a success code, an empty result shows mLlEmpty and any rows hide
                        // it. For example, two nodes returned gives mLlEmpty GONE and two rows in
                        // the adapter.
                        if (list.size()==0){
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }else {
                            mLlEmpty.setVisibility(View.GONE);
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String message = JSONObject.parseObject(response).getString("message");
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // If parsing fails after the clear above, the list stays empty and mLlEmpty
                    // keeps whatever visibility it had.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    @Subscribe
    public void getEvent(String flag) {
        if ("flow_create".equals(flag)) {
            finish();
        }
        if ("person_fresh".equals(flag)) {
            loadData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops holding this activity and calling
        // getEvent after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
