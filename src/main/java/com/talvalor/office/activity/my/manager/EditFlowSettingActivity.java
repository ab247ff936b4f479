/*
 * Loads one flow node by its id and shows its name, steps, notice people, departments and
 * application types, then lets the user change or delete it. onCreate binds views, subscribes to
 * EventBus and calls loadData; the response fills both the labels and the id strings that submit
 * later posts back. Rows either open edit screens, which can trigger a reload through the
 * flow_edit event, or pickers whose results arrive in onActivityResult. A successful save or
 * delete posts flow_create and closes the screen.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditFlowSettingActivity extends BaseActivity {


	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;
	@Bind(R.id.tv_name)
	TextView mTvName;
	@Bind(R.id.ll_name)
	LinearLayout mLlName;
	@Bind(R.id.tv_flow)
	TextView mTvFlow;
	@Bind(R.id.ll_flow)
	LinearLayout mLlFlow;
	@Bind(R.id.tv_notice)
	TextView mTvNotice;
	@Bind(R.id.ll_notice)
	LinearLayout mLlNotice;
	@Bind(R.id.tv_depart)
	TextView mTvDepart;
	@Bind(R.id.ll_depart)
	LinearLayout mLlDepart;
	@Bind(R.id.tv_range_approve)
	TextView mTvRangeApprove;
	@Bind(R.id.ll_range_approve)
	LinearLayout mLlRangeApprove;
	@Bind(R.id.tv_commit)
	TextView mTvCommit;



	//选择适用部门
	private String useDeptartIds = "";
	/**
	 * Names and ids travel in pairs: mDeparts with useDeptartIds, mTips with noticePersonalId, and
	 * mBill_types with useTypeIds. setData fills both halves from the server, pickers replace
	 * both, and submit sends only the ids.
	 */
	private String mDeparts = "";
	private String noticePersonalId = "";
	private String mTips = "";
	//选择适用申请
	private String useTypeIds = "";
	private String mBill_types = "";
	/**
	 * Id of the node being edited, taken from the launching intent. Every request and every child
	 * screen is keyed by it.
	 */
	private String mNode_name_id;


	/**
	 * Request codes for the three pickers; they only need to differ so onActivityResult can route
	 * each result. SELECT_POS carries departments and SELECT_MEMBER carries application types.
	 */
	private static final int SELECT_PERSON = 110;
	private static final int SELECT_POS = 111;
	private static final int SELECT_MEMBER = 112;
	/**
	 * Read from shared preferences once in onCreate and sent with every request.
	 */
	private String mCompany_id;
	private String mUserID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_edit_flow_setting);
		// Must run before initView and setData, which write to the bound TextViews.
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy. Without registration getEvent never fires.
		EventBus.getDefault().register(this);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		initView();
		// Read before loadData because the request parameters include it.
		mNode_name_id = getIntent().getStringExtra("node_name_id");
		loadData();
	}

	/**
	 * Fetches the node detail with a GET and shows a wait dialog until either callback dismisses
	 * it. A code equal to SUCCESS_CODE passes the result object to setData, and any other code
	 * shows the server message. A malformed body, or an exception thrown inside setData, falls
	 * into the catch and shows the generic server error.
	 */
	private void loadData() {
		showWaitDialog("", false, null);
		// 传参
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("node_name_id", mNode_name_id);
		String url =  "http://app.office.example/apis/examination-node/node-detail";
		OkHttpUtils.get()
				.url(url)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);
						try {
							// The whole response is reparsed for each field. code and message are
							// both read before branching, so a failed call can still show the
							// message.
							String code = JSONObject.parseObject(response).getString("code");
							String message = JSONObject.parseObject(response).getString("message");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								String result = JSONObject.parseObject(response).getString("result");
								setData(result);
							} else {
								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Copies the result fields into state and views. The id strings are assigned even when the key
	 * is absent, so they can become null. Labels are only overwritten when the value is non-blank:
	 * a blank departs keeps the old label, while departs_id still replaces useDeptartIds.
	 */
	private void setData(String object) {
		JSONObject result = JSONObject.parseObject(object);
		String node_name = result.getString("node_name");
		String buzhou = result.getString("buzhou");
		mTips = result.getString("tips");
		mDeparts = result.getString("departs");
		mBill_types = result.getString("bill_types");
		//拿到ids
		useDeptartIds = result.getString("departs_id");
		noticePersonalId = result.getString("zhihui_id");
		useTypeIds = result.getString("bill_types_id");
		//填入文字
		if(!StringUtils.isBlank(node_name)){
			mTvName.setText(node_name);
		}
		if(!StringUtils.isBlank(buzhou)){
			mTvFlow.setText(buzhou);
		}
		if(!StringUtils.isBlank(mTips)){
			mTvNotice.setText(mTips);
		}
		if(!StringUtils.isBlank(mDeparts)){
			mTvDepart.setText(mDeparts);
		}
		if(!StringUtils.isBlank(mBill_types)){
			mTvRangeApprove.setText(mBill_types);
		}
	}

	/**
	 * Makes the right-hand header action visible as the save button; tapping it calls submit.
	 */
	private void initView() {
		mTvTitle.setText("编辑流程");
		mRlRight.setVisibility(View.VISIBLE);
		mTvRight.setText("完成");
	}

	/**
	 * Name and flow rows open edit screens with isEdit and the node id and do not wait for a
	 * result; any refresh after them comes only through getEvent. Notice, department and type rows
	 * open pickers filled with the current ids and names and wait for onActivityResult.
	 */
	@OnClick({R.id.rl_back,R.id.rl_right, R.id.ll_name, R.id.ll_flow, R.id.ll_notice, R.id.ll_depart, R.id.ll_range_approve,R.id.tv_commit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_right:
				submit();
				break;
			case R.id.ll_name:
				Intent intent = new Intent(this,CreateFlowNameActivity.class);
				intent.putExtra("isEdit",true);
				intent.putExtra("node_name_id",mNode_name_id);
				intent.putExtra("node_name",mTvName.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_flow:
				Intent intent1 = new Intent(this,CreateApprovalPersonalActivity.class);
				intent1.putExtra("isEdit",true);
				intent1.putExtra("node_name_id",mNode_name_id);
				startActivity(intent1);
				break;
			case R.id.ll_notice:
				Intent intent2 = new Intent(this,SelectMemberActivity.class);
				// The current selection is passed only when an id exists, because setData can
				// leave noticePersonalId null.
				if (null != noticePersonalId) {
					intent2.putExtra("IDs",noticePersonalId);
					intent2.putExtra("names",mTips);
				}
				startActivityForResult(intent2, SELECT_PERSON);
				break;
			case R.id.ll_depart:
				Intent intent3 = new Intent(this,ChooseUseRangeActivity.class);
				intent3.putExtra("useDeptartIds",useDeptartIds);
				intent3.putExtra("useDeptarName",mDeparts);
				startActivityForResult(intent3,SELECT_POS);
				break;
			case R.id.ll_range_approve:
				Intent intent4 = new Intent(this,ChooseUseApplyActivity.class);
				intent4.putExtra("applyIds",useTypeIds);
				intent4.putExtra("applyName",mBill_types);
				startActivityForResult(intent4,SELECT_MEMBER);
				break;
			// The commit button does not save. It goes through leave, whose confirmation deletes
			// the node.
			case R.id.tv_commit:
				leave();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a two-button confirmation. Only position 1, the second button, calls deleteFlow; the
	 * first button or cancelling just dismisses the dialog.
	 */
	private void leave() {
		showAlertDialog("", getString(R.string.exit_apply), new String[]{
						"取消", "确定"}, new DialogMaker.DialogCallBack() {
					@Override
					public void onButtonClicked(Dialog dialog, int position, Object tag) {
						dialog.dismiss();
						if (position == 1) {
							deleteFlow();
						}
					}

					@Override
					public void onCancelDialog(Dialog dialog, Object tag) {
						dialog.dismiss();
					}
				},
				true, true, null);
	}

	/**
	 * Checks departments, then types, and stops with a toast at the first blank one; the notice
	 * person is optional and sent as it is. On a success code it posts flow_create and finishes.
	 * The server message is shown whether the call succeeded or failed.
	 */
	private void submit() {
		if(StringUtils.isBlank(useDeptartIds)){
			ToastUtil.showToast(context,"请选择适用部门",Toast.LENGTH_SHORT);
		}else if(StringUtils.isBlank(useTypeIds)){
			ToastUtil.showToast(context,"请选择适用申请",Toast.LENGTH_SHORT);
		}else{
			// 传参
			showWaitDialog("", false, null);
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", mUserID);
			params.put("company_id", mCompany_id);
			params.put("node_name_id", mNode_name_id);
			params.put("departments", useDeptartIds);
			params.put("zhihui_id", noticePersonalId);
			params.put("types", useTypeIds);
			String url =  "http://app.office.example/apis/examination-node/modify-node";
			OkHttpUtils.post()
					.url(url)
					.params(params)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							dismissDialog();
							ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
						}

						@Override
						public void onResponse(String response, int id) {
							dismissDialog();
							try {
								String code = JSONObject.parseObject(response).getString("code");
								String message = JSONObject.parseObject(response).getString("message");
								if (getString(R.string.SUCCESS_CODE).equals(code)) {
									EventBus.getDefault().post("flow_create");
									finish();
								}
								ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
							} catch (Exception e) {
								ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	/**
	 * Deletes the node by id with a GET, then handles the response like submit: success posts
	 * flow_create and finishes, and the message toast appears either way.
	 */
	private void deleteFlow() {
		showWaitDialog("", false, null);
		// 传参
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("node_name_id", mNode_name_id);
		String url =  "http://app.office.example/apis/examination-node/delete-node-name";
		OkHttpUtils.get()
				.url(url)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						try {
							String code = JSONObject.parseObject(response).getString("code");
							String message = JSONObject.parseObject(response).getString("message");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								EventBus.getDefault().post("flow_create");
								finish();
							}
							ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Only RESULT_OK results change state, so backing out of a picker keeps the previous
	 * selection. Department and type results are skipped when data is null. Otherwise each
	 * replaces both ids and label, and submit sends the new ids.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SELECT_PERSON:
					// The notice picker answers under the same IDs and names keys it was launched
					// with, while the other two pickers answer with key and val.
					noticePersonalId = data.getStringExtra("IDs");
					mTips = data.getStringExtra("names");
					mTvNotice.setText(mTips);
					break;
				case SELECT_POS:
					if (null != data) {
						useDeptartIds = data.getStringExtra("key");
						mDeparts = data.getStringExtra("val");
						mTvDepart.setText(mDeparts);
					}
					break;
				case SELECT_MEMBER:
					if (null != data) {
						useTypeIds = data.getStringExtra("key");
						mBill_types = data.getStringExtra("val");
						mTvRangeApprove.setText(mBill_types);
					}
					break;
			}
		}
	}

	/**
	 * Receives every String posted on the bus. Only flow_edit triggers a reload, so the
	 * flow_create this screen posts itself is ignored here.
	 */
	@Subscribe
	public void getEvent(String flag) {
		if ("flow_edit".equals(flag)) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so the bus stops delivering to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
