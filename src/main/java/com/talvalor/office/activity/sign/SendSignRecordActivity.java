/*
 * Lets the user have a monthly attendance report emailed. onCreate binds the views, reads the user
 * and company ids from preferences, and shows the current month. Tapping send opens a cost
 * confirmation, and only the confirm button reaches submit. submit validates the email and month,
 * then posts them with the ids. The screen closes when the response code equals the success code.
 * The header's right button opens attendance settings, and the month row opens a year-month
 * picker.
 */
package com.talvalor.office.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 发送考勤报告
 */
public class SendSignRecordActivity extends BaseActivity {
	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;
	@Bind(R.id.et_email)
	EditText mEtEmail;
	@Bind(R.id.ll_email)
	LinearLayout mLlEmail;
	@Bind(R.id.tv_time)
	TextView mTvTime;
	@Bind(R.id.ll_time)
	LinearLayout mLlTime;
	@Bind(R.id.tv_send)
	TextView mTvSend;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	/**
	 * These are read once in onCreate and sent unchanged with every request. Later preference
	 * changes are not picked up while this screen is open.
	 */
	private String mUserID, mCompany_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_signrecord);
		// This must follow setContentView so the binder can find the views. initView and every
		// handler rely on these fields being bound.
		ButterKnife.bind(this);
		mUserID = SharedPutils.getPreferences(context).getUserID();
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		initView();
	}
	private void initView(){
		mTvTitle.setText("发送考勤报告");
		mTvRight.setText("考勤设置");
		// This uses the same year-dash-month pattern as the picker callback, so the label, and the
		// date parameter read back from it, always has one shape.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Date curDate = new Date(System.currentTimeMillis());
		String dateText = formatter.format(curDate);
		mTvTime.setText(dateText);
	}

	@OnClick({R.id.tv_send, R.id.rl_back, R.id.rl_right, R.id.ll_time})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_send:
				leave();
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_right:
				Intent intent = new Intent(this, AttendanceSettingActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_time:
				// The year-month picker's callback overwrites the label. submit later reads that
				// label text as the date to send.
				TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
					@Override
					public void setDataViewClickListener(Date date) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
						mTvTime.setText(sdf.format(date));
					}
				});
				break;
		}
	}

	private void leave() {
		// position 1 is the second button, confirm. Cancel, at position 0, and a cancelled dialog
		// only dismiss.
		showAlertDialog("", "导出需消耗500点币，是否确认导出？", new String[]{
				"取消", "确定"}, new DialogMaker.DialogCallBack() {

				@Override
				public void onButtonClicked(Dialog dialog, int position, Object tag) {
					dialog.dismiss();
					if (position == 1) {
						submit();
					}

				}

				@Override
				public void onCancelDialog(Dialog dialog, Object tag) {
					dialog.dismiss();
				}
			}, true,
			true, null);
	}
	private void submit(){
		String email = mEtEmail.getText().toString();
		String time = mTvTime.getText().toString();
		// Checks run in order: blank email, malformed email, then blank month. The first failure
		// shows a toast and no request is sent.
		if (StringUtils.isBlank(email)) {
			ToastUtil.showToast(this, "请输入邮箱", Toast.LENGTH_SHORT);
		} else if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
			ToastUtil.showToast(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT);
		}else if (StringUtils.isBlank(time)){
			ToastUtil.showToast(this, "请选择时间", Toast.LENGTH_SHORT);
		} else {
			// A wait dialog covers the request, and both callbacks dismiss it before doing
			// anything else.
			showWaitDialog("", false, null);
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", mUserID);
			params.put("company_id", mCompany_id);
			params.put("date", time);
			params.put("email", email);
			params.put("type","5");
			OkHttpUtils.post().url("http://app.attendance.example/apis/common/get-punch-record").params(params).build().execute(new StringCallback() {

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
						// The body is parsed twice. A body that is not a JSON object throws here
						// and lands in the catch.
						String code = JSONObject.parseObject(response).getString("code");
						String message = JSONObject.parseObject(response).getString("message");
						// Only a matching code closes the screen. The server's message is shown
						// either way, because the toast sits after the if.
						if (getString(R.string.SUCCESS_CODE).equals(code)) {
							//发送成功
							finish();
							}ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
						} catch(Exception e){
							// On a parse failure the user sees a generic server error and the
							// screen stays open, so they can retry.
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
			});
		}
	}


}
