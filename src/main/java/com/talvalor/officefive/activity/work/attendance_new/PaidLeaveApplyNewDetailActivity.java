/*
 * Shows the detail page of one paid-leave (调休) application and lets the viewer approve, reject,
 * edit or delete it. The launching intent supplies the item id, applicant id, a flag and, when the
 * flag is set, workflow ids. onCreate reads these, binds the views, then LoadData fetches the
 * record and fills the page. LoadData also caches the type, time, dates, reason and status that
 * the title-bar popup later passes to the edit screen or uses to decide whether editing is
 * offered. Approval, edit and deletion all end by returning RESULT_OK to the caller and closing
 * this screen.
 */
package com.talvalor.officefive.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.ApprovalOpinionActivity;
import com.talvalor.officefive.adapter.ApprovalDetailAdapter;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalApplyBean;
import com.talvalor.officefive.util.ActivityUtil;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;
import com.talvalor.officefive.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PaidLeaveApplyNewDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Application id from the intent; sent as item_id when loading, id when deleting, and applyID
	 * to the approval screen.
	 */
	String item_id = "";
	/**
	 * Approval status from the server: "0" pending, "1" agreed, "2" not agreed. It stays empty
	 * until LoadData succeeds, so the popup hides the edit row before then.
	 */
	String status = "";
	private LinearLayout ly_goback;
	private TextView title;
	private LinearLayout ly_right;
	private ImageView img_right;
	private ImageCircleView img_head;
	private TextView apply_name;
	private TextView tv_apply_time;
	/** 审批结果 */
	private TextView tv_approval_result;
	private mListView lv_list;
	ApprovalDetailAdapter adapter;
	private ScrollView view_sc;
	/**
	 * Approver entries parsed from the response's "users" array; they reach the list only for a
	 * finished application.
	 */
	private List<ApprovalApplyBean> mlist = new ArrayList<ApprovalApplyBean>();
	private TextView tv_start_time;
	private TextView tv_end_time;
	/** 总时长 */
	private TextView tv_hours;
	private TextView tv_reason;
	/**
	 * Copies of the loaded record, kept so the edit screen can be opened pre-filled; time holds
	 * hours or days depending on type.
	 */
	String begin_date = "";
	String end_date = "";
	String time = "";
	String type = "";
	String reason = "";
	String userid = "";
	String work_id = "";
	String work_name = "";
	String workflow_id = "";
	String workflow_node_userid = "";
	/**
	 * "0" marks a viewer who may approve, which shows the approval bar; any non-empty value also
	 * makes initData read the workflow ids.
	 */
	String flag = "";
	private LinearLayout ll_approval;
	private LinearLayout ll_noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paidleave_apply_detail_new);
		initData();
		initView();
		LoadData();
	}

	/**
	 * Must run before initView and LoadData, because both read flag and item_id.
	 */
	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		// When flag is missing or empty, workflow_id and workflow_node_userid keep their empty
		// defaults and the approval screen receives empty strings.
		if (!TextUtils.isEmpty(flag)) {
			workflow_id = getIntent().getStringExtra("workflow_id");
			workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("调休申请详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		/** 总时长 */
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		lv_list = (mListView) findViewById(R.id.lv_list);
		img_right.setOnClickListener(this);

		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);

		// This sets the approval bar's first visibility; LoadData shows it again for a pending
		// record.
		if ("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		} else {
			ll_approval.setVisibility(View.GONE);
		}

		img_right.setOnClickListener(this);
	}

	/** 显示PopupWindow */
	private void showPopupWindow(View view) {
		// The popup is built fresh on each tap of the title-bar menu icon, so the edit row
		// reflects the status current at that moment.
		View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
		View view_01 = contentView.findViewById(R.id.v_01);
		// Editing is offered only while the application is pending; deleting is offered for every
		// status.
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		} else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}
		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit screen receives the values LoadData cached, so it opens empty if the
				// load failed.
				Intent intent = new Intent();
				intent.putExtra("item_id", item_id);
				intent.putExtra("begin_date", begin_date);
				intent.putExtra("end_date", end_date);
				intent.putExtra("reason", reason);
				intent.putExtra("type", type);
				intent.putExtra("time", time);
				intent.setClass(PaidLeaveApplyNewDetailActivity.this, UpdataPaidLeaveNewActivity.class);
				// This screen finishes right after starting the edit screen, so the request code
				// 200 handling in onActivityResult is not reached on this path.
				startActivityForResult(intent, 200);
				finish();
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		// Returning false leaves touches unconsumed, so the popup handles them normally and an
		// outside tap dismisses it through the background drawable set below.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// The popup is anchored under the menu icon and shifted left by 110 pixels so it stays on
		// screen at the right edge.
		popupWindow.showAsDropDown(view, -110, 10);
	}

	/**
	 * Fetches the application with a GET request. Results are applied on the response callback,
	 * while the blocking progress dialog is showing.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://backend.example/apis/days-off/detail-reset01";
		params.put("item_id", item_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		// Both callbacks dismiss this dialog first, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// Empty values leave the layout's default text in place. A missing key
						// makes getString throw, which jumps to the catch and skips every later
						// field.
						if (!"".equals(result.getString("username"))) {
							apply_name.setText(result.getString("username"));
						}
						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result.getString("created_at"));
						}
						if (!"".equals(result.getString("head_pic"))) {
							Picasso.with(PaidLeaveApplyNewDetailActivity.this).load("http://backend.example/" + result.getString("head_pic")).into(img_head);
						}
						if (!"".equals(result.getString("begin_date"))) {
							tv_start_time.setText(result.getString("begin_date"));
						}
						if (!"".equals(result.getString("end_date"))) {
							tv_end_time.setText(result.getString("end_date"));
						}
						if (!"".equals(result.getString("reason"))) {
							tv_reason.setText(result.getString("reason"));
						}
						// Type "1" means hours and "2" means days. For example, type "2" with days
						// "1.5" shows "1.5天" and stores "1.5" in time. Any other type leaves
						// tv_hours unset and time empty.
						type = result.getString("type");
						if ("1".equals(type)) {
							time = result.getString("time");
							tv_hours.setText(time + "小时");
						} else if ("2".equals(type)) {
							time = result.getString("days");
							tv_hours.setText(time + "天");
						}

						mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean.class);
						status = result.getString("status");
						// 0待审核 1同意 2 不同意
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							if ("0".equals(flag)) {
								findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
								findViewById(R.id.v).setVisibility(View.VISIBLE);
							}
							// The menu button is shown only to the applicant, by name comparison,
							// and only while the application is pending.
							if (result.getString("username").equals(SharedPrefUtil.getUserName())) {
								ly_right.setVisibility(View.VISIBLE);
							}
						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_green));
							// The approver list gets an adapter only for a finished application,
							// so a pending one shows no approver rows.
							adapter = new ApprovalDetailAdapter(PaidLeaveApplyNewDetailActivity.this, mlist, status);
							lv_list.setAdapter(adapter);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_red));
							adapter = new ApprovalDetailAdapter(PaidLeaveApplyNewDetailActivity.this, mlist, status);
							lv_list.setAdapter(adapter);
						}

						// These are cached after the display code. An exception raised earlier
						// therefore leaves them empty.
						begin_date = result.getString("begin_date");
						end_date = result.getString("end_date");
						reason = result.getString("reason");
					} else {
						view_sc.setVisibility(View.GONE);

						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Asks for confirmation first; only the right button triggers deletion.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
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
				// The request is started before the dialog is cancelled, and the dialog's closing
				// does not affect the pending request.
				deleteData();
				dialog.cancel();
			}
		});
	}

	/**
	 * Sends item_id as "id" with the company and user ids. On success it returns RESULT_OK so the
	 * caller can refresh its list, then closes.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://backend.example/apis/days-off/delete-reset";
		params.put("id", item_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						PaidLeaveApplyNewDetailActivity.this.setResult(RESULT_OK);
						ActivityUtil.finish(PaidLeaveApplyNewDetailActivity.this);
					} else {
						// The server's error message is shown and the screen stays open.
						JsonUtil.toastWrongMsg(PaidLeaveApplyNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	// 接收返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(this);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// 通过审核
		case R.id.tv_agree:
			intent.setClass(PaidLeaveApplyNewDetailActivity.this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "1");
			// Type "4" is sent with both agree and reject and is the same for every request this
			// screen sends.
			intent.putExtra("type", "4");
			// userid and the workflow ids come straight from the launching intent, not from the
			// loaded record.
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);
			startActivityForResult(intent, 200);
			break;
		// 拒绝审核
		case R.id.tv_disagree:
			intent.setClass(PaidLeaveApplyNewDetailActivity.this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "4");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);
			startActivityForResult(intent, 200);

			break;
		case R.id.titlebar_left_ll:
			finish();
			break;
		// 弹出编辑布局
		case R.id.titlebar_right_Img:
			// The clicked icon becomes the popup's anchor view.
			showPopupWindow(view);
			break;
		default:
			break;
		}

	}
}
