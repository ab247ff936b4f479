/*
 * Screen for registering a new car: the user picks a trademark and a type on two other screens, a
 * state from a bottom dialog, a purchase date from a picker, types a plate number and remark, and
 * attaches up to nine photos. Picks are stored in two forms, a label shown in a TextView and a
 * code in mId, mType or mState that is what gets posted. submit checks the shown labels and the
 * photo list in a fixed order, then uploads the form fields and every selected photo as one
 * multipart POST. A success code from the server broadcasts "car_fresh" on EventBus and closes the
 * screen; back and the back button both ask for confirmation first.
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
import com.talvalor.office.adapter.GridImageAdapter;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建车辆页面
 */
public class CreateCarActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;
    @Bind(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @Bind(R.id.rv_recycler)
    RecyclerView mRvRecycler;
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

    /**
     * Request codes that onActivityResult uses to tell the car-type screen's reply from the
     * trademark screen's reply.
     */
    private static final int REQUEST_CARTYPE = 116;
    private static final int REQUEST_CARNAME = 117;
    /**
     * Id returned by the trademark screen, sent as "xinghao"; stays null until a trademark is
     * picked.
     */
    private String mId;
    private String mType;
    private String mState;
    /**
     * Parallel arrays: the dialog lists val, and choosing row i shows val[i] and stores key[i] in
     * mState, so row 1 is shown as val[1] and posted as status "2".
     */
    String[] key = new String[]{"0", "2"};
    String[] val = new String[]{"空闲", "修理"};
    private String mUserID;
    private String mCompany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // layout just set.
        ButterKnife.bind(this);
        // Company and user ids are read once from preferences and reused for the submit request.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建车辆");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // The adapter receives the add-photo listener, so its add cell opens the picker defined at
        // the end of the class.
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        // Photos are laid out three per row inside the RecyclerView.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvRecycler.setLayoutManager(manager);
        mRvRecycler.setAdapter(mAdapter);
        // The adapter holds selectList by reference; when onActivityResult replaces the list it
        // must call setList again.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against reading selectList when it is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The item's picture type is reduced to a media kind, and only kinds 1 to 3
                    // open a preview; any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateCarActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateCarActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateCarActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the state choices in a dialog pinned to the bottom of the screen at full device width,
     * with a cancel button.
     */
    private void showStateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is customised, so the custom layout set below
        // replaces whatever content the dialog first built.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        int deviceWidth = DeviceUtil.getdeviceWidth(context);
        params.width = deviceWidth;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        // Each row shows one entry of val in the tv_name view of the row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, val);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The label and the code are set together, so mState is non-null whenever the
                // state TextView is non-blank after a pick from this dialog.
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


    /**
     * Validates the form and, if complete, posts it with all selected photos; on the first failing
     * check it shows one toast and sends nothing.
     */
    private void submit() {
        String carTrade = mTvCarTrademark.getText().toString();
        String carState = mTvCarState.getText().toString();
        String carNum = mEtNum.getText().toString().trim();
        String carType = mTvCarType.getText().toString();
        String time = mTvTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in screen order, so with the trademark and plate both empty only the
        // trademark message appears.
        if (StringUtils.isBlank(carTrade)) {
            ToastUtil.showToast(this,"请选择型号",0);
        } else if (StringUtils.isBlank(carState)) {
            ToastUtil.showToast(this,"请选择状态",0);
        } else if (StringUtils.isBlank(carNum)) {
            ToastUtil.showToast(this,"请输入车牌号",0);
        } else if (StringUtils.isBlank(carType)) {
            ToastUtil.showToast(this,"请选择类型",0);
        } else if (StringUtils.isBlank(time)) {
            ToastUtil.showToast(this,"请选择购置日期",0);
        } else if (selectList.size() == 0) {
            ToastUtil.showToast(this,"请至少选择一张图片",0);
        } else {
            // Modal wait dialog that both callbacks below dismiss before anything else.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            // The posted values for trademark, type and state come from the stored codes, while
            // the checks above only looked at their displayed labels.
            params.put("xinghao", mId);
            params.put("chepai", carNum);
            params.put("type", mType);
            params.put("status", mState);
            params.put("gouzhi_time", time);
            params.put("remark", remark);

            PostFormBuilder build = OkHttpUtils.post();
            // files is a field reused across attempts; clearing it keeps a retry after a failed
            // request from uploading earlier photos again.
            files.clear();

            for (LocalMedia localMedia : selectList) {
                File file = new File(localMedia.getPath());
                files.add(file);
            }
            for (int i = 0; i < files.size(); i++) {
                // Parts are numbered from 1 in selection order, so three photos go out as img1,
                // img2 and img3 with file names image1.png to image3.png whatever their real type.
                build.addFile("img" + (i + 1), "image" + (i + 1) + ".png", files.get(i));
            }
            build.url("http://api.example/apis/car/add-car")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error),0);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            dismissDialog();
                            showLog(s);
                            try {
                                // A reply that is not a JSON object, or lacks these fields, throws
                                // and ends in the server-error toast in the catch below.
                                String code = JSONObject.parseObject(s).getString("code");
                                String message = JSONObject.parseObject(s).getString("message");
                                // Only a code equal to the SUCCESS_CODE string broadcasts the
                                // refresh and closes the screen; the server's message is toasted
                                // in both outcomes.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("car_fresh");
                                    finish();
                                }
                                ToastUtil.showToast(context,message,0);
                            } catch (Exception e) {
                                ToastUtil.showToast(context,getString(R.string.server_error),0);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        // Button index 1 is the second label, so only that choice finishes the activity; the first
        // button and cancelling just close the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int index, Object entity) {
                dialog.dismiss();
                if (index == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_trademark, R.id.ll_state, R.id.ll_select_type, R.id.ll_select_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_trademark:
                Intent intent1 = new Intent(this, CarTrademarkActicity.class);
                // The trademark screen is expected to return "id" and "name" extras, read in
                // onActivityResult.
                startActivityForResult(intent1, REQUEST_CARNAME);
                break;
            case R.id.ll_state:
                showStateDialog();
                break;
            case R.id.ll_select_type:
                Intent intent2 = new Intent(this, CarTypeActicity.class);
                startActivityForResult(intent2, REQUEST_CARTYPE);
                break;
            case R.id.ll_select_data:
                //选择日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Month is always two digits and the day is written without a leading
                        // zero.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of a picker, is ignored
        // and earlier picks are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CARTYPE:
                    if (resultCode == RESULT_OK) {
                        mType = data.getStringExtra("key");
                        String value = data.getStringExtra("value");
                        mTvCarType.setText(value);
                    }
                    break;
                case REQUEST_CARNAME:
                    if (resultCode == RESULT_OK) {
                        mId = data.getStringExtra("id");
                        String name = data.getStringExtra("name");
                        mTvCarTrademark.setText(name);
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The adapter is re-pointed because it still holds the previous list object.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }


    private GridImageAdapter mAdapter;
    /**
     * One limit shared by the adapter's add cell and the picker's selection cap.
     */
    private int maxSelectNum = 9;
    /**
     * Current photo picks; submit rejects the form while this is empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Scratch list rebuilt from selectList on each submit to feed the multipart upload.
     */
    private List<File> files = new ArrayList<>();

    /**
     * Opens the photo picker from the adapter's add cell; passing selectList as the preselection
     * lets the user keep or drop earlier picks in one pass.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Only images can be picked, from the gallery or the camera, up to maxSelectNum of
            // them. The result comes back to onActivityResult with code CHOOSE_REQUEST.
            PictureSelector.create(CreateCarActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
}
