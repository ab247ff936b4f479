/*
 * Edits an existing recruitment request. On creation it reads item_id and userid from the
 * launching intent, then starts two independent GET requests: one fetches the approver list and
 * one fetches the saved request to fill the form. Tapping the department opens a list screen with
 * request code 600, and its reply replaces depart_id and the shown name. Submitting checks the
 * fields in a fixed order and, if all pass, posts the edited values; a success reply returns
 * RESULT_OK and closes the screen. The back button asks for confirmation before closing.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.personal.DepartmentListActivity;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalPerBean;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 人事办公-编辑招聘申请
 */
public class UpdataRecruitmentApplyNewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_right;
    private TextView tv_apply_depart;//申请部门
    private EditText tv_apply_pos;
    private EditText et_pernum;//人数
    private EditText et_salary;//薪资标准
    private EditText et_reason;//申请原因
    private EditText et_reason_02;//岗位描述
    private TextView warning,tv_approval;//审批人物
    /**
     * Comma-joined approver names built in load(), e.g. approvers A, B, C give "A,B,C"; the first
     * name seeds the string and the loop adds the rest.
     */
    String appraval_per="";
    /**
     * Replaced as a whole by each approver reply; only read inside that reply handler.
     */
    List<ApprovalPerBean> mList=new ArrayList<>();
    /**
     * Request key from the intent, sent as item_id when loading the detail and as id when posting
     * the edit.
     */
    String item_id="";
    /**
     * Used only for the detail request; the edit request sends the stored login user id instead.
     */
    String userid="";
    /**
     * Empty until the detail loads or a department is picked; submit is refused while it stays
     * empty.
     */
    String depart_id="";
    /**
     * Kept in step with the shown department text but never sent to the server.
     */
    String departname="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_recruitment_apply_new);
        Intent intent=getIntent();
        item_id=intent.getStringExtra("item_id");
        userid=intent.getStringExtra("userid");
        initView();
        // Both requests run at the same time, so their replies can arrive in either order; each
        // shows and dismisses its own progress dialog.
        load();
        LoadData();
    }

    private void initView() {
        ly_goback= (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title= (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑招聘申请");
        tv_right= (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_apply_depart= (TextView) findViewById(R.id.tv_apply_depart);
        tv_apply_pos= (EditText) findViewById(R.id.tv_apply_pos);
        et_pernum= (EditText) findViewById(R.id.et_pernum);
        // Digit-only keyboard for the head count and, below, the salary.
        et_pernum.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_salary= (EditText) findViewById(R.id.et_salary);
        et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_reason= (EditText) findViewById(R.id.et_reason);
        et_reason_02= (EditText) findViewById(R.id.et_reason_02);
        warning= (TextView) findViewById(R.id.warning);
        tv_approval= (TextView) findViewById(R.id.tv_approval);

        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Only these three views share this listener, and onClick switches on exactly their ids.
        tv_apply_depart.setOnClickListener(this);
    }

    /**
     * 获取审批人
     */
    private void load(){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        String url= "https://app.office.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("type","2");
        // Dismissed in both success and failure callbacks so the screen is not left blocked.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj=new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        mList=JSON.parseArray(obj.getString("result"),ApprovalPerBean.class);
                        // An empty list shows the warning and leaves the approver text unchanged,
                        // so the first submit check stays blocked while it is empty.
                        if(mList.size()!=0){
                            appraval_per=mList.get(0).getName();
                            for (int i=1;i<mList.size();i++) {
                                appraval_per =appraval_per+","+mList.get(i).getName();
                            }
                            tv_approval.setText(appraval_per);
                            warning.setVisibility(View.GONE);
                        } else {
                            warning.setVisibility(View.VISIBLE);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(UpdataRecruitmentApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // The error body is parsed for a message; if it is not JSON with a message key
                    // the catch swallows it.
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
     * 获取原数据
     */
    private void LoadData(){
        AsyncHttpClient client=new AsyncHttpClient();
        // Only this request sets a 5000 ms timeout; the others use the client default.
        client.setTimeout(5000);
        RequestParams params=new RequestParams();
        String url= "https://app.office.example/apis/job-fair-apply/apply-detail01";
        params.put("user_id", userid);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj=new JSONObject(new String(responseBody));
                    // A non-success reply is ignored without a message, leaving the form blank.
                    if (JsonUtil.isSuccess(obj)) {
                        // setData throws if a key is absent, and fields set before that key keep
                        // their values.
                        setData(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(UpdataRecruitmentApplyNewActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads result as text and parses it again, then copies each field into the form; the
     * department id is kept apart from its display name.
     */
    private void setData(JSONObject obj) throws Exception{
        JSONObject result=new JSONObject(obj.getString("result"));
        tv_apply_depart.setText(result.getString("depart_name"));
        tv_apply_pos.setText(result.getString("position"));
        et_pernum.setText(result.getString("numbers"));
        et_salary.setText(result.getString("salary"));
        et_reason.setText(result.getString("description"));
        et_reason_02.setText(result.getString("duty"));
        // The id, not the displayed name, is what loadData sends as department.
        depart_id=result.getString("department");
        departname=result.getString("depart_name");
    }

    /**
     * Confirmation shown by the back button: the left button only closes the dialog, the right one
     * ends the screen without saving.
     */
    private void dialog(){
        View view = View.inflate(this,R.layout.dialog_del, null);
        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
        Button tv_left= (Button) view.findViewById(R.id.tv_left);
        Button tv_right= (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this,R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the screen first, then dismisses the dialog attached to it.
                UpdataRecruitmentApplyNewActivity.this.finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the edit using the trimmed form values; the approver list is not sent, only checked
     * beforehand in onClick.
     */
    private void loadData(){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        String url= "https://app.office.example/apis/job-fair-apply/edit-apply";
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("id",item_id);
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("department",depart_id);
        params.put("position",tv_apply_pos.getText().toString().trim());
        params.put("numbers",et_pernum.getText().toString().trim());
        params.put("salary",et_salary.getText().toString().trim());
        params.put("description",et_reason.getText().toString().trim());
        params.put("duty",et_reason_02.getText().toString().trim());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj=new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK lets the caller know the edit was saved.
                        setResult(RESULT_OK);
                        UpdataRecruitmentApplyNewActivity.this.finish();
                    } else {
                        // Server refusal keeps the screen open so the user can correct and
                        // resubmit.
                        JsonUtil.toastWrongMsg(UpdataRecruitmentApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 600 from the department picker is handled; resultCode is not checked, so any
        // reply with data updates the department.
        switch (requestCode){
            case 600:
                // Leaving the picker without data keeps the previous department.
                if(data!=null) {
                    departname = data.getStringExtra("val");
                    depart_id=data.getStringExtra("key");
                    tv_apply_depart.setText(departname);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the department case uses this intent.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // Checks run in order and stop at the first failure, e.g. an empty position and an
                // empty salary show only the position message; loadData runs only when every field
                // is filled.
                if("".equals(tv_approval.getText().toString().trim())){
                   toast("请管理员设置审批权限");
                }else if("".equals(et_reason.getText().toString().trim())){
                    toast("请输入申请内容");
                }else if("".equals(depart_id)){
                   toast("请选择部门");
                }else if("".equals(tv_apply_pos.getText().toString().trim())){
                    toast("请输入岗位");
                }else if("".equals(et_pernum.getText().toString().trim())){
                    toast("请填写人数");
                }else if("".equals(et_salary.getText().toString().trim())){
                    toast("请填写工资标准");
                }else if("".equals(et_reason_02.getText().toString().trim())){
                    toast("请填写岗位描述");
                }else
                loadData();
                break;
            case R.id.tv_apply_depart:
                intent.setClass(this, DepartmentListActivity.class);
                // The reply comes back to onActivityResult under code 600.
                startActivityForResult(intent,600);
                break;
        }
    }
}
