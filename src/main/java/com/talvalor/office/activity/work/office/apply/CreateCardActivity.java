/*
 * Screen for filling in and submitting a card application: a new one, or, when the starting intent
 * carries isEdit, an existing one prefilled from a JSON result string. onCreate binds the views,
 * reads the user and company ids from preferences, fills the form and requests the department
 * list. Choosing a department from a bottom dialog then requests that department's positions and
 * preselects the first one. The approval flow comes back from ApprovalProcessActivity through
 * onActivityResult. submit validates the form, sends every field as GET query parameters to the
 * add or edit endpoint, and on success posts EventBus strings and closes the screen.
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
 * 类描述：新建名片申请页面
 */
public class CreateCardActivity extends BaseActivity {

	/**
	 * Injected by ButterKnife.bind in onCreate and null until then, so no method that touches them
	 * may run before setContentView and bind.
	 */
	@Bind(R.id.rl_back) RelativeLayout       mRlBack;
	@Bind(R.id.tv_title) TextView            mTvTitle;
	@Bind(R.id.tv_right) TextView            mTvRight;
	@Bind(R.id.rl_right) RelativeLayout      mRlRight;
	@Bind(R.id.tv_approval_flow) TextView    mTvApprovalFlow;
	@Bind(R.id.ll_select_way) LinearLayout   mLlSelectWay;
	@Bind(R.id.et_name) EditText             mEtName;
	@Bind(R.id.ll_name) LinearLayout         mLlName;
	@Bind(R.id.tv_apply_department) TextView mTvApplyDepartment;
	@Bind(R.id.ll_apply_department) LinearLayout mLlApplyDepartment;
	@Bind(R.id.tv_apply_position) TextView   mTvApplyPosition;
	@Bind(R.id.ll_apply_position) LinearLayout  mLlApplyPosition;
	@Bind(R.id.et_emial) EditText             mEtEmial;
	@Bind(R.id.ll_emial) LinearLayout         mLlEmial;
	@Bind(R.id.et_phone) EditText             mEtPhone;
	@Bind(R.id.ll_phone) LinearLayout         mLlPhone;
	@Bind(R.id.et_telephone) EditText             mEtTelephone;
	@Bind(R.id.ll_telephone) LinearLayout         mLlTelephone;
	@Bind(R.id.et_qq) EditText             mEtQq;
	@Bind(R.id.ll_qq) LinearLayout         mLlQq;
	@Bind(R.id.et_wechat) EditText             mEtWechat;
	@Bind(R.id.ll_wechat) LinearLayout         mLlWechat;
	@Bind(R.id.et_remark) EditText             mEtRemark;
    /**
     * Request code handed to startActivityForResult for the approval flow picker and matched in
     * onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
	private String mUserID;
	private String mCompany_id;
	/**
	 * Starts empty so that submit rejects the form until a flow is picked or edit data supplies
	 * one.
	 */
	private String node_name_id ="";

	/**
	 * Departments from loadDepartInfo; the list is only ever appended to, and the department
	 * dialog indexes it by the clicked row.
	 */
	private List<RecruitTypeEntity> mList = new ArrayList<>();
	private String department_id;//部门ID
	/**
	 * Positions of the currently chosen department. The list is cleared whenever a department is
	 * chosen, so in edit mode it stays empty until the user picks a department again.
	 */
	private List<RecruitTypeEntity> mListPosition = new ArrayList<>();
	/**
	 * Null after a department change until the position list arrives; sent as position_id on
	 * submit.
	 */
	private String mPosition_id;
	/**
	 * Card id from the edit JSON; it is sent, as card_id, only when mIsEdit is true.
	 */
	private String mId;
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_card);
		// Binding must come before initView, which writes into the bound views.
		ButterKnife.bind(this);
		// The preference ids are read here because loadDepartInfo and submit both send them as
		// user_id and company_id.
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		initView();
		loadDepartInfo();
	}

	private void initView() {
		mTvTitle.setText("新建名片申请");
		mTvRight.setText("提交");
		mRlRight.setVisibility(View.VISIBLE);
		// Defaults to false, so a plain launch shows the empty new-application form.
		mIsEdit = getIntent().getBooleanExtra("isEdit", false);
		if (mIsEdit) {
			mTvTitle.setText("编辑名片申请");
			String result = getIntent().getStringExtra("result");
			// Keys absent from the JSON give null strings; setText then shows empty text, and null
			// ids are passed on to submit as they are.
			JSONObject object = JSONObject.parseObject(result);
			node_name_id = object.getString("node_name_id");
			String node_name = object.getString("node_name");
			String user_name = object.getString("user_name");
			String depart_name = object.getString("depart_name");
			// department_id and mPosition_id come straight from the record, so submitting without
			// reopening the pickers keeps the original department and position.
			department_id = object.getString("depart_id");
			String position_name = object.getString("position_name");
			mPosition_id = object.getString("position_id");
			String email  = object.getString("email");
			String mobile = object.getString("mobile");
			String tel  = object.getString("tel");
			String qq  = object.getString("qq");
			String weixin  = object.getString("weixin");
			String remark  = object.getString("remark");
			mId =  object.getString("id");
			mTvApprovalFlow.setText(node_name);
			mEtName.setText(user_name);
			mTvApplyDepartment.setText(depart_name);
			mTvApplyPosition.setText(position_name);
			mEtEmial.setText(email);
			mEtPhone.setText(mobile);
			mEtTelephone.setText(tel);
			mEtQq.setText(qq);
			mEtWechat.setText(weixin);
			mEtRemark.setText(remark);
		}
	}
	// 获取可申请部门信息
	private void loadDepartInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		OkHttpUtils.get()
				.url("http://api.workbench.example/apis/move-job-apply/department-list")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int i) {
						dismissDialog();
						showLog(response);
						try {
							// The code field is compared with the SUCCESS_CODE string resource.
							// Any other value shows the server's message, and a parse failure
							// shows the server error toast.
							String code = JSONObject.parseObject(response).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								String result = JSONObject.parseObject(response).getString("result");
								List<RecruitTypeEntity> recruitTypeLists = JSON.parseArray(result,
										RecruitTypeEntity.class);
								// addAll appends, so the list holds just the server's departments
								// only because this request runs once per onCreate.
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
	 * One handler serves the five clickable rows and dispatches on the view id; the binder wraps
	 * each row in a debouncing listener.
	 */
	@OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_apply_department, R.id.ll_apply_position})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back://返回
				leave();
				break;
			case R.id.rl_right: //提交
				submit();
				break;
			case R.id.ll_select_way:// 审批流程
				// The type extra is passed through to ApprovalProcessActivity unchanged; the
				// chosen flow returns through onActivityResult under SELECT_APPROVE_FLOW.
				Intent intent = new Intent(context, ApprovalProcessActivity.class).putExtra("type", "12");
				startActivityForResult(intent, SELECT_APPROVE_FLOW);
				break;
			case R.id.ll_apply_department://部门
				showNewDepartDialog();
				break;
			case R.id.ll_apply_position://岗位
				// Positions depend on the chosen department, so the picker refuses to open while
				// the department text is empty.
				String department = mTvApplyDepartment.getText().toString().trim();
				if (TextUtils.isEmpty(department)) {
					ToastUtil.showToast(context, "请先选择部门", Toast.LENGTH_SHORT);
					return;
				}
				showNewPositionDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Validation stops at the first failure and shows one toast. The checks run in this order:
	 * approval flow, name, department, position, email presence and format, then mobile presence
	 * and format. tel, qq, wechat and remark are optional.
	 */
	private void submit() {
		final String name = mEtName.getText().toString().trim();
		final String department = mTvApplyDepartment.getText().toString().trim();
		final String position = mTvApplyPosition.getText().toString().trim();
		final String email = mEtEmial.getText().toString().trim();
		final String phone = mEtPhone.getText().toString().trim();
		final String tel = mEtTelephone.getText().toString().trim();
		final String wechat = mEtWechat.getText().toString().trim();
		final String qq = mEtQq.getText().toString().trim();
		final String remark = mEtRemark.getText().toString().trim();
		if (TextUtils.isEmpty(node_name_id)) {
			ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(context, "请输入姓名", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(department)) {
			ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(position)) {
			ToastUtil.showToast(context, "请选择岗位", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(email)) {
			ToastUtil.showToast(context, "请输入邮箱", Toast.LENGTH_SHORT);
			return;
		}
		if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
			ToastUtil.showToast(context, "邮箱格式错误", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		// The mobile must be exactly 11 digits, starting with 1 and then 3, 4, 5, 7 or 8.
		// 13000000000 passes, while 16000000000 and the 10-digit 1300000000 fail.
		if (!phone.matches("^[1][34578][0-9]{9}$")) {
			ToastUtil.showToast(context, "手机号格式错误", Toast.LENGTH_SHORT);
			return;
		}
		// The wait dialog shown here is closed by dismissDialog in both callbacks.
		showWaitDialog("", false, null);
		Map<String, String> params = new HashMap<>();
		String url;
		// Edit and add go to different endpoints, and only edit carries card_id; every other
		// parameter is the same for both.
		if (mIsEdit) {
			url = "http://api.workbench.example/apis/card/edit-card01";
			params.put("card_id", mId);
		}else {
			url = "http://api.workbench.example/apis/card/add-card01";
		}
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("node_name_id", node_name_id);
		params.put("user_name", name);
		// department_id and mPosition_id are the ids last set by the pickers or the edit data, not
		// the displayed text.
		params.put("depart_id", department_id);
		params.put("position_id", mPosition_id);
		params.put("email", email);
		params.put("mobile", phone);
		params.put("tel", tel);
		params.put("qq", qq);
		params.put("weixin", wechat);
		params.put("remark", remark);
		OkHttpUtils.get()
				.url(url)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int i) {
						dismissDialog();
						showLog(response);
						try {
							String code = JSONObject.parseObject(response).getString("code");
							String message = JSONObject.parseObject(response).getString("message");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								// On success the finish string is posted to EventBus subscribers,
								// plus approve_finish in edit mode, and then the screen closes.
								EventBus.getDefault().post("finish");
								if (mIsEdit) {
									EventBus.getDefault().post("approve_finish");
								}
								finish();
							}
							// The server message is toasted on success and failure alike, so a
							// failed submit keeps the form open with that message.
							ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * 可申请部门dialog
	 */
	private void showNewDepartDialog() {
		// The dialog is shown before its window is set up. The window's gravity, width and content
		// view are set after show, which anchors a full-width list to the bottom of the screen.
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
		tv_title.setText("选择类型");
		// The adapter reads mList directly, so the rows match whatever departments have arrived by
		// the time the dialog opens; if the list request has not returned yet, the list is empty.
		lv.setAdapter(new DepartmentAdapter(context, mList, "1"));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				dialog.dismiss();
				mTvApplyDepartment.setText(mList.get(i).getDepart_name());
				// Picking a department records its id and immediately reloads positions, which
				// also clears the current position.
				department_id = mList.get(i).getDepartment_id();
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


	// 某个部门下的岗位列表
	private void loadPositionInfo(final String id) {
		// Reset before the request, so a stale position from the previous department can never be
		// submitted with the new one.
		mListPosition.clear();
		mTvApplyPosition.setText("");
		mPosition_id = null;
		Map<String, String> params = new HashMap<>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("department_id", id);
		OkHttpUtils.get()
				.url("http://api.workbench.example/apis/move-job-apply/position-list")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int i) {
						dismissDialog();
						showLog(response);
						try {
							String code = JSONObject.parseObject(response).getString("code");
							// Drops responses for a department that is no longer selected. For
							// example, the user picks A and then quickly B; if A's reply arrives
							// after B was chosen, id is A while department_id is B, so the reply
							// is ignored.
							if (!TextUtils.equals(id, department_id)) {
								return;
							}
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								String result = JSONObject.parseObject(response).getString("result");
								List<RecruitTypeEntity> positiongLists = JSON.parseArray(result,
										RecruitTypeEntity.class);
								mListPosition.addAll(positiongLists);
								// The first position is preselected. An empty list leaves
								// mPosition_id null and the text empty, so submit will stop at the
								// position check.
								if (mListPosition.size() != 0) {
									mTvApplyPosition.setText(mListPosition.get(0).getPosition_name());
									mPosition_id = mListPosition.get(0).getPosition_id();
								} else {
									ToastUtil.showToast(context, "该部门下无岗位，请联系管理员", Toast.LENGTH_SHORT);
								}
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
	 * 岗位dialog
	 */
	private void showNewPositionDialog() {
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
		tv_title.setText("选择类型");
		// Same bottom-dialog layout as the department picker, but backed by mListPosition, which
		// loadPositionInfo fills.
		lv.setAdapter(new DepartmentAdapter(context, mListPosition, "2"));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				dialog.dismiss();
				mTvApplyPosition.setText(mListPosition.get(i).getPosition_name());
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

	private void leave() {
		// Button index 1 is the second label in the array, and only it finishes the activity; the
		// first button just closes the dialog.
		showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
			@Override
			public void onCancelDialog(Dialog dialog, Object arg1) {
				dialog.dismiss();
			}

			@Override
			public void onButtonClicked(Dialog dialog, int position, Object arg2) {
				dialog.dismiss();
				if (position == 1) {
					finish();
				}
			}
		}, true, true, null);
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with non-null data updates the flow; cancelling the picker keeps the
		// earlier choice, including one loaded for edit.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SELECT_APPROVE_FLOW://审批流程
					if (data != null) {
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
