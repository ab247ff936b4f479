/*
 * Screen for creating or editing a recruitment request. onCreate binds the views, reads the
 * company and user ids from preferences, fills the form from a JSON intent extra when editing, and
 * starts a request that loads the department list into mList. The user picks an approval flow in
 * ApprovalProcessActivity, whose result lands in node_name_id through onActivityResult, and a
 * department from a bottom dialog, which sets department_id. submit checks the fields in a fixed
 * order, posts them to the add or edit endpoint, and on success broadcasts EventBus strings and
 * finishes. Both the back row and the system back button ask for confirmation before leaving.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.DepartmentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecruitTypeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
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

/**
 * 新建/编辑招聘申请
 */
public class CreateRecruitmentActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_apply_department)
    TextView mTvApplyDepartment;
    @Bind(R.id.ll_apply_department)
    LinearLayout mLlApplyDepartment;
    @Bind(R.id.et_recruit_depart)
    EditText mEtRecruitDepart;
    @Bind(R.id.ll_recruit_depart)
    LinearLayout mLlRecruitDepart;
    @Bind(R.id.et_recruit_num)
    EditText mEtRecruitNum;
    @Bind(R.id.ll_recruit_num)
    LinearLayout mLlRecruitNum;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_desc)
    EditText mEtDesc;
    @Bind(R.id.et_duty)
    EditText mEtDuty;


    /**
     * Read once in onCreate from preferences and sent with every request this screen makes.
     */
    private String mCompany_id, mUserID;
    /**
     * Set from the "isEdit" extra; it selects the title, the edit endpoint with the "id"
     * parameter, and the extra "approve_finish" event after a successful submit.
     */
    private boolean mIsEdit;
    /**
     * Only assigned in edit mode, from the "id" key of the result JSON.
     */
    private String mId;

    /**
     * Request code that pairs the approval-flow launch in onClick with the matching branch in
     * onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * node_name_id starts empty, so submit refuses to send until a flow is picked or supplied by
     * the edit JSON; department_id stays null until the department dialog or the edit JSON sets
     * it.
     */
    private String node_name_id = "", department_id;
    /**
     * The same list instance is filled by loadDepartmentType and handed to the dialog adapter, so
     * departments that arrive after the screen opens appear the next time the dialog is shown.
     */
    private List<RecruitTypeEntity> mList = new ArrayList<RecruitTypeEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_recruitment);

        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
        // Runs asynchronously; the department dialog can be opened before it completes and then
        // shows whatever mList holds so far.
        loadDepartmentType();
    }

    private void initView() {
        mTvTitle.setText("新建招聘申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑招聘申请");

            // The extra holds a JSON object string; its keys match the parameter names that submit
            // sends back, with node_name and depart_name used only for display.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            department_id = object.getString("department");
            String depart_name = object.getString("depart_name");
            String numbers = object.getString("numbers");
            String salary = object.getString("salary");
            String description = object.getString("description");
            String duty = object.getString("duty");
            mId = object.getString("id");


            mTvApprovalFlow.setText(node_name);
            mTvApplyDepartment.setText(depart_name);
            // The position value goes straight into the field without a local, unlike the other
            // keys.
            mEtRecruitDepart.setText(object.getString("position"));
            mEtRecruitNum.setText(numbers);
            mEtRequestSalary.setText(salary);
            mEtDesc.setText(description);
            mEtDuty.setText(duty);
        }
    }

    /**
     * 获取部门列表
     */
    private void loadDepartmentType() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);

        // GET request carrying user_id and company_id as query parameters.
        OkHttpUtils.get().url("http://app.demo-host.example/apis/move-job-apply/department-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                // On a network failure mList stays as it was and only a toast is shown.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);

                try {
                    // The response is parsed once per key read; code is compared as a string with
                    // the SUCCESS_CODE resource, and any other code shows the server's message.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<RecruitTypeEntity> recruitTypeLists = JSON.parseArray(result, RecruitTypeEntity.class);
                        // Appends rather than replaces, so the list keeps any entries already
                        // present.
                        mList.addAll(recruitTypeLists);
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

    /**
     * These ids match the four click listeners installed by the generated binder.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_apply_department})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;

            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // Tells ApprovalProcessActivity which kind of flow to list; the chosen flow comes
                // back through SELECT_APPROVE_FLOW.
                intent.putExtra("type", "5");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_apply_department:
                showDepartmentType();
                break;
            default:
                break;
        }
    }

    /**
     * Reads all inputs trimmed, then shows a toast for only the first empty one in order: flow,
     * department, position, number, salary, description, duty. Nothing is sent unless all seven
     * are non-empty.
     */
    private void submit() {

        // The department check uses the displayed name, while the request sends department_id.
        String department = mTvApplyDepartment.getText().toString().trim();
        String recruitNum = mEtRecruitNum.getText().toString().trim();
        String recruitDepart = mEtRecruitDepart.getText().toString().trim();
        String salary = mEtRequestSalary.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();
        String duty = mEtDuty.getText().toString().trim();


        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(department)) {
            ToastUtil.showToast(context, "请选择申请部门", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(recruitDepart)) {
            ToastUtil.showToast(context, "请输入招聘职位", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(recruitNum)) {
            ToastUtil.showToast(context, "请输入招聘人数", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(salary)) {
            ToastUtil.showToast(context, "请输入工资标准", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(context, "请输入岗位描述", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(duty)) {
            ToastUtil.showToast(context, "请输入岗位描述", Toast.LENGTH_SHORT);
        } else {
            // The wait dialog is dismissed in both callbacks, so it closes on success, error and
            // parse failure alike.
            showWaitDialog("", false, null);

            String url;
            Map<String, String> params = new HashMap<>();
            // Editing sends the record id to the edit endpoint; creating sends no id.
            if (mIsEdit) {
                url = "http://app.demo-host.example/apis/job-fair-apply/edit-apply01";
                params.put("id", mId);
            } else {
                url = "http://app.demo-host.example/apis/job-fair-apply/add-apply01";
            }

            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("department", department_id);
            params.put("position", recruitDepart);
            // Number and salary are sent as the raw trimmed text; nothing here checks that they
            // are numeric.
            params.put("numbers", recruitNum);
            params.put("salary", salary);
            params.put("description", desc);
            params.put("duty", duty);

            OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                        String message = JSONObject.parseObject(response).getString("message");

                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // String events let subscribers elsewhere react to the finished
                            // request; in edit mode a second "approve_finish" event follows.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // The server's message is shown whatever the code, so a rejected request
                        // shows its reason and the screen stays open.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom listing mList. show() runs first so the
     * window exists and the alert's own layout is already installed; setContentView afterwards
     * replaces it with the custom layout.
     */
    private void showDepartmentType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        // This local shadows the activity's mTvTitle and refers to the dialog's own title view.
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvTitle.setText("选择类型");

        lv.setAdapter(new DepartmentAdapter(context, mList, "1"));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes mList directly because the adapter was built over the same
                // list.
                mTvApplyDepartment.setText(mList.get(position).getDepart_name());
                department_id = mList.get(position).getDepartment_id();
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation before leaving: button position 1 (the second label) finishes the activity,
     * while position 0 or cancelling the dialog only dismisses it.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation instead of finishing immediately.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the flow picker keeps the previously chosen
        // flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The picker returns the display name and the id in the extras; only the
                        // id is checked by submit and sent to the server.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
