/*
 * Edits an existing application. onCreate reads the reason text and item id from the launching
 * intent, fills the text box, then load() fetches the approver list and shows the names.
 * Submitting requires a non-empty approver label and non-blank text; loadData() then posts the
 * edit and, on success, returns RESULT_OK to the caller and closes. The title-bar back area asks
 * for confirmation before closing. Each request shows a progress dialog that both callbacks
 * dismiss.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.officefive.R;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalPerBean;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdatePositiveApplyNewActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ly_goback;
	private TextView title, tv_right;
	private TextView warning;
	private TextView tv_approval;
	/**
	 * Comma-joined approver names; stays "" until load() succeeds with a non-empty list.
	 */
	String appraval_per = "";
	/**
	 * Replaced wholesale by the parsed "result" array in load().
	 */
	List<ApprovalPerBean> mList = new ArrayList<ApprovalPerBean>();

	private EditText et_reason;
	/**
	 * Taken from the "reason" intent extra; getStringExtra returns null when the extra is absent.
	 */
	String reason = "";
	/**
	 * Taken from the "item_id" extra and sent as the "id" parameter, so the server knows which
	 * application to edit.
	 */
	String item_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departure_apply);
		// The extras are read before initView() because initView() copies reason into et_reason.
		reason = getIntent().getStringExtra("reason");
		item_id = getIntent().getStringExtra("item_id");
		initView();
		load();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑转正申请");
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("提交");

		warning = (TextView) findViewById(R.id.warning);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		et_reason = (EditText) findViewById(R.id.et_reason);
		et_reason.setText(reason);
		ly_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titlebar_left_ll:
			dialog();

			break;

		case R.id.titlebar_right_Txt:
			// The approver label is only filled by a successful load() with at least one approver,
			// so submitting stays blocked while loading is pending, failed or found no approvers.
			if (!"".equals(tv_approval.getText().toString().trim())) {

				// The text is trimmed first, so input of only spaces counts as empty.
				if ("".equals(et_reason.getText().toString().trim())) {
					toast("请输入申请内容");
					return;
				}

				loadData();
			} else {
				toast("请管理员设置审批权限");
			}
			break;

		}

	}

	private void load() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.portal.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Sends the fixed type "2" with the user and company ids.
		params.put("type", "2");
		// Shown before the request starts and dismissed in both callbacks, so it also closes on
		// failure.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						mList = JSON.parseArray(obj.getString("result"),
								ApprovalPerBean.class);
						// An empty list leaves the label empty and shows the warning view instead.
						if (mList.size() != 0) {
							// The first name seeds the string and the loop prefixes a comma to
							// each later one, e.g. names A, B, C give "A,B,C" with no trailing
							// comma.
							appraval_per = mList.get(0).getName();
							for (int i = 1; i < mList.size(); i++) {
								appraval_per = appraval_per + ","
										+ mList.get(i).getName();
							}
							tv_approval.setText(appraval_per);
							warning.setVisibility(View.GONE);
						} else {

							warning.setVisibility(View.VISIBLE);
						}
					} else {
						// The server reported failure, so the label stays empty and submitting
						// stays blocked.
						JsonUtil.toastWrongMsg(
								UpdatePositiveApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					// Parse errors are only printed; the dialog has already been dismissed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				JSONObject obj;
				try {
					// A null body makes new String throw, which the catch below absorbs, so no
					// message is shown.
					obj = new JSONObject(new String(responseBody));

					String msg = obj.getString("message");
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
		// The left button only closes this dialog; the right one closes the screen too.
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();
			}
		});

	}

	private void loadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.portal.example/apis/full-member-apply/edit-apply";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Sends the same trimmed text that onClick checked for emptiness.
		params.put("application_form", et_reason.getText().toString().trim());
		params.put("id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// RESULT_OK tells the calling screen that the edit was saved.
						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(
								UpdatePositiveApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));

					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
