/*
 * Shows the details of one business-trip application and lets the user act on it. initData reads
 * the item id, applicant id and mode flag from the launching Intent. initView binds the views, and
 * LoadData fills them from one server request. That request also caches the trip fields and
 * status, which the title-bar popup reads later: it offers edit (with the cached fields passed
 * along) or delete (after a confirm dialog). The approve and reject buttons open
 * ApprovalOpinionActivity, and a RESULT_OK from either screen is passed back to the caller before
 * this screen closes.
 */
package com.talvalor.officefive.activity.work.attendance_new;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

/**
 * Also acts as the click listener for its own views; onClick tells them apart by view id.
 */
public class BusinessApplyNewDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageCircleView img_head;
	private LinearLayout ly_goback, ly_right, ll_noData, ll_approval;
	private TextView apply_name, title, tv_type_name, tv_apply_time,
			tv_approval_result, tv_city, tv_start_time, tv_end_time,
			tv_go_ticket, tv_back_ticket, tv_reason;
	private ImageView img_right;
	private ScrollView view_sc;
	private mListView lv_list;
	/**
	 * Replaced by the parsed "users" array in LoadData, and handed to an adapter only when the
	 * status is "1" or "2".
	 */
	private List<ApprovalApplyBean> mlist = new ArrayList<ApprovalApplyBean>();
	/**
	 * item_id, userid and flag come from the Intent; getStringExtra gives null for a missing
	 * extra, so these may be null rather than empty. The trip fields and status stay empty until
	 * LoadData succeeds.
	 */
	String item_id = "", userid = "", status = "", begin_ticket = "",
			end_ticket = "", city_code = "", begin_date = "", end_date = "",
			reason = "", city = "", workflow_id = "",
			workflow_node_userid = "", flag = "";

	String work_id = "", work_name = "";
	/**
	 * Created only for a decided application; for a pending one the list is left without an
	 * adapter.
	 */
	ApprovalDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView reads flag set by initData, and LoadData writes into views bound
		// by initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_apply_detail);
		initData();
		initView();
		LoadData();
	}

	private void initData() {
		this.item_id = getIntent().getStringExtra("item_id");
		this.userid = getIntent().getStringExtra("userid");
		this.flag = getIntent().getStringExtra("flag");
		// TextUtils.isEmpty treats null and "" alike, so without a flag both workflow ids keep
		// their empty initial values.
		if (!TextUtils.isEmpty(flag)) {
			this.workflow_id = getIntent().getStringExtra("workflow_id");
			this.workflow_node_userid = getIntent().getStringExtra(
					"workflow_node_userid");
		}

	}

	@SuppressLint("InflateParams")
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("出差申请详情");

		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);

		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);

		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_go_ticket = (TextView) findViewById(R.id.tv_go_ticket);
		tv_back_ticket = (TextView) findViewById(R.id.tv_back_ticket);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		lv_list = (mListView) findViewById(R.id.lv_list);

		img_right.setOnClickListener(this);

		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		// "0".equals(flag) is null-safe; a missing or other flag hides the approval bar.
		if ("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		} else {
			ll_approval.setVisibility(View.GONE);
		}

		img_right.setOnClickListener(this);
	}

	/**
	 * Builds the title-bar menu each time it is opened. The edit row and its divider show only
	 * while status is "0"; before LoadData succeeds status is "", so only delete is offered.
	 */
	private void showPopupWindow(View parent) {
		// 找到布局文件
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog, null);
		Intent intent = new Intent();
		// The last argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		LinearLayout ly_edit = (LinearLayout) contentView
				.findViewById(R.id.ly_edit);
		View view_01 = (View) contentView.findViewById(R.id.v_01);
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		} else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the trip values cached by LoadData, not the text on screen. So if the load
				// failed, the edit screen gets empty strings.
				Intent intent = new Intent();
				intent.putExtra("item_id", item_id);
				intent.putExtra("begin_ticket", begin_ticket);
				intent.putExtra("end_ticket", end_ticket);
				intent.putExtra("city_code", city_code);
				intent.putExtra("begin_date", begin_date);
				intent.putExtra("end_date", end_date);
				intent.putExtra("reason", reason);
				intent.putExtra("city", city);

				intent.setClass(BusinessApplyNewDetailActivity.this,
						UpdataBusinessApplyActivity.class);
				startActivityForResult(intent, 200);
				BusinessApplyNewDetailActivity.this.finish();
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deletion is not done here; dialogDetele asks for confirmation first.
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// The offsets are pixels: 110 to the left of the anchor's left edge and 10 below it.
		popupWindow.showAsDropDown(parent, -110, 10);
	}

	/**
	 * 出差申请详情
	 */
	private void LoadData() {
		// Fetches the application with the applicant id from the Intent, the stored company id and
		// the item id. The modal progress dialog blocks input until either callback dismisses it.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/on-business/view-on-bus01";
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] data) {
				dlg.dismiss();
				try {
					// Any parse error, or a missing key (org.json getString throws), jumps to the
					// catch. Fields already set stay set, and the caching and status handling
					// below are skipped.
					JSONObject obj = new JSONObject(new String(data));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// An empty value leaves the view's layout text in place instead of
						// blanking it.
						if (!"".equals(result.getString("username"))) {
							apply_name.setText(result.getString("username")
									.toString());
						}
						// The type line shows the city as well, so the same value appears in two
						// views.
						if (!"".equals(result.getString("city"))) {
							tv_type_name.setText(result.getString("city")
									.toString());
						}
						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result
									.getString("created_at").toString());
						}
						// head_pic is a path relative to the server root, so it is appended to the
						// base address before Picasso loads it into the round image.
						if (!"".equals(result.getString("head_pic"))) {
							Picasso.with(BusinessApplyNewDetailActivity.this)
									.load("http://app.workspace.example/"
											+ result.getString("head_pic"))
									.into(img_head);
						}

						if (!"".equals(result.getString("city"))) {
							tv_city.setText(result.getString("city"));
						}

						if (!"".equals(result.getString("begin_ticket"))) {
							tv_go_ticket.setText(result.getString(
									"begin_ticket").toString());
						}

						if (!"".equals(result.getString("begin_date"))) {
							tv_start_time.setText(result.getString("begin_date")
									.toString());
						}

						if (!"".equals(result.getString("end_date"))) {
							tv_end_time.setText(result.getString("end_date")
									.toString());
						}

						if (!"".equals(result.getString("end_ticket"))) {
							tv_back_ticket.setText(result
									.getString("end_ticket").toString());
						}

						if (!"".equals(result.getString("reason"))) {
							tv_reason.setText(result.getString("reason")
									.toString());
						}
						// Cached even when empty, so the edit screen always gets every key.
						begin_ticket = result.getString("begin_ticket");
						end_ticket = result.getString("end_ticket");
						city_code = result.getString("city_code");
						begin_date = result.getString("begin_date");
						end_date = result.getString("end_date");
						reason = result.getString("reason");
						city = result.getString("city");
						// fastjson parses the nested "users" JSON string into beans for the
						// approver list.
						mlist = JSON.parseArray(result.getString("users"),
								ApprovalApplyBean.class);
						status = result.getString("status");

						// Pending ("0"): the approval bar and its divider are shown only in mode
						// "0". The owner menu is shown only when the applicant's username equals
						// the stored username, so a different user with the same name also sees
						// it.
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							if ("0".equals(flag)) {
								findViewById(R.id.ll_approval).setVisibility(
										View.VISIBLE);
								findViewById(R.id.v).setVisibility(View.VISIBLE);
							}

							if (result.getString("username").equals(
									SharedPrefUtil.getUserName())) {
								ly_right.setVisibility(View.VISIBLE);
							}
						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							tv_approval_result.setTextColor(getResources()
									.getColor(R.color.tv_color_green));
							adapter = new ApprovalDetailAdapter(
									BusinessApplyNewDetailActivity.this, mlist,
									status);
							lv_list.setAdapter(adapter);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							tv_approval_result.setTextColor(getResources()
									.getColor(R.color.tv_color_red));
							adapter = new ApprovalDetailAdapter(
									BusinessApplyNewDetailActivity.this, mlist,
									status);
							lv_list.setAdapter(adapter);
						}
					} else {
						// A response that is not a success swaps the whole detail view for the
						// no-data panel and hides the approval bar.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] data,
					Throwable arg3) {
				dlg.dismiss();
				try {
					// Shows the server's "message" as a toast. If the body is absent, not JSON or
					// has no message, the exception is caught and nothing is shown.
					JSONObject json = new JSONObject(new String(data));
					String msg = json.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Confirmation dialog: the left button only closes it; the right one starts deleteData and
	 * closes it without waiting for the reply.
	 */
	private void dialogDetele() {

		View view = View.inflate(this, R.layout.dialog_del, null);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");

		final Dialog dialog = new Dialog(
				BusinessApplyNewDetailActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}

		});

		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteData();
				dialog.cancel();
			}

		});
	}

	/**
	 * The request carries the logged-in user's id from SharedPrefUtil, not the applicant id from
	 * the Intent, plus the company and item ids.
	 */
	private void deleteData() {
		final AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/on-business/delete-on-bus";
		params.put("id", item_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] data) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(data));
					// On success the screen closes without setting a result. Otherwise JsonUtil
					// shows the server's error, and the screen stays open.
					if (JsonUtil.isSuccess(obj)) {
						ActivityUtil
								.finish(BusinessApplyNewDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(
								BusinessApplyNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] data,
					Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject json = new JSONObject(new String(data));
					String msg = json.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Request code 200 is shared by the edit screen and the approval-opinion screen. Either one
	 * returning RESULT_OK is passed to this screen's caller, and then this screen closes; any
	 * other result keeps it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(BusinessApplyNewDetailActivity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A new Intent is built per click, and only the two approval cases fill it in.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_agree:
			// 同意
			intent.setClass(this, ApprovalOpinionActivity.class);
			// Agree and disagree differ only in this flag ("1" here, "0" below). Type "3" and both
			// workflow ids are sent the same way in both cases.
			intent.putExtra("flag", "1");
			intent.putExtra("type", "3");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);

			startActivityForResult(intent, 200);
			break;
		case R.id.tv_disagree:
			// 不同意
			intent.setClass(this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "3");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);

			startActivityForResult(intent, 200);
			break;
		case R.id.titlebar_left_ll:
			finish();
			break;
		// The popup is anchored to the tapped icon itself, so its offsets are relative to that
		// view.
		case R.id.titlebar_right_Img:
			showPopupWindow(v);
			break;
		}

	}
}
