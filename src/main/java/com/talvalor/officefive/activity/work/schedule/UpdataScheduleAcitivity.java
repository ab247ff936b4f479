/*
 * Loads one schedule entry by the id passed in the launching intent, fills an edit form with its
 * fields, and posts the edited values back to the server. onCreate reads item_id, wires the views
 * in initView, then LoadData fetches the detail. onClick sends taps to the date and time pickers,
 * the reminder list, the member and address pickers (whose results return through
 * onActivityResult) and submitSchedule. Fields such as IDs, notice_id, date and datEnd carry
 * picker and server state between these callbacks until submit reads them. On a successful save it
 * broadcasts and closes.
 */
package com.talvalor.officefive.activity.work.schedule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.setting.CompAddressActivity;
import com.talvalor.officefive.activity.work.task.SelectMemberActivity02;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.util.DateUtil;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;
import com.talvalor.officefive.util.TimePickerDialogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataScheduleAcitivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ly_goback;
	private TextView tv_title_right, title;
	private EditText et_sch_title, et_remark;
	private TextView tv_start_time, tv_end_time, tv_about_man, tv_sec_notice,
			tv_location;

	/**
	 * Related member ids, set by LoadData from "related_users_id" or by the member picker's "key"
	 * extra; sent as related_user_id and handed back to the picker so it receives the current
	 * selection.
	 */
	String IDs = "";
	/**
	 * Shared by both date pickers; each selection overwrites its year, month and day before
	 * formatting, so start and end never keep separate copies.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	/**
	 * Captured once at creation and used as the initial date of both pickers.
	 */
	Calendar today = Calendar.getInstance();

	private RelativeLayout rl_apply_starttime, rl_apply_endtime;

	String addr = "";
	String item_id = "";
	/**
	 * Reminder code sent as is_remind: the list position plus one, so the default 1 matches the
	 * first entry "无".
	 */
	int notice_id = 1;
	/**
	 * Chosen start day as yyyy-MM-dd, the prefix that str is built from; datEnd plays the same
	 * role for the end time.
	 */
	private String date = "";
	String str = "";
	private String datEnd = "";
	String strEnd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_calender_new);
		// Must be read before LoadData, which sends it as the detail id; submitSchedule later
		// sends it as schedule_id.
		item_id = getIntent().getStringExtra("item_id");
		initView();
		LoadData();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑日程");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("完成");

		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_about_man = (TextView) findViewById(R.id.tv_about_man);
		tv_sec_notice = (TextView) findViewById(R.id.tv_sec_notice);
		tv_location = (TextView) findViewById(R.id.tv_location);
		et_remark = (EditText) findViewById(R.id.et_remark);
		et_sch_title = (EditText) findViewById(R.id.et_sch_title);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);

		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);

		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		tv_about_man.setOnClickListener(this);
		tv_sec_notice.setOnClickListener(this);
		tv_location.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.rl_apply_starttime:

			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.tv_about_man:

			// Passes the current ids and shown names; request code 500 routes the result back to
			// onActivityResult.
			intent.setClass(this, SelectMemberActivity02.class);
			intent.putExtra("IDs", IDs);
			intent.putExtra("names", tv_about_man.getText().toString().trim());
			startActivityForResult(intent, 500);

			break;
		case R.id.tv_sec_notice:
			noticeDialog();
			break;
		case R.id.tv_location:
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.titlebar_left_ll:
			dialog();

			break;
		case R.id.titlebar_right_Txt:
			// submitSchedule throws ParseException when a time label does not match yyyy-MM-dd
			// HH:mm:ss; it is caught here and only printed, so nothing is sent and no toast
			// appears.
			try {
				submitSchedule();
			} catch (Exception e) {
				e.printStackTrace();
			}
		default:
			break;
		}

	}

	private void noticeDialog() {
		// Positions 0 to 4 map to notice_id 1 to 5, e.g. "15分钟前" at position 3 gives 4.
		final String item[] = { "无", "准时提醒", "5分钟前", "15分钟前", "30分钟前" };
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提醒时间"); // 设置标题
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// The checked item always starts at 0, whatever notice_id currently holds.
		builder.setSingleChoiceItems(item, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						tv_sec_notice.setText(item[position]);
						notice_id = position + 1;
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked; a null data intent leaves the ids, names and address
		// unchanged.
		switch (requestCode) {
		case 500:
			if (data != null) {

				IDs = data.getExtras().getString("key");
				String val = data.getExtras().getString("val");
				tv_about_man.setText(val);

			}

			break;

		case 501:
			if (data != null) {

				addr = data.getExtras().getString("addr");
				tv_location.setText(addr);

			}

			break;

		default:
			break;

		}
	}

	/**
	 * Exit confirmation: the left button only closes the dialog, the right one closes the dialog
	 * and finishes the activity without saving.
	 */
	private void dialog() {
		View view = View.inflate(UpdataScheduleAcitivity.this,
				R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(UpdataScheduleAcitivity.this,
				R.style.friend_dialog);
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

	private void showStartDate() {
		// These are always 0 here, so every ternary below picks today's value; today's zero-based
		// month passes straight through, while a non-zero month would be treated as one-based and
		// decremented.
		int year = 0, month = 0, day = 0;

		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");

			}
		}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
						   day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		// The time dialog is shown before the date dialog, so the date dialog lies above it and is
		// normally answered first, letting date be set before onTimeSet joins it with the time.
		showStartTimeDialog();
		dlg.show();

	}

	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		// 创建一个TimePickerDialog实例，并把它显示出来
		// 解释一哈，Activity是context的子类

		Dialog timeDialog = new TimePickerDialogView(this,

				// 绑定监听器
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
										  int minute) {
						// Example: hour 9 and minute 5 give "<date> 9:05:00"; only the minute is
						// zero-padded, and the HH pattern in submitSchedule still parses a
						// one-digit hour.
						str = date + " " + hourOfDay + ":"
								+ (minute < 10 ? "0" + minute : minute) + ":00";
						tv_start_time.setText(str);
					}
				},
				// 设置初始时间
				time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				// true表示采用24小时制
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// Cleared as soon as show returns, before any choice; the label gets its text from
		// onTimeSet, which rebuilds str.
		str = "";
	}
	private void showEndDate() {
		int year = 0, month = 0, day = 0;

		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				datEnd = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");

			}
		}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
						   day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		showEndTimeDialog();
		dlg.show();
	}

	public void showEndTimeDialog() {
		Calendar time = Calendar.getInstance();
		// 创建一个TimePickerDialog实例，并把它显示出来
		// 解释一哈，Activity是context的子类

		Dialog timeDialog = new TimePickerDialogView(this,
				// 绑定监听器
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
										  int minute) {
						// Same format as the start time, but prefixed with datEnd from the end
						// date picker.
						strEnd = datEnd + " " + hourOfDay + ":"
								+ (minute < 10 ? "0" + minute : minute) + ":00";
						tv_end_time.setText(strEnd);
					}
				},
				// 设置初始时间
				time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				// true表示采用24小时制
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		strEnd = "";
	}

	private void submitSchedule() throws Exception {
		String sch_title = et_sch_title.getText().toString().trim();
		String sch_sdate = tv_start_time.getText().toString().trim();
		String sch_edate = tv_end_time.getText().toString().trim();
		String sch_location = tv_location.getText().toString().trim();
		String sch_content = et_remark.getText().toString().trim();

		// Checks run in order and the first failure only toasts, so no request is made until
		// title, both times and content pass.
		if (TextUtils.isEmpty(sch_title)) {
			toast("请填写日程标题");
		} else if (TextUtils.isEmpty(sch_sdate)) {
			toast("请选择开始时间");
		} else if (TextUtils.isEmpty(sch_edate)) {
			toast("请选择结束时间");
		} else {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date sDate=sdf.parse(sch_sdate);
			Date eDate=sdf.parse(sch_edate);
			// Only a start strictly after the end is rejected; equal start and end times pass.
			if(sDate.compareTo(eDate)>0){
				toast("结束时间需大于开始时间");
			}else if(TextUtils.isEmpty(sch_content)){
				toast("请填写日程内容");
			}else{
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				String url = "http://app.example/apis/schedule/edit-schedule01";
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("schedule_id", item_id);
				params.put("title", sch_title);
				params.put("begin_time", sch_sdate);
				params.put("end_time", sch_edate);
				params.put("related_user_id", IDs);
				params.put("address", sch_location);
				// Either the value picked in noticeDialog or the is_remind code loaded from the
				// server.
				params.put("is_remind", notice_id);
				params.put("content", sch_content);

				// Dismissed in both onSuccess and onFailure, so it closes whatever the outcome.
				final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dlg.dismiss();
						try{
							JSONObject obj=new JSONObject(new String(responseBody));
							// Called on every parsed response before the success check; only a
							// successful result broadcasts the "create" action and finishes the
							// activity.
							JsonUtil.toastWrongMsg(UpdataScheduleAcitivity.this, obj);
							if(JsonUtil.isSuccess(obj)){
								Intent intent = new Intent();
								intent.setAction("create");
								sendBroadcast(intent);
								finish();
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dlg.dismiss();
						toast("请检查网络");
					}
				});

			}
		}

	}

	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A 5000 ms timeout applies to this detail request only; submitSchedule's client keeps its
		// default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/schedule/get-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", item_id);

		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						JSONObject result=obj.getJSONObject("result");

						// org.json's getString throws JSONException when a key is missing, which
						// stops filling the remaining fields; the exception is caught below and
						// only printed.
						if (result.getString("title")!=null)
							et_sch_title.setText(result.getString("title"));
						if (result.getString("begin")!=null)
							tv_start_time.setText(result.getString("begin"));
						if (result.getString("end")!=null)
							tv_end_time.setText(result.getString("end"));
						if (result.getString("relate_name")!=null) {
							tv_about_man.setText(result.getString("relate_name"));
							IDs = result.getString("related_users_id");
						}
						if (result.getString("remind")!=null) {
							tv_sec_notice.setText(result.getString("remind"));
							// A non-numeric is_remind throws NumberFormatException, also caught
							// and printed, leaving notice_id at its earlier value.
							notice_id = Integer.parseInt(result.getString("is_remind"));
						}
						if (result.getString("schedule_address")!=null)
							tv_location.setText(result.getString("schedule_address"));
						if (result.getString("content")!=null)
							et_remark.setText(result.getString("content"));

					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				// On a network failure the form keeps its empty layout values and stays open for
				// editing.
				Toast.makeText(UpdataScheduleAcitivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
