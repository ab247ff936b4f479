/*
 * Collects a job-transfer request (original department and position, target department and
 * position, requested salary and a reason) and posts it to the server. On creation the screen
 * fetches the approver list, and submission is refused until that list has filled the approver
 * field. Each department or position field opens a picker activity for a result, and
 * onActivityResult stores the returned name and id in the matching field pair. The submit handler
 * checks every field in a fixed order before loadData sends the ids and texts. Both network calls
 * show a blocking progress dialog that is dismissed in every callback.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.personal.DepartmentListActivity;
import com.talvalor.officefive.activity.work.approval.personal.PositionListActivity;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalPerBean;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddAdjustmentApplyNewActivity extends BaseActivity implements OnClickListener {

    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_right;
    private TextView warning;
    private TextView tv_approval;
    /**
     * Comma-joined approver names built in load(); for example, results named A, B and C give
     * "A,B,C".
     */
    String appraval_per = "";
    /**
     * Replaced wholesale by the parsed server result in load(), so the initial empty list is only
     * a placeholder until the response arrives.
     */
    List<ApprovalPerBean> mList = new ArrayList<>();
    private TextView tv_old_depart;
    private TextView tv_old_pos;
    private TextView tv_new_depart;
    private TextView tv_new_pos;
    private EditText et_salary;
    private EditText et_reason;
    /**
     * Each name/id pair is written together in onActivityResult from a picker's "val" and "key"
     * extras; the empty string means nothing has been chosen yet.
     */
    private String old_dept_name = ""; // 原部门
    private String old_pos_name = "";//原岗位
    /**
     * Passed to the position picker as its "id" extra, so a position can only be picked after a
     * department.
     */
    private String old_dept_id = "";
    private String old_pos_id = ""; //原部门岗位

    private String new_dept_name = ""; // 新部门
    private String new_pos_name = "";//新岗位
    private String new_dept_id = "";
    private String new_pos_id = ""; // 新部门岗位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_apply_new);
        // The approver request starts as soon as the layout is bound, so the progress dialog
        // covers the screen while the approver field is still empty.
        initView();
        load();
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("新建岗位调整申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        warning = (TextView)findViewById(R.id.warning);
        tv_approval = (TextView)findViewById(R.id.tv_approval);

        tv_old_depart = (TextView)findViewById(R.id.tv_old_depart);
        tv_old_pos = (TextView)findViewById(R.id.tv_old_pos);

        tv_new_depart = (TextView)findViewById(R.id.tv_new_depart);
        tv_new_pos = (TextView)findViewById(R.id.tv_new_pos);

        et_salary = (EditText)findViewById(R.id.et_salary);
        // The number input class without signed or decimal flags limits the salary field to whole
        // digits.
        et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_reason = (EditText)findViewById(R.id.et_reason);

        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        tv_old_depart.setOnClickListener(this);
        tv_old_pos.setOnClickListener(this);
        tv_new_depart.setOnClickListener(this);
        tv_new_pos.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by all branches and filled only by the branch that launches a
        // picker.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_old_depart:
                intent.setClass(AddAdjustmentApplyNewActivity.this,DepartmentListActivity.class);
                // Request codes 400 to 403 mark which of the four fields a picker result belongs
                // to; onActivityResult switches on the same numbers.
                startActivityForResult(intent,400);
                break;
            case R.id.tv_old_pos:
                // Without a chosen original department the position picker has no department id to
                // filter by, so a toast is shown and nothing is launched.
                if("".equals(old_dept_id)){
                    toast("请选择原部门");
                    return;
                }else {
                    intent.putExtra("id",old_dept_id);
                    intent.setClass(AddAdjustmentApplyNewActivity.this,PositionListActivity.class);
                    startActivityForResult(intent,401);
                }
                break;
            case R.id.tv_new_depart:
                intent.setClass(AddAdjustmentApplyNewActivity.this,DepartmentListActivity.class);
                startActivityForResult(intent,402);
                break;
            case R.id.tv_new_pos:
                if("".equals(new_dept_id)){
                    toast("请选择新部门");
                    return;
                }else {
                    intent.putExtra("id",new_dept_id);
                    intent.setClass(AddAdjustmentApplyNewActivity.this,PositionListActivity.class);
                    startActivityForResult(intent,403);
                }
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // The approver field is filled only when load() received at least one approver, so
                // an empty field means the request cannot be routed and submission stops here.
                if("".equals(tv_approval.getText().toString().trim())){
                    toast("请管理员设置审批权限");
                    return;
                }
                // Checks run in screen order and return at the first gap, so only one toast
                // appears per tap.
                if("".equals(old_dept_name)){
                    toast("请选择原部门");
                    return;
                }if("".equals(old_pos_name)){
                    toast("请选择原职位");
                    return;
                }if("".equals(new_dept_name)){
                    toast("请选择新部门");
                    return;
                }if("".equals(new_pos_name)){
                    toast("请选择新职位");
                    return;
                }if("".equals(et_salary.getText().toString().trim())){
                    toast("请输入要求薪资");
                    return;
                }if("".equals(et_reason.getText().toString().trim())){
                    toast("请输入申请内容");
                    return;
                }
                // Reached only when every field above is non-empty; loadData reads the stored ids
                // and the trimmed texts directly.
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that was cancelled or returned anything other than RESULT_OK leaves the earlier
        // selection unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 400:
                    if(data!=null){
                        // "val" carries the display name shown in the field and checked on submit,
                        // while "key" carries the id sent to the server.
                        old_dept_name = data.getStringExtra("val");
                        old_dept_id = data.getStringExtra("key");
                        tv_old_depart.setText(old_dept_name);
                    }
                    break;
                case 401:
                    if(data!=null){
                        old_pos_name = data.getStringExtra("val");
                        old_pos_id = data.getStringExtra("key");
                        tv_old_pos.setText(old_pos_name);
                    }
                    break;
                case 402:
                    if(data!=null){
                        new_dept_name = data.getStringExtra("val");
                        new_dept_id = data.getStringExtra("key");
                        tv_new_depart.setText(new_dept_name);
                    }
                    break;
                case 403:
                    if(data!=null){
                        new_pos_name = data.getStringExtra("val");
                        new_pos_id = data.getStringExtra("key");
                        tv_new_pos.setText(new_pos_name);
                    }
                    break;
            }
        }
    }

    /**
     * 联网获取审批人
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The type parameter value 2 is sent with the user and company ids from shared preferences
        // when fetching approvers.
        String url = "http://app.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type","2");
        // This dialog is local to the call and is dismissed in both the success and failure
        // callbacks.
        final ProgressDialog dlg = ProgressDialog.show(AddAdjustmentApplyNewActivity.this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // JsonUtil decides success from the response object; on failure its message is
                    // shown through JsonUtil.toastWrongMsg and the approver field stays empty.
                    if (JsonUtil.isSuccess(obj)) {
                        mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
                        // An empty result shows the warning view and leaves the approver text
                        // blank, which later blocks submission.
                        if(mList.size()!=0){
                            appraval_per = mList.get(0).getName();
                            // Starts at index 1 because the first name has already seeded the
                            // string, so commas fall only between names.
                            for (int i = 1;i<mList.size();i++){
                                appraval_per = appraval_per + "," + mList.get(i).getName();
                            }
                            tv_approval.setText(appraval_per);
                            warning.setVisibility(View.GONE);
                        }else{
                            warning.setVisibility(View.VISIBLE);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(AddAdjustmentApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The error body is parsed as JSON for its "message"; if the body is not valid
                // JSON, the exception is only printed and no toast appears.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for confirmation before leaving, so the back control cannot throw away a filled-in form
     * with one tap.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final Button tv_left = (Button) view.findViewById(R.id.tv_left);
        final Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        // Built from the dialog_del layout; its left button only closes the dialog, while its
        // right button ends the activity.
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs before cancel(), so the dialog is closed while the activity is
                // already finishing.
                AddAdjustmentApplyNewActivity.this.finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the transfer request; it is called only from the submit branch of onClick after all
     * checks have passed.
     */
    private void loadData(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/move-job-apply/add-apply";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Only the ids are sent, never the display names; the names serve just for display and the
        // empty-field checks.
        params.put("department", old_dept_id);
        params.put("position", old_pos_id);
        params.put("apply_department", new_dept_id);
        params.put("apply_position", new_pos_id);
        params.put("request_salary", et_salary.getText().toString().trim());
        params.put("description", et_reason.getText().toString().trim());
        // Shown on this activity until either callback dismisses it, which blocks repeated submits
        // while the request is in flight.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // The broadcast with action "approval" goes out before finishing, so any
                        // receiver registered for that action hears about the new request.
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        // The activity closes only on a successful response; a rejected request
                        // keeps the form filled so it can be corrected and sent again.
                        AddAdjustmentApplyNewActivity.this.finish();
                    } else {
                        JsonUtil.toastWrongMsg(AddAdjustmentApplyNewActivity.this,obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same handling as the approver request: the server's "message" is toasted when
                // the body parses, and otherwise the form just stays open.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
