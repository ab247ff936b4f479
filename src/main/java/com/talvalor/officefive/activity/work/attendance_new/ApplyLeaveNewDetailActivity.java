/*
 * Shows one leave request fetched from the server and lets the viewer act on it. onCreate reads
 * the intent extras, binds views, then fires a GET whose callback fills the screen and caches the
 * request's fields and status in instance fields. Those fields drive the later steps: the
 * title-bar menu offers edit or delete, thumbnails open a full-size image, and the approve or
 * reject buttons open an opinion screen. Child screens started with request code 200 report back
 * through onActivityResult, which passes RESULT_OK up to the caller and closes this screen.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.setting.BigImageActivity;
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

public class ApplyLeaveNewDetailActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ly_goback,ly_right,ll_approval;
	private ImageView img_right;
	private TextView title,tv_approval_result,tv_reason,tv_apply_time,apply_name,tv_depart,
	tv_type_name,tv_start_time,tv_hours,tv_end_time,tv_01,tv_02,tv_03;
	private ImageCircleView img_head;
	private LinearLayout ll_noData;
	private ScrollView view_sc;
	private mListView lv_list;
	private ImageView img_01,img_02,img_03;
	private RelativeLayout rl_01,rl_02,rl_03;
	ApprovalDetailAdapter adapter;
	/**
	 * item_id and userid come from the intent; status stays empty until LoadData succeeds, so the
	 * popup menu built before then hides its edit row.
	 */
	String item_id="",userid="",status="",imgURL="";
	private List<ApprovalApplyBean> mlist = new ArrayList<ApprovalApplyBean>();
	/**
	 * Copies of the loaded request, kept so the edit screen can be pre-filled without another
	 * fetch; time holds hours or days depending on time_type.
	 */
	String leavetype_id="",leavetype_name="",start_time="",end_time="",
			time="",reason="",img="",time_type="",workflow_id="",workflow_node_userid="";
	/**
	 * A value of "0" marks the approver's view, which shows the approval bar; any non-empty value
	 * also makes initData read the workflow extras.
	 */
	String flag="";
	/**
	 * Set only when the server returns a non-empty img string; the thumbnail click handlers index
	 * into it by slot.
	 */
	String[] imgUrls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView because initView reads flag; LoadData runs last
		// because its callback writes into the views bound by initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_detail);
		initData();
		initView();
		LoadData();
	}
	private void initData() {
		item_id=getIntent().getStringExtra("item_id");
		userid=getIntent().getStringExtra("userid");
		flag=getIntent().getStringExtra("flag");
		// The workflow ids are only needed to forward to the approval screen, so they stay empty
		// unless a flag was passed.
		if (!TextUtils.isEmpty(flag)) {
			workflow_id=getIntent().getStringExtra("workflow_id");
			workflow_node_userid=getIntent().getStringExtra("workflow_node_userid");
		}
	}
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("请假申请详情");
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
		tv_depart = (TextView) findViewById(R.id.tv_depart);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		img_01 =  (ImageView) findViewById(R.id.img_01);
		img_02 =  (ImageView) findViewById(R.id.img_02);
		img_03 =  (ImageView) findViewById(R.id.img_03);
		rl_01  = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02  = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03  = (RelativeLayout) findViewById(R.id.rl_03);
		lv_list = (mListView) findViewById(R.id.lv_list);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		// This sets the approval bar's starting visibility from flag; the load callback may make
		// it visible again or hide it.
		if ("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		}else {
			ll_approval.setVisibility(View.GONE);
		}
		// Only the menu icon and the three thumbnail slots get this activity as their click
		// listener here.
		img_right.setOnClickListener(this);
		rl_01.setOnClickListener(this);
		rl_02.setOnClickListener(this);
		rl_03.setOnClickListener(this);
	}

	/**
	 * Builds a focusable popup under the anchor view with edit and delete entries; edit forwards
	 * the cached fields and delete opens a confirm dialog.
	 */
	private void showPopupWindow(View v) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
		View view_01 = contentView.findViewById(R.id.v_01);
		// Editing is offered only while the request is pending (status "0"); for other values or
		// before the load finishes the edit row and its divider are hidden.
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		}else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}
		// Passes every cached field plus item_id so the edit screen starts with the current
		// values; request code 200 is the one onActivityResult handles.
		tv_01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("leavetype_id", leavetype_id);
				intent.putExtra("leavetype_name", leavetype_name);
				intent.putExtra("start_time", start_time);
				intent.putExtra("end_time", end_time);
				intent.putExtra("reason", reason);
				intent.putExtra("time_type", time_type);
				intent.putExtra("img", img);
				intent.putExtra("time", time);
				intent.putExtra("item_id", item_id);
				intent.setClass(ApplyLeaveNewDetailActivity.this, UpdataApplyLeaveActivity.class);
				startActivityForResult(intent, 200);
				finish();
				popupWindow.dismiss();
			}
		});
		// Deletion is not immediate: it goes through dialogDetele, which calls deleteData only
		// after confirmation.
		tv_02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PoPuWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));// 要为popWindow设置一个背景才有效
		// The offsets shift the popup 110 pixels left and 10 pixels down from the anchor's
		// lower-left corner.
		popupWindow.showAsDropDown(v, -110, 10);
	}

	/**
	 * Fetches the request by user_id, company_id and item_id; on success it fills the views and
	 * caches fields, and on a non-success reply it swaps the content for the empty view.
	 */
	private void LoadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user-leave/leave-detail01";
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		// Both callbacks dismiss this dialog first, so it closes whether the parse that follows
		// succeeds or throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// org.json getString throws if a key is absent, so one missing field
						// aborts the rest of this block into the catch and leaves later views
						// unfilled; empty values only skip the setText.
						if (!"".equals(result.getString("username"))) {
							apply_name.setText(result.getString("username"));
						}
						if (!"".equals(result.getString("typename"))) {
							tv_type_name.setText(result.getString("typename"));
						}
						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result.getString("created_at"));
						}
						if (!"".equals(result.getString("head_pic"))) {
							Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+result.getString("head_pic")).into(img_head);
						}
						if (!"".equals(result.getString("depart_name"))) {
							tv_depart.setText(result.getString("depart_name"));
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
						// Paths are joined with "#"; for example "a.jpg#b.jpg" splits into two
						// entries, which shows slots one and two and loads each path after the
						// server prefix. Only counts of one to three are laid out.
						imgURL=result.getString("img");
						if (!TextUtils.isEmpty(imgURL)) {
							imgUrls=result.getString("img").split("#");
							if (imgUrls.length==1) {
								rl_01.setVisibility(View.VISIBLE);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[0]).into(img_01);
								System.out.println();
							}else if (imgUrls.length==2) {
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[0]).into(img_01);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[1]).into(img_02);
							}else if (imgUrls.length==3) {
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								rl_03.setVisibility(View.VISIBLE);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[0]).into(img_01);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[1]).into(img_02);
								Picasso.with(ApplyLeaveNewDetailActivity.this).load("http://app.company.example/"+imgUrls[2]).into(img_03);
							}
						}else {
							rl_01.setVisibility(View.GONE);
						}
						// Cached for the edit handoff in showPopupWindow.
						leavetype_id = result.getString("leave_config_id");
						leavetype_name = result.getString("typename");
						start_time = result.getString("begin_date");
						end_time = result.getString("end_date");
						reason = result.getString("reason");
						time_type = result.getString("type");
						img = result.getString("img");
						// type "1" reads hours and "2" reads days; any other value leaves time
						// empty and tv_hours unchanged.
						if ("1".equals(time_type)) {
							time = result.getString("hours");
							tv_hours.setText(time+"小时");
						}else  if ("2".equals(time_type)) {
							time = result.getString("days");
							tv_hours.setText(time+"天");
						}
						// The approver list is parsed here but bound to the list view only for
						// status "1" or "2".
						mlist = JSON.parseArray(result.getString("users"),ApprovalApplyBean.class);
						status = result.getString("status");
					// Pending requests show the approval bar to approvers and the menu only when
					// the applicant's name equals the stored user name; decided ones colour the
					// result and list the approvers.
					if ("0".equals(status)) {
						tv_approval_result.setText("等待审核");
						if ("0".equals(flag)) {
							findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
							findViewById(R.id.v).setVisibility(View.VISIBLE);
						}
						if (result.getString("username").equals(SharedPrefUtil.getUserName())) {
							ly_right.setVisibility(View.VISIBLE);
						}
					} else if ("1".equals(status)) {
						tv_approval_result.setText("同意");
						tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_green));
						adapter = new ApprovalDetailAdapter(ApplyLeaveNewDetailActivity.this,mlist,status);
						lv_list.setAdapter(adapter);
					} else if ("2".equals(status)) {
						tv_approval_result.setText("不同意");
						tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_red));
						adapter = new ApprovalDetailAdapter(ApplyLeaveNewDetailActivity.this,mlist,status);
						lv_list.setAdapter(adapter);
					}
					}else {
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Tries to show the server's message from the error body; if the body is null or not
			// JSON, the exception is caught and no toast appears.
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg=obj.getString("message");
					toast(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/*
	 * 删除弹窗
	 */
	private void dialogDetele() {
		// Builds the delete confirmation: the left button only closes it, and the right one starts
		// the delete request and then closes it.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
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
				// deleteData runs asynchronously, so the dialog closes while the request is still
				// in flight.
				deleteData();
				dialog.cancel();
			}
		});
	}
	/*
	 * 删除申请信息
	 */
	private void deleteData() {
		// Sends the logged-in user's id from preferences rather than the applicant id from the
		// intent, under the keys userid, companyid and leave_id.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user-leave/leave-delete";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("leave_id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// On success RESULT_OK tells the caller the list changed before this screen
					// closes; otherwise the server's error message is shown.
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK,null);
						ActivityUtil.finish(ApplyLeaveNewDetailActivity.this);
					}else {
						JsonUtil.toastWrongMsg(ApplyLeaveNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg=obj.getString("message");
					toast(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK,null);
				ActivityUtil.finish(ApplyLeaveNewDetailActivity.this);
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// One Intent is built up front and filled by whichever branch matches; branches that don't
		// start an activity leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_right_Img:
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			finish();
			break;
		// Each slot is made visible only when imgUrls has at least that many entries, so a visible
		// slot's index is always in range.
		case R.id.rl_01:
			intent.setClass(ApplyLeaveNewDetailActivity.this, BigImageActivity.class);
			intent.putExtra("url", imgUrls[0]);
			// Passes the relative path as stored, without the server prefix used for the
			// thumbnails.
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.rl_02:
			intent.setClass(ApplyLeaveNewDetailActivity.this, BigImageActivity.class);
			intent.putExtra("url", imgUrls[1]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.rl_03:
			intent.setClass(ApplyLeaveNewDetailActivity.this, BigImageActivity.class);
			intent.putExtra("url", imgUrls[2]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		// Agree and disagree differ only in flag ("1" or "0"); type "1" and the workflow ids from
		// the intent go to the opinion screen, which reports back under code 200.
		case R.id.tv_agree:
			intent.setClass(ApplyLeaveNewDetailActivity.this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("type", "1");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_disagree:
			intent.setClass(ApplyLeaveNewDetailActivity.this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "1");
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
