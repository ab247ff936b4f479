/*
 * Shows one overtime application fetched from the server by its item id, and lets the applicant
 * edit or delete it or an approver open the agree/disagree opinion screen. onCreate reads the
 * intent extras first, then binds views, then posts the detail request. The response fills the
 * text views and caches raw values (type, times, hours, reason, status) in fields that the popup
 * menu later forwards to the edit screen. Status decides which controls appear, and both a delete
 * and a successful child screen end with RESULT_OK and finish.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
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

/**
 * 加班申请详情
 */
public class OverTimeApplyDetailNewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * ll_approval holds the agree/disagree controls; ll_noData replaces the scroll view when the
	 * server reports failure.
	 */
	private LinearLayout ly_goback, ly_right, ll_approval, ll_noData;
	private TextView title, apply_name, tv_type_name, tv_apply_time,
			tv_approval_result, tv_start_time, tv_end_time, tv_hours,
			tv_reason;

	private ImageCircleView img_head;
	private mListView lv_list;
	ApprovalDetailAdapter adapter;

	/**
	 * Approver entries parsed from the "users" array of the detail response; they reach the list
	 * only when status is "1" or "2".
	 */
	private List<ApprovalApplyBean> mlist = new ArrayList<ApprovalApplyBean>();
	private ImageView img_right;
	String work_id = "";
	String work_name = "";
	String userid = "";
	/**
	 * Identifies the application in the detail, delete, edit and approval requests; it comes only
	 * from the launching intent.
	 */
	String item_id = "";
	/**
	 * These fields keep raw server values so the edit screen receives them unchanged; they stay
	 * empty strings until loadData succeeds.
	 */
	String overtime_type = "";
	String status = "";
	String start_time = "";
	String end_time = "";
	String time = "";
	String reason = "";
	private ScrollView view_sc;
	/**
	 * When flag is "0" the approval bar is shown; any non-empty flag also makes initData read the
	 * workflow extras.
	 */
	String flag = "";
	/**
	 * Both workflow values are forwarded as-is to ApprovalOpinionActivity and stay "" when no flag
	 * was passed.
	 */
	String workflow_id = "";
	String workflow_node_userid = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_detail_new);
		// initData must run first: initView reads flag to set the approval bar, and loadData needs
		// item_id and userid.
		initData();
		initView();
		loadData();
	}

	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		if(!TextUtils.isEmpty(flag)){
			workflow_id = getIntent().getStringExtra("workflow_id");
			workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		// 顶部条
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("加班申请详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);

		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		// 主体内容
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);

		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		lv_list = (mListView) findViewById(R.id.lv_list);

		// 添加监听事件
		img_right.setOnClickListener(this);

		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		// Initial visibility depends on flag alone; loadData shows the bar again, with its
		// divider, once a pending status arrives.
		if("0".equals(flag)){
			ll_approval.setVisibility(View.VISIBLE);
		} else {
			ll_approval.setVisibility(View.GONE);
		}
	}

	private void showPopupWindow(View v) {

		// 设置PopupWindow View
		View contentView = LayoutInflater.from(OverTimeApplyDetailNewActivity.this)
				.inflate(R.layout.detail_dialog, null);

		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ListPopupWindow.WRAP_CONTENT,
				ListPopupWindow.WRAP_CONTENT, true);

		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);

		View view_01 = contentView.findViewById(R.id.v_01);

		// Edit row and divider appear only for status "0"; status is "" until loadData succeeds,
		// so a menu opened earlier offers only delete.
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		} else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}

		// 编辑
		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the cached server values, so the edit form starts from what loadData
				// fetched.
				intent.putExtra("item_id", item_id);
				intent.putExtra("overtime_type", overtime_type);
				intent.putExtra("start_time", start_time);
				intent.putExtra("end_time", end_time);
				intent.putExtra("reason", reason);
				intent.putExtra("time", time);
				intent.setClass(OverTimeApplyDetailNewActivity.this, UpdataOverTimeActivity.class);
				// Request code 200 is the one onActivityResult answers by returning RESULT_OK and
				// finishing.
				startActivityForResult(intent, 200);
				finish();
				popupWindow.dismiss();
			}

		});
		// 删除
		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false leaves every touch to the popup's normal handling, so its rows still
		// receive clicks.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// Drops the popup below the menu icon, shifted by fixed pixel offsets to the left and
		// down.
		popupWindow.showAsDropDown(v, -110, 10);
	}

	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Detail request posts user_id, the stored company id and item_id as form parameters.
		String url = "http://api.example/apis/overtime/examine-detail01";
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		// The blocking progress dialog is dismissed first in both callbacks, so it closes even
		// when parsing later fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {

					// Any JSON error or absent key makes getString throw, jumping to the catch and
					// leaving the remaining views unfilled.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// Empty strings leave the layout's default text in place rather than
						// blanking it.
						if (!"".equals(result.getString("username"))) {
							apply_name.setText(result.getString("username"));
						}
						if (result.getString("overtime_type") != null) {
							overtime_type = result.getString("overtime_type");
						}

						// Type code maps to a label: "1" workday, "2" weekend, "3" holiday; any
						// other value leaves tv_type_name unchanged.
						if ("1".equals(overtime_type)) {
							tv_type_name.setText("工作日");
						} else if ("2".equals(overtime_type)) {
							tv_type_name.setText("双休日");
						} else if ("3".equals(overtime_type)) {
							tv_type_name.setText("节假日");
						}

						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result
									.getString("created_at"));
						}

						if (!"".equals(result.getString("head_pic"))) {
							// The avatar path is relative, so a fixed host is prepended before
							// Picasso loads it asynchronously into the circle view.
							Picasso.with(OverTimeApplyDetailNewActivity.this)
									.load("http://api.example/" + result.getString("head_pic"))
									.into(img_head);
						}

						if (!"".equals(result.getString("begin_date"))) {
							tv_start_time.setText(result
									.getString("begin_date"));
						}
						if (!"".equals(result.getString("end_date"))) {
							tv_end_time.setText(result.getString("end_date"));
						}

						if (!"".equals(result.getString("overtime_hour"))) {
							// Hours get a unit suffix, e.g. "3" is shown as "3小时".
							tv_hours.setText(result.getString("overtime_hour") + "小时");
						}
						if (!"".equals(result.getString("reason"))) {
							tv_reason.setText(result.getString("reason"));
						}

						// Cached even when empty, so the edit screen gets exactly what the server
						// sent.
						start_time = result.getString("begin_date");
						end_time = result.getString("end_date");
						time = result.getString("overtime_hour");
						reason = result.getString("reason");

						// fastjson turns the users array into beans for every status, but the
						// adapter is built only for decided items.
						mlist = JSON.parseArray(result.getString("users"),
								ApprovalApplyBean.class);
						// 审批状态（0为待审核：1为同意;2为不同意）
						status = result.getString("status");
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							if("0".equals(flag)){
								findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
								findViewById(R.id.v).setVisibility(View.VISIBLE);
							}
							// The edit/delete menu appears only when the applicant name equals the
							// logged-in user's stored name; the match is by name, not id.
							if (result.getString("username").equals(
									SharedPrefUtil.getUserName())) {
								ly_right.setVisibility(View.VISIBLE);
							}

						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_green));
							// The adapter receives status along with the approvers so it can
							// render them for the decided outcome.
							adapter = new ApprovalDetailAdapter(OverTimeApplyDetailNewActivity.this,
									mlist, status);
							lv_list.setAdapter(adapter);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_red));
							adapter = new ApprovalDetailAdapter(OverTimeApplyDetailNewActivity.this,
									mlist, status);
							lv_list.setAdapter(adapter);
						}

					} else {
						// A server-reported failure hides the detail and approval bar and shows
						// the empty-state layout instead.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();

				try {
					// The error body is expected as JSON with a "message" key; a null or non-JSON
					// body ends in the catch with no toast.
					String msg = new JSONObject(new String(arg2))
							.getString("message");
					toast(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	

	/**
	 * 删除数据
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Delete uses GET with userid, companyid and overtimeid, names that differ from the detail
		// request's parameters.
		String url = "http://api.example/apis/overtime/overtime-delete";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("overtimeid", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// 删除成功
						setResult(RESULT_OK);
						ActivityUtil.finish(OverTimeApplyDetailNewActivity.this);
					} else {
						// 提示错误信息
						JsonUtil.toastWrongMsg(OverTimeApplyDetailNewActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(arg2))
							.getString("message");
					toast(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Only the right button calls deleteData; the left one just cancels the confirmation.
	 */
	private void dialogDetele() {
		View view = View.inflate(OverTimeApplyDetailNewActivity.this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(OverTimeApplyDetailNewActivity.this,
				R.style.friend_dialog);
		
		dialog.setContentView(view);
		dialog.show();
		
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// deleteData runs asynchronously, so the dialog closes at once while the request
				// is still in flight.
				deleteData();
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK on request 200, from the edit or opinion screen, is passed up; a
		// cancelled child leaves this screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(OverTimeApplyDetailNewActivity.this);
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Built on every click but filled only by the two approval cases.
		final Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_Img:
			showPopupWindow(v);
			break;

		case R.id.tv_disagree:
			intent.setClass(OverTimeApplyDetailNewActivity.this,
					ApprovalOpinionActivity.class);
			// flag "0" marks a disagreement and "1" an agreement; type is sent unchanged as "5" in
			// both cases.
			intent.putExtra("flag", "0");
			intent.putExtra("type", "5");
			// userid from the launching intent is forwarded as the applicant id, together with the
			// item id as applyID.
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_agree:
			intent.setClass(OverTimeApplyDetailNewActivity.this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("type", "5");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}

	}
}
