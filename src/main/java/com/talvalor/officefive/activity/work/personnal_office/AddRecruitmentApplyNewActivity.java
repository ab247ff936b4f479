/*
 * Shows a form for a new staffing request with department, position, headcount, salary,
 * description and duties, plus the approvers fetched when the screen opens. load() fills
 * tv_approval with comma-joined approver names. The department is picked in
 * DepartmentListActivity, started with request code 600, and onActivityResult stores its name and
 * id. onClick runs a chain of checks in which the first blank field shows its toast, and only when
 * all pass does loadData() post the form. A successful post sends an "approval" broadcast and
 * finishes, and the back control asks for confirmation.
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
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalPerBean;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddRecruitmentApplyNewActivity extends BaseActivity implements OnClickListener {

	private EditText et_pernum;//申请人数
	private EditText et_salary;//工资标准
	private EditText et_reason;//岗位描述
	private EditText et_reason_02;//岗位职责
	
	private LinearLayout ly_goback;// 返回
	private TextView tv_right;// 提交
	private TextView title;
	private TextView tv_apply_depart;//申请部门
	private EditText tv_apply_pos;//申请岗位
	private TextView tv_approval;// 审批人
	private TextView warning;
	
	/**
	 * Comma-joined approver names from load(); empty until a successful response lists at least
	 * one approver.
	 */
	String appraval_per="";
	List<ApprovalPerBean> mList = new ArrayList<ApprovalPerBean>();
	/**
	 * Set only by onActivityResult: departname is shown and used by the submit check, while
	 * depart_id is what loadData() sends.
	 */
	String departname="";
	String depart_id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_recruitment_apply_new);
		initView();
		load();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建招聘申请");
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("提交");
		tv_apply_depart = (TextView) findViewById(R.id.tv_apply_depart);
		tv_apply_pos = (EditText) findViewById(R.id.tv_apply_pos);
		et_pernum = (EditText) findViewById(R.id.et_pernum);
		// TYPE_CLASS_NUMBER without signed or decimal flags limits the keyboard to digits, so
		// headcount and salary are whole numbers as typed.
		et_pernum.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_salary = (EditText) findViewById(R.id.et_salary);
		et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_reason = (EditText) findViewById(R.id.et_reason);
		et_reason_02 = (EditText) findViewById(R.id.et_reason_02);
		
		warning = (TextView) findViewById(R.id.warning);
		tv_approval = (TextView) findViewById(R.id.tv_approval);//审批人
		ly_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		// Tapping the department label opens the picker instead of accepting typed text.
		tv_apply_depart.setOnClickListener(this);//申请部门
	}
	
	// 加载审批人
	private void load(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.hrsuite.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "2");
		final ProgressDialog dlg = ProgressDialog.show(AddRecruitmentApplyNewActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
						if (mList.size() != 0) {
							// Builds the label in list order; for names A and B the loop yields
							// "A,B", and an empty list skips this and shows warning instead.
							appraval_per = mList.get(0).getName();
							for (int i = 1; i < mList.size(); i++) {
								appraval_per = appraval_per + "," +mList.get(i).getName();
							}
							tv_approval.setText(appraval_per);
							warning.setVisibility(View.GONE);
						}else {
							warning.setVisibility(View.VISIBLE);
						}
						
					}else {
						// A response the server marks unsuccessful is reported through JsonUtil
						// and leaves the approver field unchanged.
						JsonUtil.toastWrongMsg(AddRecruitmentApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// A null or non-JSON failure body throws here and is only logged, so no
					// message reaches the user.
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}

		});
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming closes the screen, discarding every filled field; the left button
				// only dismisses the dialog.
				finish();
				dialog.cancel();

			}

		});

	}

	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.hrsuite.example/apis/job-fair-apply/add-apply";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Sends the id returned by the picker, not the displayed name; empty until a department is
		// chosen.
		params.put("department", depart_id);//申请部门
		params.put("position", tv_apply_pos.getText().toString().trim());//申请岗位
		// Headcount and salary are sent as the trimmed strings typed, with no numeric parsing on
		// the client.
		params.put("numbers", et_pernum.getText().toString().trim());//申请人数
		params.put("salary", et_salary.getText().toString().trim());//工资标准
		params.put("description", et_reason.getText().toString().trim());//岗位描述
		params.put("duty", et_reason_02.getText().toString().trim());//岗位职责
		final ProgressDialog dlg = ProgressDialog.show(
				AddRecruitmentApplyNewActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// An implicit broadcast of action "approval" announces the new request
						// before the screen closes.
						Intent intent = new Intent("approval");
						sendBroadcast(intent);
						finish();
					}else {
						JsonUtil.toastWrongMsg(AddRecruitmentApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker gives a result other than RESULT_OK, so the earlier department choice
		// stays in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 600:
				if (data != null) {
					// "val" carries the display name and "key" the id; both are overwritten
					// together so name and id stay paired.
					departname = data.getStringExtra("val");
					depart_id = data.getStringExtra("key");
					tv_apply_depart.setText(departname);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Created on every click but only used by the department branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.titlebar_right_Txt:
			// Checks run in order and stop at the first failure: with a blank reason and no
			// department, only the reason toast appears.
			if ("".equals(tv_approval.getText().toString().trim())) {
				toast("请管理员设置审批权限");
			}else if ("".equals(et_reason.getText().toString().trim())) {
				toast("请输入申请内容");
			}else if ("".equals(departname)) {
				toast("请选择部门");
			}else if ("".equals(tv_apply_pos.getText().toString().trim())) {
				toast("请输入岗位");
			}else if ("".equals(et_pernum.getText().toString().trim())) {
				toast("请填写人数");
			}else if ("".equals(et_salary.getText().toString().trim())) {
				toast("请填写工资标准");
			}else if ("".equals(et_reason.getText().toString().trim())) {
				toast("请填写岗位描述");
			}else {
				loadData();
			}
			break;
		case R.id.tv_apply_depart:
			intent.setClass(AddRecruitmentApplyNewActivity.this, DepartmentListActivity.class);
			// Request code 600 must match the case in onActivityResult, or the chosen department
			// is never stored.
			startActivityForResult(intent, 600);
			break;

		default:
			break;
		}

	}

}
