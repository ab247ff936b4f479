/*
 * Shows one resignation application loaded from the server by its item id, and lets the applicant
 * edit or delete it while it is pending, or lets an approver open the opinion screen. onCreate
 * reads the intent extras, binds the views, then LoadData sends a GET whose success handler fills
 * the views and stores status and reason in fields. Later actions depend on those fields:
 * showPopupWindow reads status to decide whether the edit row appears, and the edit intent carries
 * reason. Deletion runs through dialogDetele and then deleteData, and a successful delete, like a
 * RESULT_OK from request code 200, returns RESULT_OK to this screen's caller and closes it.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.ApprovalOpinionActivity01;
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

public class DepartureApplyNewApplyDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private LinearLayout ly_goback, ly_right;
	private TextView title, apply_name, tv_apply_time, tv_approval_result,
			tv_depart, tv_reason, tv_dec_content;
	private ImageView img_right;
	private ImageCircleView img_head;
	private ScrollView view_sc;
	private mListView lv_list;
	ApprovalDetailAdapter adapter;
	private LinearLayout ll_approval, ll_noData;
	/**
	 * Id of the application being shown; it is sent as item_id when loading and as id when
	 * deleting.
	 */
	String item_id = "";
	String userid = "";
	/**
	 * Holds the server status string, where "0" is pending, "1" agreed and "2" disagreed. It stays
	 * "" until LoadData succeeds, so a popup opened before the load finishes hides the edit row.
	 */
	String status = "";
	private List<ApprovalApplyBean> mlist = new ArrayList<ApprovalApplyBean>();
	/**
	 * reason is filled from application_form after a load and handed to the edit screen. work_id
	 * and work_name are set only when the flag extra is non-empty and are forwarded unchanged to
	 * the opinion screen.
	 */
	String reqout_date = "", start_time = "", end_time = "", reason = "",
			workflow_id = "", workflow_node_userid = "", flag = "",work_id="",
			work_name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departure_apply_new_detail);
		initData();
		initView();
		LoadData();
	}

	/**
	 * Any extra may be null; TextUtils.isEmpty and the "0".equals checks later treat null the same
	 * as an absent flag.
	 */
	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		if (!TextUtils.isEmpty(flag)) {
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("离职申请详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_depart = (TextView) findViewById(R.id.tv_depart);
		lv_list = (mListView) findViewById(R.id.lv_list);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		// At this point only flag decides whether the approval bar shows, whatever the status is.
		// LoadData may show it again but never hides it on success.
		if ("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		} else {
			ll_approval.setVisibility(View.GONE);
		}

		img_right.setOnClickListener(this);
	}

	/**
	 * Inflates the detail menu anchored under the title-bar icon. The edit row and its divider
	 * appear only for a pending application, while delete is always offered.
	 */
	private void showPopupWindow(View view) {// 定义popupWindow

		View contentView = LayoutInflater.from(DepartureApplyNewApplyDetailActivity.this).inflate(
				R.layout.detail_dialog, null);

		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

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
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("item_id", item_id);
				intent.putExtra("reason", reason);
				intent.setClass(DepartureApplyNewApplyDetailActivity.this,
						UpdataDepartureApplyNewActivity.class);
				// This detail screen closes right away, so the edit screen takes its place in the
				// back stack.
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
		// 设置PopupWindow可触摸
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦击后，前一个Activity的反应都会收到影响
			}
		});
		// 设置背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAsDropDown(view, -110, 10);
	}

	/**
	 * Sends a GET with the stored user and company ids plus item_id and a 5 second timeout. The
	 * progress dialog is dismissed in both callbacks, so it never outlives the request.
	 */
	private void LoadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/leave-office-apply/apply-detail01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);// 审核信息ID

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				dlg.dismiss();

				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// An empty field leaves the layout's default text in place. A missing key
						// makes getString throw, and the catch below then skips every later
						// update, including status and reason.
						if (!"".equals(result.getString("name"))) {
							apply_name.setText(result.getString("name"));
						}
						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result
									.getString("created_at"));
						}
						// The avatar URL is built by joining the server root and the relative
						// head_pic path.
						if (!"".equals(result.getString("head_pic"))) {
							Picasso.with(DepartureApplyNewApplyDetailActivity.this)
									.load("http://app.workhub.example/"
											+ (result.getString("head_pic")))
									.into(img_head);
						}
						if (!"".equals(result.getString("depart_name"))) {
							tv_depart.setText(result.getString("depart_name"));
						}
						if (!"".equals(result.getString("application_form"))) {
							tv_reason.setText(result
									.getString("application_form"));
						}

						// The approver list is parsed for every status, but an adapter is attached
						// only for "1" or "2", so a pending application shows no approver rows.
						mlist = JSON.parseArray(result.getString("users"),
								ApprovalApplyBean.class);
						status = result.getString("status");
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							if ("0".equals(flag)) {
								findViewById(R.id.ll_approval).setVisibility(
										View.VISIBLE);
								findViewById(R.id.v).setVisibility(View.VISIBLE);
							}
							// 判断是否是本人添加的
							if (result.getString("name").equals(
									SharedPrefUtil.getUserName())) {
								ly_right.setVisibility(View.VISIBLE);
							}

						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							tv_approval_result.setTextColor(getResources()
									.getColor(R.color.tv_color_green));
							adapter = new ApprovalDetailAdapter(
									DepartureApplyNewApplyDetailActivity.this, mlist, status);
							lv_list.setAdapter(adapter);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							tv_approval_result.setTextColor(getResources()
									.getColor(R.color.tv_color_red));
							adapter = new ApprovalDetailAdapter(
									DepartureApplyNewApplyDetailActivity.this, mlist, status);
							lv_list.setAdapter(adapter);
						}
						// Set after the status branch, so the value the edit screen receives
						// depends on the whole parse succeeding.
						reason = result.getString("application_form");

					} else {
						// A response the server flags as unsuccessful swaps the whole content area
						// and approval bar for the no-data view.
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
				Toast.makeText(DepartureApplyNewApplyDetailActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Confirmation dialog: the left button only cancels, and the right button starts deleteData
	 * and then closes the dialog.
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
			public void onClick(View paramView) {
				dialog.cancel();
			}
		});

		// 删除
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteData();
				dialog.cancel();

			}
		});
	}

	/**
	 * Posts the application id with the stored user and company ids. Success sets RESULT_OK so the
	 * caller can react, then closes the screen. A server error message is shown as a toast.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/leave-office-apply/delete-apply";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", item_id);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(
								DepartureApplyNewApplyDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				// Reads message from the error body. Any parse failure, including an absent body,
				// is caught and only logged, so no message is shown.
				JSONObject obj;
				try {
					obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Request code 200 comes back from the opinion screen. On RESULT_OK the result is passed on to
	 * this screen's caller and the screen closes through ActivityUtil.
	 */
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
		// One Intent is shared by both approval branches. Only flag differs between them: "1" for
		// agree and "0" for disagree, while type is "1" for both.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			 finish();
			break;
		case R.id.titlebar_right_Img:
			showPopupWindow(view);
			break;
		case R.id.tv_agree:// 同意
			intent.setClass(DepartureApplyNewApplyDetailActivity.this,
					ApprovalOpinionActivity01.class);
			intent.putExtra("flag", "1");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_disagree:// 不同意
			intent.setClass(DepartureApplyNewApplyDetailActivity.this,
					ApprovalOpinionActivity01.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}

}
