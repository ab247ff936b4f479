/*
 * Lets the user edit an existing car record and send it to the server as a multipart form. The
 * screen is filled from a JSON string in the intent extra "result". Brand, type and state are
 * changed through two picker activities and a bottom dialog, which update both the shown text and
 * the codes (mId, mType, mState) that submit actually sends. Photos live in two lists: selectList
 * holds everything in the grid, and old_list holds the loaded server paths. submit sends old_list
 * joined into one string and uploads only locally picked files.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改车辆信息界面
 */
public class ModifierCarActivity extends BaseActivity {
	
	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;
	@Bind(R.id.tv_car_trademark)
	TextView mTvCarTrademark;
	@Bind(R.id.ll_trademark)
	LinearLayout mLlTrademark;
	@Bind(R.id.tv_car_state)
	TextView mTvCarState;
	@Bind(R.id.ll_state)
	LinearLayout mLlState;
	@Bind(R.id.et_num)
	EditText mEtNum;
	@Bind(R.id.tv_car_type)
	TextView mTvCarType;
	@Bind(R.id.ll_select_type)
	LinearLayout mLlSelectType;
	@Bind(R.id.tv_time)
	TextView mTvTime;
	@Bind(R.id.ll_select_data)
	LinearLayout mLlSelectData;
	@Bind(R.id.et_remark)
	EditText mEtRemark;
	@Bind(R.id.tv_uploadding_photo)
	TextView mTvUploaddingPhoto;
	@Bind(R.id.tv_uploadding_photo_desc)
	TextView mTvUploaddingPhotoDesc;
	@Bind(R.id.rv_recycler)
	RecyclerView mRvRecycler;

	/**
	 * Read from SharedPutils in onCreate and sent as company_id and user_id on submit.
	 */
	private String mCompany_id;
	private String mUserID;
	/**
	 * mId, mType and mState hold the codes sent as xinghao, type and status. They start from the
	 * loaded JSON and change only through the pickers or the state dialog, never from the visible
	 * text.
	 */
	private String mId;
	private String mState;
	private String mType;
	/**
	 * Record id from the "car_id" extra, sent as id so the server can tell which car to update.
	 */
	private String mCar_id;
	/**
	 * Server image paths still attached to the car. It is an ArrayList, so the delete handler can
	 * remove entries.
	 */
	private  List<String> old_list = new ArrayList<>();

	/**
	 * key and val are parallel by index: choosing "修理" in the state dialog stores "2". Only these
	 * two states can be picked, although initView can also show "1" from loaded data.
	 */
	String[] key = {"0", "2"};
	String[] val = {"空闲", "修理"};

	private List<LocalMedia> selectList = new ArrayList<>();
	private ModifyGridImageAdapter mAdapter;
	/**
	 * Limits both the grid adapter and the gallery picker to 9 photos.
	 */
	private int maxSelectNum = 9;
	/**
	 * Rebuilt on each submit and holds only the picked images that get uploaded.
	 */
	private List<File> files = new ArrayList<>();
	/**
	 * Request codes must stay distinct from each other and from the picker's CHOOSE_REQUEST.
	 */
	private static final int REQUEST_CARTYPE = 116;
	private static final int REQUEST_CARNAME = 117;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_car);
		// Fields must be bound before initView touches any view.
		ButterKnife.bind(this);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		initView();
	}

	private void initView() {
		mTvTitle.setText("编辑车辆信息");
		mTvRight.setText("提交");
		mRlRight.setVisibility(View.VISIBLE);
		mCar_id=getIntent().getStringExtra("car_id");
		String result=getIntent().getStringExtra("result");
		// Each value comes from parsing result again. A missing key gives null, which setText
		// shows as empty.
		String img= JSONObject.parseObject(result).getString("img");
		String chepai= JSONObject.parseObject(result).getString("chepai");
		String remark= JSONObject.parseObject(result).getString("remark");
		String status= JSONObject.parseObject(result).getString("status");
		String gouzhi_time= JSONObject.parseObject(result).getString("gouzhi_time");
		String type_name= JSONObject.parseObject(result).getString("type_name");
		String xinghao_name= JSONObject.parseObject(result).getString("xinghao_name");
		mType= JSONObject.parseObject(result).getString("type");
		mId= JSONObject.parseObject(result).getString("xinghao");
		mState=JSONObject.parseObject(result).getString("status");
		// Stored images arrive as one string split on ";". For example, "a.jpg;b.jpg" gives two
		// grid entries and two old_list entries, and a null img gives none.
		String[] image=null == img ? new String[0] : img.split(";");
		for (int i = 0; i < image.length; i++) {
			LocalMedia medie=new LocalMedia();
			medie.setPath(image[i]);
			selectList.add(medie);
		}
		// Arrays.asList is fixed-size, so its items are copied into old_list, which the delete
		// handler later shrinks.
		List<String> list= Arrays.asList(image);
		old_list.addAll(list);
		mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		mRvRecycler.setLayoutManager(manager);
		mRvRecycler.setAdapter(mAdapter);
		mAdapter.setList(selectList,old_list);
		mAdapter.setSelectMax(maxSelectNum);
		mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
			@Override
			public void onDeleteClick(int p, int size) {
				// When the reported size is below old_list's size, index p is removed from both
				// lists. Loaded images were added to both lists in the same order, so they stay
				// aligned. Otherwise only the grid list loses the entry.
				if(size<old_list.size()){
					selectList.remove(p);
					old_list.remove(p);
					mAdapter.notifyItemRangeChanged(p,old_list.size());
				}else{
					selectList.remove(p);
					mAdapter.notifyItemRangeChanged(p, selectList.size());
				}
				mAdapter.notifyItemRemoved(p);

			}
		});

		/*判断车辆状态*/
		if ("0".equals(status)) {
			mTvCarState.setTextColor(getResources().getColor(R.color.tv_color_03));
			mTvCarState.setText("空闲");
		} else if ("1".equals(status)) {
			mTvCarState.setTextColor(getResources().getColor(R.color.tv_theme_color));
			mTvCarState.setText("使用中");
		} else if ("2".equals(status)) {
			mTvCarState.setTextColor(getResources().getColor(R.color.tv_theme_blue));
			mTvCarState.setText("维修中");
		}
		mEtNum.setText(chepai);
		mEtRemark.setText(remark);
		mTvCarTrademark.setText(xinghao_name);
		mTvCarType.setText(type_name);
		mTvTime.setText(gouzhi_time);
	}
	/*车辆状态*/
	private void showStateDialog() {
		// The dialog is shown before its window is configured, then pinned to the bottom at full
		// device width with its own content layout.
		final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(params);
		window.setContentView(R.layout.dialog_wrap_content_layout);
		ListView lv = (ListView) window.findViewById(R.id.lv);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("选择类型");
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, val));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				dialog.dismiss();
				// position indexes both val and key, so the shown label and the sent status code
				// change together.
				mTvCarState.setText(val[position]);
				mState = key[position];
			}
		});
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	@Override
	public void onBackPressed() {
		leave();
	}

	private void leave() {
		// The dialog has two buttons. Only position 1 ("确定") finishes without saving; "取消" and
		// cancelling just dismiss it.
		showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
				new DialogMaker.DialogCallBack() {
					@Override
					public void onButtonClicked(Dialog dialog, int position, Object tag) {
						dialog.dismiss();
						if (position == 1) {
							finish();
						}
					}

					@Override
					public void onCancelDialog(Dialog dialog, Object tag) {
						dialog.dismiss();
					}
				}, true, true, null);
	}
	/**
	 * Reached through the binder's listeners for these six ids. The trademark and type rows open
	 * pickers whose answers return in onActivityResult under REQUEST_CARNAME and REQUEST_CARTYPE.
	 */
	@OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_trademark, R.id.ll_state, R.id.ll_select_type, R.id.ll_select_data
	})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.rl_back:
				leave();
				break;
			case R.id.rl_right:
				submit();
				break;
			case R.id.ll_trademark:
				intent=new Intent(this,CarTrademarkActicity.class);
				startActivityForResult(intent,REQUEST_CARNAME);
				break;
			case R.id.ll_state:
				showStateDialog();
				break;
			case R.id.ll_select_type:
				intent=new Intent(this,CarTypeActicity.class);
				startActivityForResult(intent,REQUEST_CARTYPE);
				break;
			case R.id.ll_select_data:
				TimeUtil.timeDialog(context,DateType.TYPE_YMD, new DataViewClickListener() {
					@Override
					public void setDataViewClickListener(Date date) {
						// Only the visible text changes, and the date is sent as that text. The
						// day is not zero-padded, so the ninth is written as "-9".
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-d");
						mTvTime.setText(sdf.format(date));
					}
				});
				break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first blank one with a toast, then posts the
	 * form. Validation reads the shown texts, while brand, type and state are sent as the stored
	 * codes.
	 */
	private void submit() {
		String carTrade = mTvCarTrademark.getText().toString();
		String carState = mTvCarState.getText().toString();
		String carNum = mEtNum.getText().toString().trim();
		String carType = mTvCarType.getText().toString();
		String time = mTvTime.getText().toString().trim();
		String remark = mEtRemark.getText().toString().trim();
		if (StringUtils.isBlank(carTrade)) {
			ToastUtil.showToast(this, "请选择型号", 0);
			return;
		}
		if (StringUtils.isBlank(carState)) {
			ToastUtil.showToast(this, "请选择状态", 0);
			return;
		}
		if (StringUtils.isBlank(carNum)) {
			ToastUtil.showToast(this, "请输入车牌号", 0);
			return;
		}
		if (StringUtils.isBlank(carType)) {
			ToastUtil.showToast(this, "请选择类型", 0);
			return;
		}
		if (StringUtils.isBlank(time)) {
			ToastUtil.showToast(this, "请选择购置日期", 0);
			return;
		}
		// selectList holds both kept server images and new picks, so a single kept image is enough
		// to pass.
		if (selectList.size() == 0) {
			ToastUtil.showToast(this, "请至少选择一张图片", 0);
			return;
		}

		// Each kept path is followed by "#", so ["a","b"] becomes "a#b#"; with nothing kept the
		// value is empty.
		String old_img = "";
		for (int i = 0; i < old_list.size(); i++) {
			old_img += old_list.get(i) +"#";
		}
		// The wait dialog is dismissed first thing in both the error and the response callback.
		showWaitDialog("", false, null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("xinghao", mId);
		params.put("chepai", carNum);
		params.put("type", mType);
		params.put("id", mCar_id);
		params.put("status", mState);
		params.put("gouzhi_time", time);
		params.put("remark", remark);
		params.put("str_img", old_img);
		PostFormBuilder build = OkHttpUtils.post();
		// Cleared first so that a second submit, after a failed one, does not add the same files
		// again.
		files.clear();
		for (int i = 0; i < selectList.size(); i++) {
			LocalMedia localMedia = selectList.get(i);
			// Only paths containing "storage" are read from disk and uploaded. Other entries are
			// server paths, which already go out in str_img.
			if (localMedia.getPath().contains("storage")) {
				File file = new File(localMedia.getPath());
				files.add(file);
			}

		}
		for (int i = 0; i < files.size(); i++) {
			// Parts are numbered from 1 in list order: two new files go as img1/image1.png and
			// img2/image2.png.
			build.addFile("img" + (i + 1), "image" + (i + 1) + ".png", files.get(i));
		}
		build.url("http://api.fleet.example/apis/car/update-car")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), 0);
					}

					@Override
					public void onResponse(String s, int i) {
						dismissDialog();
						showLog(s);
						try {
							// A body that is not JSON, or has no object, fails here and ends in
							// the catch with the server-error toast.
							String code = JSONObject.parseObject(s).getString("code");
							String message = JSONObject.parseObject(s).getString("message");
							// On success, "car_edit" (the detail) and "car_fresh" (the car tabs) are
							// posted on EventBus and the screen closes. The server message is shown either way.
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								EventBus.getDefault().post("car_edit");
								EventBus.getDefault().post("car_fresh");
								finish();
							}
							ToastUtil.showToast(context, message, 0);
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), 0);
						}
					}
				});
	}
	/*选择照片*/
	private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
		// The current selectList is the starting selection, and the picker stops at maxSelectNum
		// items.
		@Override
		public void onAddPicClick() {
			// The current selectList is passed in as the starting selection.
			PictureSelector.create(ModifierCarActivity.this)
					.openGallery(PictureMimeType.ofImage())
					.maxSelectNum(maxSelectNum)
					.imageSpanCount(4)
					.selectionMode(2)
					.compressGrade(3)
					.isCamera(true)
					.isGif(true)
					.selectionMedia(selectList)
					.forResult(PictureConfig.CHOOSE_REQUEST);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results count only on RESULT_OK. A cancelled picker leaves every field and list
		// untouched.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					// The picker's list replaces selectList outright while old_list stays
					// unchanged, and the adapter receives both again.
					selectList = PictureSelector.obtainMultipleResult(data);
					mAdapter.setList(selectList,old_list);
					mAdapter.notifyDataSetChanged();
					DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
					break;
				case REQUEST_CARTYPE:
					if (resultCode == RESULT_OK) {
						// The type picker returns the code as "key" and the label as "value". They
						// are stored separately because only the code is sent.
						mType = data.getStringExtra("key");
						String value = data.getStringExtra("value");
						mTvCarType.setText(value);
					}
					break;
				case REQUEST_CARNAME:
					if (resultCode == RESULT_OK) {
						// The trademark picker returns "id", which is sent as xinghao, and "name",
						// which is only displayed.
						mId = data.getStringExtra("id");
						String name = data.getStringExtra("name");
						mTvCarTrademark.setText(name);
					}
					break;
			}
		}
	}
}
