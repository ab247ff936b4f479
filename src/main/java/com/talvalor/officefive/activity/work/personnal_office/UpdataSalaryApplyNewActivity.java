/*
 * Lets the user edit an existing salary-adjustment request. On creation it fetches the approver
 * list and the request's current detail at the same time, fills the form, and later posts the
 * edited values back. Two text watchers on the old and new salary fields keep the
 * adjustment-percentage label in step with what the user types. The title-bar back button asks for
 * confirmation before closing. The submit button sends the edit only when approvers have been
 * shown and a reason is entered, and a successful save returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalPerBean;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataSalaryApplyNewActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ly_goback;
	private TextView title, tv_right;
	private TextView warning;
	private TextView tv_approval;
	/**
	 * Approver names joined with commas by load(). Once shown in tv_approval, they are what
	 * onClick checks before it allows a submit.
	 */
	String appraval_per = "";
	List<ApprovalPerBean> mList = new ArrayList<ApprovalPerBean>();
	private EditText et_reason;
	private EditText et_old_salary, et_new_salary;
	TextView tv_adjustment;
	/**
	 * Id of the request being edited, taken from the launching intent; it is sent as item_id for
	 * the detail query and as id for the edit.
	 */
	String item_id = "";
	/**
	 * User whose request is shown, taken from the intent. Only the detail query uses it; the
	 * approver query and the edit send the logged-in user's id instead.
	 */
	String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_apply_new);
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		// Views must be bound before either request starts, because both callbacks write into
		// them.
		initView();
		// Both requests run concurrently, each with its own progress dialog, so their callbacks
		// can complete in either order.
		load();
		LoadData();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑薪资调整申请");
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");

		warning = (TextView) findViewById(R.id.warning);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		et_reason = (EditText) findViewById(R.id.et_reason);
		et_old_salary = (EditText) findViewById(R.id.et_old_salary);
		et_new_salary = (EditText) findViewById(R.id.et_new_salary);
		// Number-only input keeps the fields mostly parseable, though the watchers still catch
		// NumberFormatException.
		et_old_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_new_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
		tv_adjustment = (TextView) findViewById(R.id.tv_adjustment);
		ly_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		// The watchers are attached before LoadData() fills the fields, so loading the detail also
		// runs them.
		et_new_salary.addTextChangedListener(mTextwatcher);
		et_old_salary.addTextChangedListener(mTextwatcher01);
	}

	/*
	 * 获取详情
	 */
	private void LoadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		// The 5 second timeout applies only to this detail request; the other two requests keep
		// the client's default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.portal.example/apis/salary-adjust-apply/apply-detail01";
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					// When the server reports no success, nothing is shown and the form stays
					// empty.
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(UpdataSalaryApplyNewActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 设置数据
	 */
	private void setData(JSONObject obj) throws Exception {

		// The result field holds a JSON string that is parsed a second time. A missing key throws
		// and the caller catches it, so any fields set before that point stay filled.
		JSONObject result = new JSONObject(obj.getString("result"));
		// Order matters here. Setting the old salary runs its watcher, which clears the percentage
		// while the new salary is still empty. Setting the new salary then recomputes the
		// percentage, and the server's range, set last, overwrites the computed value.
		et_old_salary.setText(result.getString("salary"));
		et_new_salary.setText(result.getString("apply_salary"));
		tv_adjustment.setText(result.getString("range"));
		et_reason.setText(result.getString("description"));

	}

	/**
	 * Watcher for the new-salary field; it recomputes the percentage whenever the new salary
	 * changes.
	 */
	TextWatcher mTextwatcher = new TextWatcher() {

		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// No percentage can be computed without a base, so the label is left untouched while
			// the old salary is blank.
			if (("").equals(et_old_salary.getText().toString().trim())) {
				return;
			}
			String editable = s.toString();
			if (("").equals(et_new_salary.getText().toString().trim())) {
				tv_adjustment.setText("");
			}
			// A new salary of exactly "0" is wiped. setText re-enters this watcher with an empty
			// field, which clears the label.
			if ("0".equals(editable)) {
				et_new_salary.setText("");
			} else {
				if (("").equals(et_new_salary.getText().toString().trim())) {
					return;
				}

				String old_salary = et_old_salary.getText().toString().trim();
				String new_salary = et_new_salary.getText().toString().trim();
				double old_s;
				double new_s;
				try {
					old_s = Double.parseDouble(old_salary);
					new_s = Double.parseDouble(new_salary);
				} catch (NumberFormatException e) {
					tv_adjustment.setText("");
					return;
				}
				String tr_range = "";
				// 调整幅度：相对原薪资的百分比
				if (new_s - old_s > 0) {
					// Multiplying by 1000 and dividing by 10 yields a percent, rounded to a whole
					// number but kept as a double. For example, old 5000 and new 5500 give
					// 0.1*1000/10 = 10, shown as "10.0%".
					double t = Math.round((new_s - old_s) / old_s * 1000 / 10);
					tr_range = String.valueOf(t);

					tv_adjustment.setText(tr_range + "%");
				} else {

					// Same formula for a decrease or no change: old 5000 and new 4500 give
					// "-10.0%", and equal salaries give "0.0%".
					double t = Math.round((new_s - old_s) / old_s * 1000 / 10);
					tr_range = String.valueOf(t);

					tv_adjustment.setText(tr_range + "%");
				}

			}

		}

	};

	/**
	 * Watcher for the old-salary field; it runs the same computation and also handles a zero base.
	 */
	TextWatcher mTextwatcher01 = new TextWatcher() {

		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// temp holds the text from onTextChanged, which runs before this method. An old salary
			// of exactly "0" is replaced by a single space, which trims to empty, so the check
			// below returns before any division.
			if (temp.length() != 0) {
				String editable = s.toString();
				if ("0".equals(editable)) {
					et_old_salary.setText(" ");
				}
			}
			if (("").equals(et_old_salary.getText().toString().trim())) {
				return;
			}
			String text = s.toString();
			// A blank new salary clears the label, and the next check stops the method.
			if (("").equals(et_new_salary.getText().toString().trim())) {
				tv_adjustment.setText("");
			}
			if (("").equals(et_new_salary.getText().toString().trim())) {
				return;
			}

			String old_salary = et_old_salary.getText().toString().trim();
			String new_salary = et_new_salary.getText().toString().trim();
			double old_s;
			double new_s;
			try {
				old_s = Double.parseDouble(old_salary);
				new_s = Double.parseDouble(new_salary);
			} catch (NumberFormatException e) {
				tv_adjustment.setText("");
				return;
			}
			String tr_range = "";
			// 调整幅度：相对原薪资的百分比
			if (new_s - old_s > 0) {

				// Same percent formula as the other watcher: old 8000 and new 7200 give
				// -0.1*1000/10 = -10, shown as "-10.0%".
				double t = Math.round((new_s - old_s) / old_s * 1000 / 10);
				tr_range = String.valueOf(t);

				tv_adjustment.setText(tr_range + "%");
			} else {
				double t = Math.round((new_s - old_s) / old_s * 1000 / 10);
				tr_range = String.valueOf(t);

				tv_adjustment.setText(tr_range + "%");
			}

		}

	};

	/**
	 * Fetches the approvers for this company and the logged-in user. A non-empty list is joined
	 * into tv_approval; an empty list shows the warning instead and leaves tv_approval blank,
	 * which blocks submitting.
	 */
	private void load() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.portal.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "2");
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
						if (mList.size() != 0) {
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
						JsonUtil.toastWrongMsg(
								UpdataSalaryApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure the body is parsed for a server message. An empty or non-JSON body
				// throws and is only logged, so the user sees no message.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titlebar_left_ll:
			dialog();

			break;

		case R.id.titlebar_right_Txt:
			// Submitting needs a non-empty approver label, which only load() fills, and a
			// non-empty reason; the salary fields are not checked here.
			if (!"".equals(tv_approval.getText().toString().trim())) {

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

	/**
	 * Confirmation dialog built from dialog_del: the left button only closes it, and the right one
	 * closes the activity without saving.
	 */
	private void dialog() {

		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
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

	/**
	 * Posts the form's current values as the edit. range is sent as the label text, including its
	 * "%" sign, or as empty when no percentage was computed.
	 */
	private void loadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.portal.example/apis/salary-adjust-apply/edit-apply";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("id", item_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("salary", et_old_salary.getText().toString().trim());
		params.put("apply_salary", et_new_salary.getText().toString().trim());
		params.put("range", tv_adjustment.getText().toString().trim());
		params.put("description", et_reason.getText().toString().trim());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					// setResult comes before finish so the launching activity receives RESULT_OK.
					// On an unsuccessful reply the server's error is shown and the form stays open
					// for another try.
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();

					} else {
						JsonUtil.toastWrongMsg(
								UpdataSalaryApplyNewActivity.this, obj);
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
