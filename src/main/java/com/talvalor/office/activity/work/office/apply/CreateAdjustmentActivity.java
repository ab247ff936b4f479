/*
 * Screen for filling in and sending a request to move the user from their current department and
 * position to a new one, with a requested salary and a remark. It works either as a new request
 * or, when started with the isEdit extra, as an edit prefilled from a JSON record in the intent.
 * onCreate reads the company and user ids from preferences, then starts two independent GET
 * requests: one shows the user's current department and position, the other caches the selectable
 * departments. Picking a department loads its positions, and the approval flow comes back from a
 * separate activity through onActivityResult. submit checks the shown texts in order and posts the
 * stored ids to an add or edit endpoint, announcing success on the event bus before closing.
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
 * 新建岗位调动申请
 */
public class CreateAdjustmentActivity extends BaseActivity {
    /**
     * Request code given to startActivityForResult for the approval-flow picker and matched again
     * in onActivityResult, which ignores every other code.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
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
    /**
     * Id of the chosen approval flow. It starts as an empty string, so submit's isEmpty check
     * blocks sending until a flow is picked or the edit record supplies one.
     */
    private String node_name_id = "";
    @Bind(R.id.tv_old_department)
    TextView mTvOldDepartment;
    @Bind(R.id.ll_old_department)
    LinearLayout mLlOldDepartment;
    @Bind(R.id.tv_old_position)
    TextView mTvOldPosition;
    @Bind(R.id.ll_old_position)
    LinearLayout mLlOldPosition;
    @Bind(R.id.tv_new_department)
    TextView mTvNewDepartment;
    @Bind(R.id.ll_new_department)
    LinearLayout mLlNewDepartment;
    @Bind(R.id.tv_new_position)
    TextView mTvNewPosition;
    @Bind(R.id.ll_new_position)
    LinearLayout mLlNewPosition;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Read once in onCreate and, together with mUserID, sent with every request this screen makes.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Departments from the department-list request. loadDepartInfo only appends to it, and the
     * department dialog indexes it by row position.
     */
    private List<RecruitTypeEntity> mList = new ArrayList<RecruitTypeEntity>();
    /**
     * Id of the selected new department. loadPositionInfo compares its response against this field
     * to discard replies for an earlier selection.
     */
    private String department_id;
    /**
     * Positions of the current new department. It is cleared at the start of each loadPositionInfo
     * call and is the list shown by the position dialog.
     */
    private List<RecruitTypeEntity> mListPosition = new ArrayList<RecruitTypeEntity>();
    private String mPosition_id;
    /**
     * Taken from the isEdit extra. It selects the title, the edit or add endpoint, and whether an
     * extra approve_finish event is posted.
     */
    private boolean mIsEdit;
    /**
     * The old names and ids are filled only from the profile request, in edit mode as well.
     */
    private String mOld_dept_name;
    private String mOld_pos_name;
    private String mOld_dept_id;
    private String mOld_pos_id;
    /**
     * Record id from the edit payload, sent only to the edit endpoint.
     */
    private String mId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to precede ButterKnife.bind, and bind has to precede initView,
        // because initView writes into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_adjustment);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // The two loads run concurrently and may answer in either order. Each one writes only its
        // own fields, so the order does not matter.
        loadPersonInfo();
        loadDepartInfo();
    }
    /**
     * 加载部门信息
     */
    private void loadDepartInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get().url("http://app.example/apis/move-job-apply/department-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // The body is parsed again for each value read. Any exception while parsing or
                    // adding the list lands in the catch and shows the server-error toast.
                    String code = JSONObject.parseObject(s).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {//成功
                        List<RecruitTypeEntity> recruitTypeLists = JSON.parseArray(JSONObject.parseObject(s).getString("result"), RecruitTypeEntity.class);
                        // Appends without clearing, so the list holds exactly what this one
                        // request returned. If the request fails, the list stays empty and the
                        // department dialog shows no rows.
                        mList.addAll(recruitTypeLists);
                    } else {
                        String message = JSONObject.parseObject(s).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 查询我的详细信息
     */
    private void loadPersonInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get().url("http://app.example/apis/common/get-my-info").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {//成功
                        String result = JSONObject.parseObject(s).getString("result");
                        JSONObject object = JSONObject.parseObject(result);
                        // Key names must match the server's spelling exactly. A missing key gives
                        // null, which the check below tolerates.
                        mOld_dept_name = object.getString("departmentame");
                        mOld_dept_id = object.getString("department");
                        // The text is replaced only when the name is non-null and non-empty;
                        // otherwise the view keeps whatever text the layout gave it.
                        if (!"".equals(mOld_dept_name)&&mOld_dept_name!=null){
                            mTvOldDepartment.setText(mOld_dept_name);
                        }
                        mOld_pos_name = object.getString("jobname");
                        // submit sends these ids, not the names, as the department and position
                        // parameters.
                        mOld_pos_id = object.getString("job");
                        if (!"".equals(mOld_pos_name)&&mOld_pos_name!=null){
                            mTvOldPosition.setText(mOld_pos_name);
                        }
                    } else {
                        String message = JSONObject.parseObject(s).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initView() {
        // The add-mode title and right-hand button are set first, and the title is overwritten
        // below when editing.
        mTvTitle.setText("新建岗位调动申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑岗位调动申请");
            // In edit mode the new department and position ids, the flow id and the record id all
            // come from this record. mListPosition is filled only by loadPositionInfo, which runs
            // after a department is picked in the dialog.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String new_depart = object.getString("a_dname");
            department_id = object.getString("apply_department");
            String new_position = object.getString("a_pname");
            mPosition_id = object.getString("apply_position");
            String request_salary = object.getString("request_salary");
            String reason = object.getString("description");
            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvNewDepartment.setText(new_depart);
            mTvNewPosition.setText(new_position);
            mEtRequestSalary.setText(request_salary);
            mEtRemark.setText(reason);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_new_department, R.id.ll_new_position})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            //选择审批流程
            case R.id.ll_select_way:
                intent = new Intent(context, ApprovalProcessActivity.class);
                // The picker receives the fixed type value "7" and answers through
                // onActivityResult with SELECT_APPROVE_FLOW.
                intent.putExtra("type", "7");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            //选择新部门
            case R.id.ll_new_department:
                showNewDepartDialog();
                break;
            //选择新岗位
            case R.id.ll_new_position:
                // The guard tests the shown department name rather than department_id.
                if (!TextUtils.isEmpty(mTvNewDepartment.getText().toString().trim())) {
                    showNewPositionDialog();
                } else {
                    ToastUtil.showToast(context, "请先选择部门", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        // Checks read the visible texts, while the request sends ids kept in fields. The two stay
        // paired because every place that sets a department or position text also sets its id, and
        // clearing the position text also nulls mPosition_id.
        String oldDepartment = mTvOldDepartment.getText().toString().trim();
        String oldPosition = mTvOldPosition.getText().toString().trim();
        String newDepartment = mTvNewDepartment.getText().toString().trim();
        String newPosition = mTvNewPosition.getText().toString().trim();
        String salary = mEtRequestSalary.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        //选择审批流程
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        }
        //原部门
        else if (TextUtils.isEmpty(oldDepartment)) {
            ToastUtil.showToast(context, "请输入原部门", Toast.LENGTH_SHORT);
        }
        //原岗位
        else if (TextUtils.isEmpty(oldPosition)) {
            ToastUtil.showToast(context, "请输入原职位", Toast.LENGTH_SHORT);
        }
        //调动部门
        else if (TextUtils.isEmpty(newDepartment)) {
            ToastUtil.showToast(context, "请选择调动部门", Toast.LENGTH_SHORT);
        }
        //新岗位
        else if (TextUtils.isEmpty(newPosition)) {
            ToastUtil.showToast(context, "请选择调动岗位", Toast.LENGTH_SHORT);
        }
        //要求薪资
        else if (TextUtils.isEmpty(salary)) {
            ToastUtil.showToast(context, "请输入要求薪资", Toast.LENGTH_SHORT);
        }
        //路径
        else {
            // The wait dialog is dismissed in both callbacks below.
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();
            // Editing adds the record id and targets the edit endpoint; otherwise the same
            // parameters go to the add endpoint.
            if (mIsEdit) {
                url = "http://app.example/apis/move-job-apply/edit-apply01";
                params.put("id", mId);
            } else {
                url = "http://app.example/apis/move-job-apply/add-apply01";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("department", mOld_dept_id);
            params.put("position", mOld_pos_id);
            params.put("apply_department", department_id);
            params.put("apply_position", mPosition_id);
            params.put("request_salary", salary);
            params.put("description", remark);
            OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String s, int i) {
                    dismissDialog();
                    showLog(s);
                    try {
                        String code = JSONObject.parseObject(s).getString("code");
                        // The message is read before the code is checked, so the same toast line
                        // serves both success and failure.
                        String message = JSONObject.parseObject(s).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {//成功
                            // On success the plain string "finish" is posted to the default
                            // EventBus, plus "approve_finish" when editing, before the activity
                            // closes. Subscribers have to match these strings exactly.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // This runs for every parsed response, so the server's message also
                        // appears after a successful send.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * 选择新部门
     */
    private void showNewDepartDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is configured. Setting the content after show(),
        // when AlertDialog installs its own layout, lets dialog_common replace that layout; the
        // window also gets bottom gravity and the full device width.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择部门");
        // Rows are drawn from mList in order, so row index i in the click handler maps straight to
        // mList.get(i).
        lv.setAdapter(new DepartmentAdapter(context, mList, "1"));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                mTvNewDepartment.setText(mList.get(i).getDepart_name());
                department_id = mList.get(i).getDepartment_id();
                // Choosing a department clears any earlier position choice and reloads its
                // positions; the first position of the new department is then preselected.
                mTvNewPosition.setText("");
                mPosition_id = null;
                // loadPositionInfo receives the id just stored, which is also the value its
                // response is compared against.
                loadPositionInfo(department_id);
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载对应部门的岗位
     *
     * @param id 部门id
     */
    private void loadPositionInfo(final String id) {
        // Clearing happens before the request, so the position dialog is empty while the request
        // is in flight.
        mListPosition.clear();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("department_id", id);
        OkHttpUtils.get().url("http://app.example/apis/move-job-apply/position-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    // Discards replies for a department that is no longer selected. Example: the
                    // user picks department A, then B, before A answers. Both calls clear the
                    // list, A's reply sees "A" against department_id "B" and returns, so only B's
                    // positions get added.
                    if (!TextUtils.equals(id, department_id)) {
                        return;
                    }
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {//成功
                        List<RecruitTypeEntity> positiongLists = JSON.parseArray(JSONObject.parseObject(s).getString("result"), RecruitTypeEntity.class);
                        mListPosition.addAll(positiongLists);
                        // For an empty list the position text stays blank and mPosition_id stays
                        // null, as the department dialog left them, so submit stops at the
                        // position check.
                        if (mListPosition.size() != 0) {
                            mTvNewPosition.setText(mListPosition.get(0).getPosition_name());
                            mPosition_id = mListPosition.get(0).getPosition_id();
                        } else {
                            ToastUtil.showToast(context, "该部门下无岗位，请联系管理员", Toast.LENGTH_SHORT);
                        }
                    } else {
                        String message = JSONObject.parseObject(s).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 选择新岗位
     */
    private void showNewPositionDialog() {
        // The window is set up the same way as in the department dialog. Rows come from
        // mListPosition, and the chosen index maps straight back into it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择岗位");
        lv.setAdapter(new DepartmentAdapter(context, mListPosition, "2"));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Replaces the position that loadPositionInfo preselected.
                mTvNewPosition.setText(mListPosition.get(i).getPosition_name());
                mPosition_id = mListPosition.get(i).getPosition_id();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 退出申请
     */
    private void leave() {
        // Both the back button and the system back key come here. Only the second button (index 1)
        // finishes the activity; the first button and cancelling just close the dialog.
        showAlertDialog("",
                getString(R.string.exit_apply),
                new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {//离开
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * super is not called, so the system back key never closes the screen directly and only opens
     * the confirmation from leave.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-null intent changes the flow, so a cancelled picker
        // keeps the previous choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW: {
                    if (data != null) {
                        // The name and the id are read from the same extras, so the shown flow and
                        // the id that submit sends come from one pick.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                }
                break;
            }
        }
    }
}
