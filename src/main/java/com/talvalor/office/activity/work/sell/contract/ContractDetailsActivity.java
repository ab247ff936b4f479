/*
 * Shows one contract's details and its approval flow, and lets the viewer approve, reject, edit or
 * delete it. onCreate binds the views, then initView reads the intent extras, prepares the
 * approval list and calls loadData. loadData fetches the contract over HTTP and fills the text
 * fields, the photo grid and the approval list, then shows or hides the approve/reject bar and the
 * edit bar according to the examine status. The ids taken from the extras are kept in fields and
 * reused by loadData and the click handlers. The activity registers on the default EventBus in
 * initView and unregisters in onDestroy: an "approve_finish" event reloads the data, and
 * "contract_edit" closes the screen.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.ApprovalOpinionActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 合同详情
 */
public class ContractDetailsActivity extends BaseActivity {

	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_avatar)
	ImageView ivAvatar;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_dep)
	TextView tvDep;
	@Bind(R.id.tv_depart)
	TextView tvDepart;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_state)
	TextView tvState;
	@Bind(R.id.tv_customer)
	TextView tvCustomer;
	@Bind(R.id.tv_htmc)
	TextView tvHtmc;
	@Bind(R.id.tv_htbh)
	TextView tvHtbh;
	@Bind(R.id.tv_jfdb)
	TextView tvJfdb;
	@Bind(R.id.tv_yfdb)
	TextView tvYfdb;
	@Bind(R.id.tv_qyrq)
	TextView tvQyrq;
	@Bind(R.id.tv_htje)
	TextView tvHtje;
	@Bind(R.id.tv_htzq)
	TextView tvHtzq;
	@Bind(R.id.tv_sxrq)
	TextView tvSxrq;
	@Bind(R.id.tv_dqrq)
	TextView tvDqrq;
	@Bind(R.id.tv_htms)
	TextView tvHtms;
	@Bind(R.id.tv_dgcp)
	TextView tvDgcp;
	@Bind(R.id.rv_recycler)
	RecyclerView rvRecycler;
	@Bind(R.id.tv_approval_result)
	TextView tvApprovalResult;
	@Bind(R.id.rl_gogn)
	RelativeLayout rlGogn;
	@Bind(R.id.rv_approve)
	RecyclerView rvApprove;
	@Bind(R.id.tv_delete)
	TextView tvDelete;
	@Bind(R.id.view)
	View view;
	@Bind(R.id.tv_change)
	TextView tvChange;
	@Bind(R.id.ll_go_change)
	LinearLayout llGoChange;
	@Bind(R.id.tv_agree)
	TextView tvAgree;
	@Bind(R.id.tv_disagree)
	TextView tvDisagree;
	@Bind(R.id.ll_approval)
	LinearLayout llApproval;
	@Bind(R.id.sc)
	ScrollView sc;
	@Bind(R.id.tv_desc)
	TextView tvDesc;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;
	/**
	 * Supplies the current user and company ids for the request, and the user id for the ownership
	 * check that decides whether the edit bar is shown.
	 */
	private SharedPutils sp;
	/**
	 * Starts as "" but is overwritten from the "item_id" extra; getStringExtra returns null when
	 * the extra is absent. It is sent as the request's id and passed on to the edit and delete
	 * actions.
	 */
	private String item_id = "";
	/**
	 * Sent as the work_user_id request parameter, and handed to the opinion screen under the key
	 * "work_name".
	 */
	private String work_user_id = "";
	/**
	 * Read from the "workflow_id" extra and forwarded to the opinion screen as "work_id".
	 */
	private String work_id = "";
	/**
	 * Shared by the photo adapter and the preview click handler, so a preview always gets the same
	 * list the grid shows.
	 */
	private List<LocalMedia> medias = new ArrayList<>();
	private PhotoViewAdapter mAdapter;
	private List<ApprovalFlowEntity> mList = new ArrayList<>();
	/**
	 * Value of the "flag" extra; only "0" lets the approval bar's visibility be decided from
	 * is_shenpi_ren while a contract is waiting for review.
	 */
	private String mFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before ButterKnife.bind, which finds views in the inflated
		// layout, and initView must come after bind because it uses the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_activity_contractdetails);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		tvTitle.setText("合同详情");
		// Paired with unregister in onDestroy; initView runs once per instance from onCreate, so
		// the registration is not repeated.
		EventBus.getDefault().register(this);
		sp = SharedPutils.getPreferences(context);
		mFlag = getIntent().getStringExtra("flag");
		item_id = getIntent().getStringExtra("item_id");
		work_id = getIntent().getStringExtra("workflow_id");
		work_user_id = getIntent().getStringExtra("work_user_id");
		LinearLayoutManager manage = new LinearLayoutManager(context);
		manage.setOrientation(LinearLayoutManager.VERTICAL);
		// Nested scrolling is turned off so the approval list moves with the enclosing ScrollView
		// instead of scrolling on its own.
		rvApprove.setNestedScrollingEnabled(false);
		rvApprove.setLayoutManager(manage);
		rvApprove.addItemDecoration(new ApproveDecoration(context));
		// Called last because the request reads sp and the ids set just above.
		loadData();
	}

	/**
	 * EventBus events for this screen are plain strings; any string other than the two checked
	 * below is ignored.
	 */
	@Subscribe
	public void getEvent(String falg) {
		if (falg.equals("approve_finish")) {
			// Reloading picks up the new examine status and flow list after an approval is
			// submitted.
			loadData();
		} else if (falg.equals("contract_edit")) {
			finish();
		}
	}

	/**
	 * Sends a GET with the user, company, contract and work-user ids, then on a 200 reply rebuilds
	 * every view from the response; each call replaces the adapters, so it can be repeated.
	 */
	private void loadData() {
		// The wait dialog is closed in both the error and the response callbacks.
		showWaitDialog("", false, null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id", sp.getUserID());
		params.put("company_id", sp.getCompany_id());
		params.put("id", item_id);
		params.put("work_user_id", work_user_id);
		showLog("" + params);
		OkHttpUtils.get().url("http://app.contract-demo.example/apis/crm/contract/contract-detail01").params(params).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On a network error only a toast is shown; the content and empty-state
						// visibility are left as they were.
						ToastUtil.showToast(context, getString(R.string.net_error), 0);
						dismissDialog();
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);
						try {
							// Any exception thrown here or while filling the views below, such as
							// a missing result or contract, falls through to the catch, which
							// shows the empty state.
							ContractDetailEntity detailBean = new Gson().fromJson(response, ContractDetailEntity.class);
							int code = detailBean.getCode();
							String message = detailBean.getMessage();
							// A code other than 200 toasts the server's message and leaves the
							// views unchanged.
							if (code == 200) {
								sc.setVisibility(View.VISIBLE);
								llEmpty.setVisibility(View.GONE);
								ContractDetailEntity.ResultBean result = detailBean.getResult();
								ContractDetailEntity.ResultBean.ContractBean contract = result.getContract();
								// The avatar URL is the host plus the relative head_pic path; the
								// default circle image serves as both placeholder and error image,
								// and CircleTransform crops the picture to a circle.
								Picasso.with(context).load("http://app.contract-demo.example/" + contract.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(ivAvatar);
								tvName.setText(contract.getApply_name());
								tvTime.setText(contract.getCreated_at());
								tvDepart.setText(contract.getDepart_name());
								// A status other than 1 to 4 leaves tvState with its previous
								// text.
								String status = contract.getStatus();//状态：1:未开票 2:已开票 3:已回款 4：作废
								if ("1".equals(status)) {
									SpannableString spannableString = new SpannableString("状态：未开票");
									// The span starts at 3, the length of the "状态：" label, so only
									// the value is colored: "状态：未开票" has length 6, so characters 3
									// to 6 turn red.
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_red)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvState.setText(spannableString);
								} else if ("2".equals(status)) {
									SpannableString spannableString = new SpannableString("状态：已开票");
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_red)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvState.setText(spannableString);
								} else if ("3".equals(status)) {
									SpannableString spannableString = new SpannableString("状态：已回款");
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_blue)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvState.setText(spannableString);
								} else if ("4".equals(status)) {
									SpannableString spannableString = new SpannableString("状态：已作废");
									spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_03)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tvState.setText(spannableString);
								}
								SpannableString spannableString3 = new SpannableString("客户：" + contract.getCustorm_name());
								spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 3, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvCustomer.setText(spannableString3);
								SpannableString spannableString4 = new SpannableString("合同名称：" + contract.getContract_name());
								// Labels such as "合同名称：" are five characters, so their spans start
								// at 5; the customer label "客户：" is three. A changed label needs a
								// changed start index.
								spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvHtmc.setText(spannableString4);
								SpannableString spannableString5 = new SpannableString("合同编号：" + contract.getContract_code());
								spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvHtbh.setText(spannableString5);
								SpannableString spannableString6 = new SpannableString("甲方代表：" + contract.getUsername());
								spannableString6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvJfdb.setText(spannableString6);
								SpannableString spannableString7 = new SpannableString("乙方代表：" + contract.getName());
								spannableString7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvYfdb.setText(spannableString7);
								SpannableString spannableString8 = new SpannableString("签约日期：" + contract.getDue_time());
								spannableString8.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvQyrq.setText(spannableString8);
								// Java string concatenation renders a null price as "null"; the
								// span covers both the value and the appended "元".
								SpannableString spannableString9 = new SpannableString("合同金额：" + contract.getPrice() + "元");
								spannableString9.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvHtje.setText(spannableString9);
								SpannableString spannableString10 = new SpannableString("合同账期：" + contract.getBill_time());
								spannableString10.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvHtzq.setText(spannableString10);
								SpannableString spannableString11 = new SpannableString("生效日期：" + contract.getStart_date());
								spannableString11.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvSxrq.setText(spannableString11);
								SpannableString spannableString12 = new SpannableString("到期日期：" + contract.getEnd_date());
								spannableString12.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString12.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvDqrq.setText(spannableString12);
								SpannableString spannableString13 = new SpannableString("合同描述：" + contract.getDescription());
								spannableString13.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString13.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvHtms.setText(spannableString13);
								// The product count comes from the result object, not from the
								// contract.
								SpannableString spannableString14 = new SpannableString("订购产品：" + result.getNum() + "件");
								spannableString14.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)), 5, spannableString14.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvDgcp.setText(spannableString14);
								// Clearing first keeps a reload after "approve_finish" from
								// duplicating the photos.
								medias.clear();
								String photo1 = contract.getPhoto1();
								// At most three photos are added and blank ones are skipped, so
								// the list stays compact: with photo1 blank and the other two set,
								// medias holds two entries at positions 0 and 1.
								if (StringUtils.notBlank(photo1)) {
									LocalMedia localMedia = new LocalMedia();
									localMedia.setPath("http://app.contract-demo.example/" + photo1);
									medias.add(localMedia);
								}
								String photo2 = contract.getPhoto2();
								if (StringUtils.notBlank(photo2)) {
									LocalMedia localMedia = new LocalMedia();
									localMedia.setPath("http://app.contract-demo.example/" + photo2);
									medias.add(localMedia);
								}
								String photo3 = contract.getPhoto3();
								if (StringUtils.notBlank(photo3)) {
									LocalMedia localMedia = new LocalMedia();
									localMedia.setPath("http://app.contract-demo.example/" + photo3);
									medias.add(localMedia);
								}
								mAdapter = new PhotoViewAdapter(context, medias);
								// Three columns; the layout manager and adapter are recreated on
								// every load.
								FullyGridLayoutManager manager = new FullyGridLayoutManager(ContractDetailsActivity.this, 3, LinearLayoutManager.VERTICAL, false);
								rvRecycler.setLayoutManager(manager);
								rvRecycler.setAdapter(mAdapter);
								mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
									@Override
									public void onItemClick(int position, View v) {
										// position indexes into medias, the same list the adapter
										// displays.
										PictureSelector.create(ContractDetailsActivity.this).externalPicturePreview(position, medias);
									}
								});
								//审批集合
								String resultlist = JSONObject.parseObject(response).getString("result");
								// The approvers are read again from the raw JSON with fastjson,
								// taking the result object's "users" field; when that field is
								// absent, the previous flow adapter stays in place.
								String users = JSONObject.parseObject(resultlist).getString("users");
								if (users != null) {
									mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
									ApproveFlowAdapter flowAdapter = new ApproveFlowAdapter(context, mList);
									rvApprove.setAdapter(flowAdapter);
								}

								// From the texts shown, "0" is waiting, "1" agreed and "2"
								// disagreed; any other value leaves both bars and the result text
								// unchanged.
								String examine_status = contract.getExamine_status();
								if ("0".equals(examine_status)) {
									tvApprovalResult.setText("等待审核");
									llGoChange.setVisibility(View.GONE);
									// With any other flag, llApproval keeps whatever visibility it
									// already had while the contract is waiting.
									if ("0".equals(mFlag)) {//不是审批人则隐藏审批按钮
										int is_shenpi_ren = contract.getIs_shenpi_ren();
										if (is_shenpi_ren == 1) {
											llApproval.setVisibility(View.VISIBLE);
										} else {
											llApproval.setVisibility(View.GONE);
										}
									}
								} else if ("1".equals(examine_status)) {
									tvApprovalResult.setText("同意");
									llGoChange.setVisibility(View.GONE);
									llApproval.setVisibility(View.GONE);
								} else if ("2".equals(examine_status)) {
									tvApprovalResult.setText("不同意");
									llApproval.setVisibility(View.GONE);
									// The edit bar appears only for a rejected contract whose
									// user_id matches the logged-in user.
									if (contract.getUser_id().equals(SharedPutils.getPreferences(context).getUserID())) {
										llGoChange.setVisibility(View.VISIBLE);
									} else {
										llGoChange.setVisibility(View.GONE);
									}
								}
							} else {
								ToastUtil.showToast(context, message, 0);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, "数据不存在", 0);
							// Hides the content and shows the empty-state layout, so a failed
							// parse never leaves partly filled views visible.
							sc.setVisibility(View.GONE);
							llEmpty.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Reached through the debounced listeners set by the view binder; the branch is chosen by view
	 * id.
	 */
	@OnClick({R.id.rl_back, R.id.tv_change, R.id.tv_agree, R.id.tv_disagree, R.id.tv_delete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.tv_change://跳转到修改合同页面

				// Only item_id is passed; this screen closes itself when a "contract_edit" event
				// arrives (see getEvent).
				Intent intente = new Intent(this, EditContractActivity.class);
				intente.putExtra("item_id", item_id);
				startActivity(intente);
				break;
			case R.id.tv_agree://同意
				//flag:1同意 0不同意
				Intent intent = new Intent(this, ApprovalOpinionActivity.class);
				// The opinion screen gets "1" for agree and "0" for disagree, with work_user_id
				// sent under the key "work_name".
				intent.putExtra("flag", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_user_id);
				startActivity(intent);
				break;
			case R.id.tv_disagree://不同意
				Intent intentd = new Intent(this, ApprovalOpinionActivity.class);
				intentd.putExtra("flag", "0");
				intentd.putExtra("work_id", work_id);
				intentd.putExtra("work_name", work_user_id);
				startActivity(intentd);
				break;
			case R.id.tv_delete:
				delete();
				break;
		}
	}

	private void delete() {
		// The buttons are cancel at position 0 and confirm at position 1.
		showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
			@Override
			public void onButtonClicked(Dialog dialog, int position, Object tag) {
				// The dialog is dismissed first, whichever button was pressed.
				dialog.dismiss();
				if (position == 1) {
					// Deletion is handed off with the contract id and the fixed code "21"; nothing
					// in this class reloads or closes the screen afterwards.
					CommonUtils.deleteApprove(item_id, "21", ContractDetailsActivity.this);
				}
			}

			@Override
			public void onCancelDialog(Dialog dialog, Object tag) {
				// Cancelling the dialog closes it without deleting anything.
				dialog.dismiss();
			}
		}, true, true, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in initView, so no further events reach the destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
