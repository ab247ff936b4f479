/*
 * Lets the user build a calendar entry and post it as form fields to a remote endpoint. Clicks are
 * routed through onClick: the date pickers write shared date strings, the matching time pickers
 * append a clock time, and the result goes into the start and end labels. Related members and a
 * location come back through onActivityResult. submitSchedule reads the labels and inputs rather
 * than the fields, checks them, and on server success broadcasts "create" and closes.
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

public class CreateScheduleNewActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_goback;
	private TextView title, tv_title_right, tv_start_time,tv_end_time,tv_about_man,tv_sec_notice, tv_location;
	private EditText et_remark,et_sch_title;
	/**
	 * Date-only strings in "yyyy-MM-dd" form, written by the date listeners and read later by the
	 * time listeners when they build the full timestamp.
	 */
	private String date = "", datEnd = "";
	private RelativeLayout rl_apply_starttime, rl_apply_endtime;
	String startDateTime = "" ,endDateTime = "";
	/**
	 * One Calendar shared by both date pickers, so the start and end choices overwrite each
	 * other's fields in it.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	Calendar today = Calendar.getInstance();
	String addr = "";
	/**
	 * Member keys returned by the selection screen; sent back to it on reopen so the earlier
	 * choice can be shown, and posted as related_user_id.
	 */
	String IDs = "";
	/**
	 * Reminder code sent as is_remind: the chosen list index plus one, so the default 1 matches
	 * the first item, checked when the dialog opens.
	 */
	int notice_id = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_calender_new);
		initView();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
	    ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建日程");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("添加");
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_about_man  = (TextView) findViewById(R.id.tv_about_man);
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
	public void onClick(View v) {
		// One Intent is built per click but is only used by the two branches that start another
		// screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case  R.id.rl_apply_starttime: //选择开始时间
			showStartDate();
			break;
		case  R.id.rl_apply_endtime: //选择结束时间
			showEndDate();
			break;
			
		case R.id.tv_about_man:
			//选择相关人员
			intent.setClass(this, SelectMemberActivity02.class);
			intent.putExtra("IDs", IDs);
			intent.putExtra("names", tv_about_man.getText().toString().trim());
			// Request code 500 must match the case in onActivityResult that reads the "key" and
			// "val" extras.
			startActivityForResult(intent, 500);
			break;
		case R.id.tv_sec_notice:
			noticeDialog();
			break;
		case R.id.tv_location:
			//选择位置
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.titlebar_left_ll: // 退出编辑
			dialog();
			break;
			
		case  R.id.titlebar_right_Txt: //提交
			// Date parse errors from submitSchedule end here, so a bad timestamp only prints a
			// stack trace and nothing is sent.
			try {
				submitSchedule();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
	
	private void noticeDialog(){
		final String[] item = {"无", "准时提醒", "5分钟前", "15分钟前", "30分钟前"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒时间");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_sec_notice.setText(item[which]);
                // Example: picking "15分钟前" gives which = 3, so notice_id becomes 4 and the label
                // shows that text.
                notice_id = (which + 1);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any returned Intent with extras is accepted, and a null
		// Intent leaves the earlier values unchanged.
		switch (requestCode) {
		case 500: // 接收相关人员
			if (data != null) {
				IDs = data.getExtras().getString("key");
				String val = data.getExtras().getString("val");
				tv_about_man.setText(val);
			}
			break;

			case 501: // 接收位置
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
	 * Asks before leaving: the left button only closes the dialog, the right one finishes the
	 * activity.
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
	
	//开始时间选择
	private void showStartDate() {
		
		// The dialog opens on today's year, month and day, because these locals are always zero.
		int year = 0;
		int month = 0 ;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
						date = sdf.format(mDate.getTime());
						// dateStr is recomputed from the chosen date, but submitSchedule never
						// reads it.
						dateStr =DateUtil.DateToLong(date,"yyyy-MM-dd");
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		// The time dialog is created and shown before the date dialog. Its listener reads date
		// only when it fires, so the date must be set first for the start label to carry it.
		showStartTimeDialog();
		
		dlg.show();
	}
	
public void showStartTimeDialog() {
	
	final Calendar time = Calendar.getInstance();
	Dialog timeDialog;
	timeDialog = new TimePickerDialogView(this,
			new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Hours are not zero-padded but minutes are. For example, hour 9 and minute 5
					// give "<date> 9:05:00", which the "HH:mm:ss" parse in submitSchedule still
					// accepts.
					startDateTime = date+" "+hourOfDay+":"+(minute < 10 ? "0" + minute : minute)+":00";
					tv_start_time.setText(startDateTime);
				}
			}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
	timeDialog.setTitle("请选择时间");
	timeDialog.show();
	startDateTime = "";
}

	//结束时间选择
		private void showEndDate() {
			
			int year = 0;
			int month = 0 ;
			int day = 0;
			DatePickerDialog dlg = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							mDate.set(Calendar.YEAR, year);
							mDate.set(Calendar.MONTH, monthOfYear);
							mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
							datEnd= sdf.format(mDate.getTime());
							dateStr =DateUtil.DateToLong(date,"yyyy-MM-dd");
						}
					}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : -1,
					day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
			// Same order as showStartDate: the end time dialog comes first, then the date dialog.
			showEndTimeDialog();
			
			dlg.show();
		}
		
	public void showEndTimeDialog() {
		
		final Calendar time = Calendar.getInstance();
		Dialog timeDialog;
		timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Built like the start value, but from datEnd. If no end date was chosen,
						// the label starts with an empty date and the later parse fails.
						endDateTime = datEnd+" "+hourOfDay+":"+(minute < 10 ? "0" + minute : minute)+":00";
						tv_end_time.setText(endDateTime);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		endDateTime = "";
	}

	//提交
	private void submitSchedule() throws Exception{
		String title = et_sch_title.getText().toString().trim();
		// The times are read back from the labels, not from startDateTime or endDateTime, so the
		// label text is what gets checked and posted.
		String sDate = tv_start_time.getText().toString().trim();
		String eDate = tv_end_time.getText().toString().trim();
		String address = tv_location.getText().toString().trim();
		String content = et_remark.getText().toString().trim();
		// Checks run in a fixed order and only the first failing one shows a toast: title, start,
		// end, order of times, then content.
		if(TextUtils.isEmpty(title)){
			toast("请填写日程标题");
		}else if(TextUtils.isEmpty(sDate)){
			toast("请选择开始时间");
		}else if(TextUtils.isEmpty(eDate)){
			toast("请选择结束时间");
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date startDate = sdf.parse(sDate);
			Date endDate = sdf.parse(eDate);
			// Only a start later than the end is rejected; equal start and end times are allowed.
			if(startDate.compareTo(endDate)>0){
				toast("结束时间需大于开始时间");
			}else if(TextUtils.isEmpty(content)){
				toast("请填写日程内容");
			}else{
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				String url = "http://app.schedule-service.example/apis/schedule/add-schedule01";
				
				// User and company ids come from stored preferences; the rest are the inputs read
				// above, with address taken from the label text.
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("title", title);
				params.put("begin_time", sDate);
				params.put("end_time", eDate);
				params.put("related_user_id", IDs);
				params.put("address", address);
				params.put("is_remind", notice_id);
				params.put("content", content);
				
				// The progress dialog blocks the screen until either callback dismisses it, and
				// both dismiss it first.
				final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");//显示进度框
				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(responseBody));
							// The server's message is passed on before the success check, so a
							// failed create shows it and the screen stays open.
							JsonUtil.toastWrongMsg(CreateScheduleNewActivity.this, obj);
							if(JsonUtil.isSuccess(obj)){
								Intent intent = new Intent();
								// Other screens listening for the "create" action can refresh;
								// finish then closes this form.
								intent.setAction("create");
								sendBroadcast(intent);//发送广播
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}					
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Any transport or HTTP failure shows the same network hint and keeps the
						// entered data so it can be resent.
						dlg.dismiss();
						toast("请检查网络");
					}
				});
			}
		}
	}
}
