/*
 * Shows one sales clue and lets the user act on it. On creation it asks the server for the user's
 * role on the clue and, without waiting for that answer, fetches the clue's details. The role
 * answer decides which action buttons are shown. The details fill the header, the latest follow-up
 * record and a grid of responsible people. Both requests send the clue id from the launching
 * intent plus the user and company ids from SharedPutils. String events on EventBus reload the
 * details after a follow-up is written or a person is added, and close the screen after an edit;
 * the flag field switches the grid between view mode and an operation mode where people can be
 * deleted or added.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mGridView;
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
 * Every bound view is injected by ButterKnife.bind in onCreate, so no view field may be used
 * before that call.
 */
public class ClueDetailsActivity extends BaseActivity {

	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_right)
	RelativeLayout rlRight;
	@Bind(R.id.iv_call)
	ImageView      ivCall;
	@Bind(R.id.tv_company_name)
	TextView       tvCompanyName;
	@Bind(R.id.rl_compy_info)
	RelativeLayout rlCompyInfo;
	@Bind(R.id.iv_back)
	ImageView      ivBack;
	@Bind(R.id.tv_follow_num)
	TextView       tvFollowNum;
	@Bind(R.id.rl_n_record)
	RelativeLayout rlNRecord;
	@Bind(R.id.iv_follow_avatar)
	ImageView      ivFollowAvatar;
	@Bind(R.id.tv_follow_name)
	TextView       tvFollowName;
	@Bind(R.id.tv_follow_content)
	TextView       tvFollowContent;
	@Bind(R.id.tv_state)
	TextView       tvState;
	@Bind(R.id.tv_address)
	TextView       tvAddress;
	@Bind(R.id.ll_address)
	LinearLayout   llAddress;
	@Bind(R.id.ll_img)
	LinearLayout   llImg;
	@Bind(R.id.view_line)
	View           viewLine;
	@Bind(R.id.rl_y_record)
	RelativeLayout rlYRecord;
	@Bind(R.id.ll_follow_record)
	LinearLayout   llFollowRecord;
	@Bind(R.id.iv_log)
	ImageView      ivLog;
	@Bind(R.id.tv_log_num)
	TextView       tvLogNum;
	@Bind(R.id.ll_log)
	LinearLayout   llLog;
	@Bind(R.id.gv)
	mGridView      gv;
	private SharedPutils sp;
	/**
	 * Id of the clue shown, read from the "clueID" intent extra; it is sent with every request and
	 * passed to every screen opened from here.
	 */
	private String clueID = "";
	/**
	 * Role code from the role check; "1", "2" and "3" choose which actions are visible, and it is
	 * forwarded to the company info screen.
	 */
	private String isFZR = "";
	/**
	 * Mobile number from the last successful details load, dialed by the call icon; it stays empty
	 * until that load succeeds.
	 */
	private String phone = "";
	private PhotoViewAdapter mAdapter;
	/**
	 * Images of the latest follow-up record; it is cleared and refilled on each load, and the same
	 * list goes to the previewer so grid positions match preview positions.
	 */
	private List<LocalMedia> medias = new ArrayList<>();
	/**
	 * Grid mode: "0" is view mode, "1" is operation mode with delete icons and an add icon; the
	 * edit button toggles it and MyAdapter.getView reads it for every cell.
	 */
	private String flag = "0";
	/**
	 * Same value as Intent.ACTION_DIAL, so the dialer opens with the number filled in instead of
	 * placing the call.
	 */
	private static final String ACTION_DIAL = "android.intent.action.DIAL";
	/**
	 * Grid data in a fixed order: index 0 is the main responsible person, then the others, then
	 * one empty placeholder that the adapter draws as the add slot; every position 0 and size-1
	 * rule in MyAdapter depends on this order.
	 */
	private List<ClueFzrEntity> listFZR = new ArrayList<>();
	@Bind(R.id.tv_creat)
	TextView tvCreat;
	@Bind(R.id.iv_dismiss)
	ImageView       ivDismiss;
	@Bind(R.id.ll_remind)
	LinearLayout    llRemind;
	@Bind(R.id.tv_edit)
	TextView        tvEdit;
	@Bind(R.id.tv_remind)
	TextView        tvRemind;
	@Bind(R.id.tv_time)
	TextView        tvTime;
	@Bind(R.id.rv_recycler)
	RecyclerView    rvRecycler;
	@Bind(R.id.tv_right)
	TextView        tvRight;
	@Bind(R.id.tv_name)
	TextView        tvName;
	/**
	 * Recreated on each successful details load and null until then, which is why the edit toggle
	 * checks it.
	 */
	private MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_activity_cluedetails);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Registers with EventBus before any request starts so reload events are received while the
	 * screen is open; onDestroy unregisters. Both requests then start without waiting on each
	 * other, and each one shows and dismisses the wait dialog itself.
	 */
	private void initView() {
		EventBus.getDefault().register(this);
		sp = SharedPutils.getPreferences(context);
		tvTitle.setText("线索详情");
		clueID = getIntent().getStringExtra("clueID");
		getIsFzr();
		getClueDetails();
	}

	/**
	 * Receives every String posted on the default EventBus. Only "editsucceed" closes the screen;
	 * any other string is ignored here.
	 */
	@Subscribe
	public void geteditsucess(String falg) {
		if (falg.equals("editsucceed")) {
			finish();
		}
	}
	/**
	 * Also receives every posted String. The follow-up-saved and person-added events reload the
	 * details, so the latest record and the grid reflect the change.
	 */
	@Subscribe
	public void getCluesucess(String falg) {
		if (falg.equals("followClueScuess") || falg.equals("addClueFzr")) {
			getClueDetails();
		}
	}
	/**
	 * Sets visibility from the role result. "1" shows follow-up, edit and convert. "2" hides only
	 * edit. "3" hides all three. Any other value leaves the views as the layout declares them.
	 */
	private void getIsFzr() {
		showWaitDialog("",false,null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id", sp.getUserID());
		params.put("company_id", sp.getCompany_id());
		params.put("id", clueID);
		OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leads/is-leads-charge01").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
				dismissDialog();
			}

			@Override
			public void onResponse(String s, int id) {
				dismissDialog();
				showLog(s);
				try {
					// A body that is not JSON, or that has no code field, makes this line or
					// code.equals throw; the catch then shows the server error toast.
					String code = JSONObject.parseObject(s).getString("code");
					String message = JSONObject.parseObject(s).getString("message");
					if (code.equals("200")) {
						isFZR = JSONObject.parseObject(s).getString("result");
						if (isFZR.equals("1")) {
							tvCreat.setVisibility(View.VISIBLE);
							tvEdit.setVisibility(View.VISIBLE);
							rlRight.setVisibility(View.VISIBLE);
						} else if (isFZR.equals("2")) {
							tvCreat.setVisibility(View.VISIBLE);
							tvEdit.setVisibility(View.GONE);
							rlRight.setVisibility(View.VISIBLE);
						} else if (isFZR.equals("3")) {
							tvCreat.setVisibility(View.GONE);
							tvEdit.setVisibility(View.GONE);
							rlRight.setVisibility(View.GONE);
						}
						// The convert label is set on every 200 response, whatever the role.
						tvRight.setText("转化为客户");
					} else {
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Reloads the clue and rebuilds every part of the screen from the response. It runs at start,
	 * after the reload events and after a delete, so each section is reset rather than added to.
	 */
	private void getClueDetails() {
		showWaitDialog("",false,null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id", sp.getUserID());
		params.put("company_id", sp.getCompany_id());
		params.put("leads_id", clueID);
		OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leads/get-leads-detail01").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
				dismissDialog();
			}

			@Override
			public void onResponse(String s, int id) {
				dismissDialog();
				showLog(s);
				try {
					String code = JSONObject.parseObject(s).getString("code");
					String message = JSONObject.parseObject(s).getString("message");
					if (code.equals("200")) {
						JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
						// The reminder bar shows only when next_contact_time is non-blank.
						if (StringUtils.notBlank(result.getString("next_contact_time"))) {
							llRemind.setVisibility(View.VISIBLE);
						} else {
							llRemind.setVisibility(View.GONE);
						}
						tvRemind.setText(result.getString("next_contact_time") + "待联系");
						tvName.setText(result.getString("contacts_name"));
						tvCompanyName.setText(result.getString("company_name"));
						phone = result.getString("mobile");
						// Only a follow count of exactly "0" shows the empty-record block. Any
						// other value takes the else branch, which reads the logs object as the
						// latest record.
						if ("0".equals(result.getString("follow_count"))) {
							rlNRecord.setVisibility(View.VISIBLE);
							rlYRecord.setVisibility(View.GONE);
							tvFollowNum.setVisibility(View.GONE);
						} else {
							rlNRecord.setVisibility(View.GONE);
							rlYRecord.setVisibility(View.VISIBLE);
							tvFollowNum.setVisibility(View.VISIBLE);
							JSONObject logs = result.getJSONObject("logs");
							tvFollowNum.setText(result.getString("follow_count") + "条");
							// Avatar paths arrive relative and are joined to the image host; the
							// default circle image covers both loading and failure.
							Picasso.with(context)
									.load("http://app.crm-host.example/" + logs.getString("head_pic"))
									.placeholder(R.drawable.img_circle_def)
									.error(R.drawable.img_circle_def)
									.transform(new CircleTransform())
									.into(ivFollowAvatar);
							tvFollowName.setText(logs.getString("name"));
							tvFollowContent.setText(logs.getString("remark"));
							tvState.setText(logs.getString("lianxi_type"));
							if (StringUtils.notBlank(logs.getString("address"))) {
								llAddress.setVisibility(View.VISIBLE);
								tvAddress.setText(logs.getString("address"));
							} else {
								llAddress.setVisibility(View.GONE);
							}
							// lead_img holds paths joined by '#'; for example, "a.jpg#b.jpg" gives
							// two entries, laid out three per row by the grid manager.
							if (StringUtils.notBlank(logs.getString("lead_img"))) {
								llImg.setVisibility(View.VISIBLE);
								String[] split = logs.getString("lead_img").split("#");
								// Clearing first keeps a reload from keeping the previous record's
								// images.
								medias.clear();
								for (int j = 0; j < split.length; j++) {
									LocalMedia localMedia = new LocalMedia();
									localMedia.setPath("http://app.crm-host.example/" + split[j]);
									medias.add(localMedia);
								}
								// A new adapter and layout manager are set on each load. The click
								// handler previews from the same medias list, so the clicked
								// position picks the matching image.
								mAdapter = new PhotoViewAdapter(context, medias);
								FullyGridLayoutManager manager = new FullyGridLayoutManager(ClueDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false);
								rvRecycler.setLayoutManager(manager);
								rvRecycler.setAdapter(mAdapter);
								mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
									@Override
									public void onItemClick(int position, View v) {
										// 预览图片 可以多张
										PictureSelector.create(ClueDetailsActivity.this).externalPicturePreview(position, medias);
									}
								});
							} else {
								llImg.setVisibility(View.GONE);
							}

							tvTime.setText(logs.getString("follow_time"));
						}
						// Rebuilds listFZR in the order the adapter expects: main person first,
						// then the others, then the placeholder.
						listFZR.clear();
						tvLogNum.setText(result.getString("log_count") + "个");
						JSONObject mfzr = result.getJSONObject("main");
						ClueFzrEntity clueFzrEntity = new ClueFzrEntity();
						clueFzrEntity.setName(mfzr.getString("name"));
						clueFzrEntity.setUser_id(mfzr.getString("user_id"));
						clueFzrEntity.setHead_pic(mfzr.getString("head_pic"));
						listFZR.add(clueFzrEntity);
						// others must be a JSON array whose entries map onto ClueFzrEntity fields;
						// each parsed entry is appended after the main person.
						List<ClueFzrEntity> flist = JSON.parseArray(result.getString("others"), ClueFzrEntity.class);
						for (int j = 0; j < flist.size(); j++) {
							listFZR.add(flist.get(j));

						}
						// Empty placeholder appended last. The adapter treats the final position
						// as the add-person slot, not as a person.
						ClueFzrEntity item01 = new ClueFzrEntity();
						item01.setHead_pic("");
						item01.setUser_id("");
						item01.setName("");
						listFZR.add(item01);
						// The adapter holds this same listFZR instance, which its getView also
						// reads directly.
						adapter = new MyAdapter(listFZR, context);
						gv.setAdapter(adapter);
					} else {
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Converts the clue into a customer. On success it posts "clue" so other subscribers can
	 * refresh, shows the server's message and closes this screen; on failure only the message is
	 * shown.
	 */
	private void changeClient() {
		showWaitDialog("",false,null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id", sp.getUserID());
		params.put("company_id", sp.getCompany_id());
		params.put("leads_id", clueID);
		params.put("type", "1");
		OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leads/conversion-leads-customer").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
				dismissDialog();
			}

			@Override
			public void onResponse(String s, int id) {
				dismissDialog();
				showLog(s);
				try {
					String code = JSONObject.parseObject(s).getString("code");
					String message = JSONObject.parseObject(s).getString("message");
					if (code.equals("200")) {
						EventBus.getDefault().post("clue");
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
						finish();
					} else {
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@OnClick({R.id.rl_back, R.id.tv_creat, R.id.iv_dismiss, R.id.rl_compy_info, R.id.iv_call, R.id.ll_follow_record, R.id.ll_log, R.id.rl_right, R.id.tv_edit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			// Conversion starts at once, with no confirmation step.
			case R.id.rl_right:
				changeClient();
				break;
			case R.id.iv_dismiss:
				llRemind.setVisibility(View.GONE);
				break;
			case R.id.rl_compy_info:
				// Passes isFZR along so the info screen receives the same role code that set
				// visibility here.
				Intent intent = new Intent(context, ClueInfoDetailsActivity.class);
				intent.putExtra("clueID", clueID);
				intent.putExtra("isFZR", isFZR);
				startActivity(intent);
				break;
			case R.id.iv_call:
				// Uses the number from the last load; before that load, the dialer opens with an
				// empty number.
				Uri uri = Uri.parse("tel:" + phone);
				Intent call = new Intent(ACTION_DIAL, uri);
				startActivity(call);
				break;
			case R.id.ll_follow_record:
				Intent intentf = new Intent(context, RecordDetailsActivity.class);
				intentf.putExtra("clueID", clueID);
				startActivity(intentf);
				break;
			case R.id.ll_log:
				Intent intentl = new Intent(context, ClueLogActivity.class);
				intentl.putExtra("clueID", clueID);
				startActivity(intentl);
				break;
			// Toggles between view and operation mode and relabels the button, then redraws the
			// grid, because getView reads flag for every cell.
			case R.id.tv_edit:
				if ("0".equals(flag)) {
					tvEdit.setText("取消");
					flag = "1";
				} else if ("1".equals(flag)) {
					tvEdit.setText("操作");
					flag = "0";
				}
				if (adapter != null) {
					adapter.update(listFZR);
				}
				break;
			case R.id.tv_creat:
				Intent intentc = new Intent(context, WriteFollowActivity.class);
				intentc.putExtra("clueID", clueID);
				startActivity(intentc);
				break;
			default:
		}
	}




	/**
	 * Grid adapter for responsible people. It reads the outer flag, listFZR, clueID and sp, so it
	 * depends on this activity's state and not only on the list passed to it.
	 */
	class MyAdapter extends BaseAdapter {
		class ViewHolder {
			TextView  tv_name;
			ImageView iv_avatar;
			ImageView iv_delete;
			LinearLayout    ll_item;

		}
		private List<ClueFzrEntity> mItemList;
		private Context             mContext;

		public MyAdapter(List<ClueFzrEntity> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		/**
		 * Swaps in the list and redraws; the edit toggle passes the list the adapter already
		 * holds, so the call serves only to trigger the redraw.
		 */
		public void update(List<ClueFzrEntity> list) {
			mItemList = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItemList != null ? mItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled cell through its ViewHolder. Each mode branch then sets both the
		 * delete and avatar visibility, because a recycled cell keeps whatever settings its
		 * previous position left.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ClueFzrEntity item = mItemList.get(position);
			final int pos = position;
			ViewHolder holder; // 视图容器
			if (convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
				holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
				convertView.setTag(holder); // 为view设置标签
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			// View mode: no delete icons. The placeholder's avatar is hidden, so the last cell
			// shows only its empty name and cannot be tapped.
			if ("0".equals(flag)) {
				holder.iv_delete.setVisibility(View.GONE);
				if (pos == listFZR.size() - 1) {
					holder.iv_avatar.setVisibility(View.GONE);
				}else {
					holder.iv_avatar.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load("http://app.crm-host.example/" + item.getHead_pic())
							.placeholder(R.drawable.img_circle_def)
							.error(R.drawable.img_circle_def)
							.transform(new CircleTransform())
							.into(holder.iv_avatar);
				}
			}else {
				// Operation mode: the main person at 0 and the add slot at the end cannot be
				// deleted, and the add slot shows the add icon. For example, with three people
				// plus the placeholder (size 4), only positions 1 and 2 get delete icons.
				if (pos == 0 || pos == listFZR.size() - 1) {
					holder.iv_delete.setVisibility(View.GONE);
				} else {
					holder.iv_delete.setVisibility(View.VISIBLE);
				}
				holder.iv_avatar.setVisibility(View.VISIBLE);
				if (pos == listFZR.size() - 1) {
					holder.iv_avatar.setImageResource(R.drawable.ease_img_chatgroup_add);
				}else {
					Picasso.with(context)
							.load("http://app.crm-host.example/" + item.getHead_pic())
							.placeholder(R.drawable.img_circle_def)
							.error(R.drawable.img_circle_def)
							.transform(new CircleTransform())
							.into(holder.iv_avatar);
				}

			}
			holder.tv_name.setText(item.getName());
			// Listeners are reattached on every bind so a recycled cell acts for its current
			// position. The position check repeats the visibility rule.
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pos != 0 && pos != listFZR.size() - 1) {
						showDelDialog(item.getUser_id());

					}

				}
			});
			// Only the last cell opens the add screen and passes the current list as JSON. Because
			// that avatar is hidden in view mode, adding is only reachable in operation mode.
			holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pos == listFZR.size() - 1) {
						Intent intent = new Intent(context, AddFzrActivity.class);
						intent.putExtra("userID",sp.getUserID());
						intent.putExtra("clueID",clueID);
						intent.putExtra("list", JSON.toJSONString(listFZR));
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Balances the register call in initView so events stop reaching this screen once it is
	 * destroyed.
	 */
	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Asks for confirmation. Only the second button (index 1) deletes; the first button or
	 * cancelling just closes the dialog.
	 */
	private void showDelDialog(final String userId) {
		showAlertDialog("", "确定删除该负责人吗", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

			@Override
			public void onButtonClicked(Dialog dialog, int position, Object tag) {
				dialog.dismiss();
				if (position == 1) {
					delFzr(userId);
				}
			}

			@Override
			public void onCancelDialog(Dialog dialog, Object tag) {
				dialog.dismiss();
			}
		}, true, true, null);
	}
	/**
	 * Removes one responsible person by user id. On success it reloads the details, which rebuilds
	 * the grid. Unlike the other requests, it shows no wait dialog.
	 */
	private void delFzr(String userID) {
		Map<String, String> params = new HashMap<>();
		params.put("user_id", sp.getUserID());
		params.put("company_id", sp.getCompany_id());
		params.put("id", clueID);
		params.put("follow_user_id", userID);
		OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leads/delete-charge").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String s, int id) {
				showLog(s);
				try {
					String code = JSONObject.parseObject(s).getString("code");
					String message = JSONObject.parseObject(s).getString("message");
					if (code.equals("200")) {
						getClueDetails();
					} else {
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);

				}
			}
		});
	}
}
