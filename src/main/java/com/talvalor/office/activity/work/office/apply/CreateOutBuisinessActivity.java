/*
 * Collects a business-trip application, meaning an approval flow, a destination, start and end
 * dates, outbound and return ticket arrangements and a reason, and posts it as a form to the
 * backend, either as a new application or as an update. initView picks create or edit mode from
 * the "isEdit" extra and, when editing, pre-fills every field from a JSON "result" extra. onClick
 * routes taps: the approval flow comes back through onActivityResult, the ticket type through a
 * bottom list dialog, and the dates through TimeUtil's picker. submit checks the inputs in a fixed
 * order, sends them, and on the success code posts EventBus events and closes. Both the back key
 * and the back button go through a confirmation dialog.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建出差申请
 */

public class CreateOutBuisinessActivity extends BaseActivity {
	/**
	 * Request code for the approval-flow picker; onActivityResult handles only this code.
	 */
	private static final int SELECT_APPROVE_FLOW = 110;

	@Bind(R.id.rl_back) RelativeLayout mRlBack;
	@Bind(R.id.tv_title) TextView mTvTitle;
	@Bind(R.id.tv_right) TextView mTvRight;
	@Bind(R.id.rl_right) RelativeLayout mRlRight;
	@Bind(R.id.tv_approval_flow) TextView mTvApprovalFlow;
	@Bind(R.id.ll_select_way) LinearLayout mLlSelectWay;
	@Bind(R.id.et_bussiness_address) EditText mEtBussinessAddress;
	@Bind(R.id.tv_start_time) TextView mTvStartTime;
	@Bind(R.id.tv_sDate) TextView mTvSDate;
	@Bind(R.id.ll_sDate) LinearLayout mLlSDate;
	@Bind(R.id.tv_end_time) TextView mTvEndTime;
	@Bind(R.id.tv_eDate) TextView mTvEDate;
	@Bind(R.id.ll_eDate) LinearLayout mLlEDate;
	@Bind(R.id.tv_bussiness_go) TextView mTvBussinessGo;
	@Bind(R.id.ll_bussiness_go) LinearLayout mLlBussinessGo;
	@Bind(R.id.et_remark) EditText mEtRemark;
	@Bind(R.id.tv_bussiness_back)
	TextView mTvBussinessBack;
	@Bind(R.id.ll_bussiness_back)
	LinearLayout mLlBussinessBack;

	/**
	 * Read from preferences in onCreate and sent with every submission.
	 */
	private String mCompany_id;
	private String mUserID;
	/**
	 * Starts empty, so submit refuses until a flow is picked or the edit data supplies one.
	 */
	private String node_name_id = "";//审批流程id

	private boolean mIsEdit;// 是否是编辑流程
	/**
	 * Set only in edit mode and sent as "id" only to the update endpoint.
	 */
	private String mId;
	/**
	 * Ticket codes sent to the server: "1" for 自己预订, "2" for 公司预订. They stay null until the user
	 * picks a type or the edit-mode text matches one of the two labels.
	 */
	private String type_back;
	private String type_go;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_outbuisiness);
		// Must follow setContentView, because the binder searches the content view that call
		// installs.
		ButterKnife.bind(this);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();

		// Runs after the ids are loaded and the views bound, since it fills the views.
		initView();
	}

	private void initView() {
		mTvTitle.setText("新建出差申请");
		mTvRight.setText("提交");
		mRlRight.setVisibility(View.VISIBLE);

		// Defaults to false, so an intent without the extra opens the create form.
		mIsEdit = getIntent().getBooleanExtra("isEdit",false);
		if(mIsEdit){// 编辑出差流程
			mTvTitle.setText("编辑出差申请");
			String result = getIntent().getStringExtra("result");

			// The fastjson getString calls return null for absent keys, which shows as empty text
			// in the fields.
			JSONObject object = JSONObject.parseObject(result);
			node_name_id = object.getString("node_name_id");
			String node_name = object.getString("node_name");
			String city_name = object.getString("city_name");
			String begin_date = object.getString("begin_date");
			String end_date = object.getString("end_date");
			String begin_ticket = object.getString("begin_ticket");
			String end_ticket = object.getString("end_ticket");
			String reason = object.getString("reason");
			mId = object.getString("id");

			mTvApprovalFlow.setText(node_name);
			mTvStartTime.setText(begin_date);
			mTvEndTime.setText(end_date);
			mEtBussinessAddress.setText(city_name);
			mEtRemark.setText(reason);
			mTvBussinessGo.setText(begin_ticket);//去票
			mTvBussinessBack.setText(end_ticket);//返票
			// Turns the displayed label back into the code that showBussinessType would store:
			// 公司预订 → "2", 自己预订 → "1".
			if ("公司预订".equals(begin_ticket)){
				type_go = "2";
			}else if ("自己预订".equals(begin_ticket)){
				type_go = "1";
			}

			if ("公司预订".equals(end_ticket)){
				type_back = "2";
			}else if ("自己预订".equals(end_ticket)){
				type_back = "1";
			}
		}
	}

	/**
	 * Single handler for the seven clickable ids; the ViewBinder routes each debounced click here.
	 */
	@OnClick({R.id.rl_back,R.id.rl_right,R.id.ll_select_way,R.id.ll_bussiness_go,R.id.ll_bussiness_back,
			R.id.ll_sDate,R.id.ll_eDate})
	public void onClick(View view){
		Intent intent_approval;
		switch (view.getId()){
			case R.id.rl_back:
				leave();
				break;
			case R.id.rl_right:
				submit();
				break;
			case R.id.ll_select_way:// 选择审批流程
				intent_approval = new Intent(context,ApprovalProcessActivity.class);
				intent_approval.putExtra("type","21");
				startActivityForResult(intent_approval,SELECT_APPROVE_FLOW);
				break;
			case R.id.ll_bussiness_go:
				showBussinessType("1");
				break;
			case R.id.ll_bussiness_back:
				showBussinessType("2");
				break;
			case R.id.ll_sDate:// 出差开始时间
				TimeUtil.timeDialog(context,DateType.TYPE_YMD, new DataViewClickListener(){
					@Override
					public void setDataViewClickListener(Date date) {
						// Formats with the same yyyy-MM-dd pattern that submit parses, so the
						// start/end comparison reads back exactly what was shown.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						mTvStartTime.setText(sdf.format(date));
					}
				});
				break;
			case R.id.ll_eDate:// 出差结束时间
				TimeUtil.timeDialog(context,DateType.TYPE_YMD, new DataViewClickListener(){
					@Override
					public void setDataViewClickListener(Date date) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						mTvEndTime.setText(sdf.format(date));
					}
				});
				break;
		}
	}

	/**
	 * type "1" fills the outbound ticket and any other value fills the return ticket. The dialog
	 * is shown before its window is changed, because AlertDialog installs its own content when
	 * shown, and a view set earlier would be replaced.
	 */
	private void showBussinessType(final String type){
		final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_style).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Bottom gravity combined with the full device width makes the dialog appear as a sheet
		// along the bottom edge.
		params.gravity = Gravity.BOTTOM;
		params.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(params);
		window.setContentView(R.layout.dialog_wrap_content_layout);

		final String[] strings = new String[]{"自己预订","公司预订"};
		ListView lv = (ListView) window.findViewById(R.id.lv);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("选择类型");
		lv.setAdapter(new ArrayAdapter(context,R.layout.dialog_common_item,R.id.tv_name,strings));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				dialog.dismiss();
				if("1".equals(type)){
					mTvBussinessGo.setText(strings[position]);
					// Code is list position plus one: tapping 自己预订 at position 0 stores "1", and
					// 公司预订 at position 1 stores "2". This matches the mapping initView uses for
					// edit data.
					type_go = position + 1 +"";
				}else{
					mTvBussinessBack.setText(strings[position]);
					type_back = position + 1 + "";
				}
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
	 * Checks run in a fixed order and the first failure shows its toast and returns, so only one
	 * message appears per tap.
	 */
	private void submit() {

		String starttime = mTvStartTime.getText().toString().trim();
		String endtime = mTvEndTime.getText().toString().trim();
		String bussinessAddress = mEtBussinessAddress.getText().toString().trim();
		String remark = mEtRemark.getText().toString().trim();
		String bussinessGo = mTvBussinessGo.getText().toString().trim();
		String bussinessBack = mTvBussinessBack.getText().toString().trim();

		if (TextUtils.isEmpty(node_name_id)) {
			ToastUtil.showToast(context, getString(R.string.please_select_approve_flow),Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(bussinessAddress)) {
			ToastUtil.showToast(context, "请选择出差地址",Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(bussinessGo)) {
			ToastUtil.showToast(context, "请选去程票方式",Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(bussinessBack)) {
			ToastUtil.showToast(context, "请选反程票方式",Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(starttime)) {
			ToastUtil.showToast(context, getString(R.string.please_select_start_time),Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(endtime)) {
			ToastUtil.showToast(context, getString(R.string.please_select_end_time),Toast.LENGTH_SHORT);
			return;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date startDate = sdf.parse(starttime);
			Date endDate = sdf.parse(endtime);
			// compareTo is positive only when the start is later than the end, so a same-day trip
			// is accepted.
			if (startDate.compareTo(endDate) > 0) {
				ToastUtil.showToast(context, getString(R.string.compare_time),Toast.LENGTH_SHORT);
				return;
			}
		}
		catch (Exception e) {
		}

		// The wait dialog is dismissed in both network callbacks.
		showWaitDialog("",false,null);
		String url;
		Map<String, String> params = new HashMap<String, String>();
		// Edit mode posts to the update endpoint and adds the record id; create mode posts to the
		// apply endpoint without one.
		if (mIsEdit){
			url = "http://app.backend.example/apis/on-business/update-on-bus01";
			params.put("id",mId);
		}else {
			url = "http://app.backend.example/apis/on-business/on-business-apply01";
		}
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("node_name_id",node_name_id);
		// city_code is always sent empty; the destination travels only as the typed text in
		// city_name.
		params.put("city_code","");
		params.put("city_name",bussinessAddress);
		params.put("begin_date", starttime);
		params.put("end_date", endtime);
		// The codes are sent rather than the displayed labels.
		params.put("begin_ticket",type_go);
		params.put("end_ticket",type_back);
		params.put("reason",remark);

		((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissDialog();
				ToastUtil.showToast(context, getString(R.string.net_error),Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String response, int id) {
				dismissDialog();
				showLog(response);
				try {
					JSONObject jobj = JSONObject.parseObject(response);
					String code = jobj.getString("code");
					String message = jobj.getString("message");
					// Success is decided by comparing the code with the SUCCESS_CODE string
					// resource. The "finish" event is always posted on success, and
					// "approve_finish" is also posted when editing, before the screen closes. The
					// server's message is toasted whether or not the code matched.
					if (getString(R.string.SUCCESS_CODE).equals(code)) {
						EventBus.getDefault().post("finish");
						if (mIsEdit)
							EventBus.getDefault().post("approve_finish");
						finish();
					}
					ToastUtil.showToast(context, message,Toast.LENGTH_SHORT);
				}
				catch (Exception e) {
					// Reached when the response cannot be parsed as JSON.
					ToastUtil.showToast(context, getString(R.string.server_error),Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Only button index 1 (确定) closes the screen; 取消 and cancelling the dialog just dismiss it and
	 * keep the entered data.
	 */
	private void leave() {
		showAlertDialog("", getString(R.string.exit_apply), new String[] { "取消", "确定" }, new DialogMaker.DialogCallBack() {
			@Override
			public void onButtonClicked(Dialog dialog, int position, Object tag) {
				dialog.dismiss();
				if (position == 1)
					finish();
			}

			@Override
			public void onCancelDialog(Dialog dialog, Object tag) {
				dialog.dismiss();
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
		// A cancelled picker returns another result code and leaves the current flow choice as it
		// is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case SELECT_APPROVE_FLOW:
					if (data!=null) {
						// The label and id are updated together, so the text shown and the
						// node_name_id that is submitted stay in step.
						mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
						node_name_id = data.getExtras().getString("node_name_id");
					}
					break;
			}
		}
	}
}
