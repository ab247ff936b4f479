/*
 * Lets the user create a meeting room or, when started with edit extras, change or delete an
 * existing one. onCreate reads the user and company ids, binds the views and calls initView, which
 * picks the mode and, in edit mode, fills the form from a JSON string extra. The submit button
 * runs submit or modify depending on that mode. The photo button opens a camera or gallery picker
 * whose result arrives in onActivityResult and is kept in selectList for the next upload. Each
 * request opens a wait dialog and closes it in both callbacks; on a success code it posts an
 * EventBus string and finishes.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateMeetingRoomActivity extends BaseActivity {

    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.et_room_name)
    EditText mEtRoomName;
    @Bind(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    @Bind(R.id.et_orientation)
    EditText mEtOrientation;
    @Bind(R.id.ll_orientation)
    LinearLayout mLlOrientation;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.ll_number)
    LinearLayout mLlNumber;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.tv)
    TextView mTv;
    @Bind(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @Bind(R.id.img_old)
    ImageView mImgOld;
    @Bind(R.id.ll_old_photo)
    LinearLayout mLlOldPhoto;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Starts empty, so until a photo is picked submit stops with its pick-an-image prompt and
     * modify sends no file.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mUserID;
    private String mCompany_id;
    /**
     * Set once in initView from the "isEdit" extra. It picks the title, whether the delete button
     * is shown, and whether the submit button calls modify or submit.
     */
    private boolean mIsEdit;
    /**
     * Set only in edit mode, so it stays null for a new room; modify and cancleBook send it as
     * room_id.
     */
    private String mRoomID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meetingroom);
        // Both ids come from stored preferences, not from the intent, and are sent with every
        // request below.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Binding must follow setContentView so the required views exist, and must come before
        // initView, which writes into the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("新增会议室");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑会议室");
            mTvCancel.setVisibility(View.VISIBLE);
            mRoomID = getIntent().getStringExtra("roomID");
            String result = getIntent().getStringExtra("result");
            // The "result" extra is read as a JSON object with room_name, room_address,
            // hold_number and room_image keys; room_image is a path appended to the server's base
            // address.
            JSONObject jsonObject = JSONObject.parseObject(result);
            String room_name = jsonObject.getString("room_name");
            String room_address = jsonObject.getString("room_address");//方位
            String hold_number = jsonObject.getString("hold_number");
            String room_image = jsonObject.getString("room_image");
            // The stored image goes into mImgOld, cut to a circle, with the same default drawable
            // while loading and on failure. mIvPhoto stays free for the preview of a newly picked
            // photo.
            Picasso.with(context).load("http://app.office.example/" + room_image).placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgOld);
            mEtRoomName.setText(room_name);
            mEtOrientation.setText(room_address);
            mEtNumber.setText(hold_number);
        }
    }

    @OnClick({R.id.tv_cancel,R.id.rl_back, R.id.rl_right, R.id.iv_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                cancleBook();
                break;
            case R.id.rl_right:
                // The same button updates or creates, as chosen by the mode fixed in initView.
                if (mIsEdit)
                    modify();
                else
                    submit();
                break;
            case R.id.iv_photo:
                photoDialog();
                break;
        }
    }

    private void submit() {
        String room_name = mEtRoomName.getText().toString();
        String orientation = mEtOrientation.getText().toString();
        String number = mEtNumber.getText().toString();
        // Fields are checked in the order name, direction, headcount, and only the first blank one
        // is reported. The headcount is sent as typed text, with no numeric parsing.
        if (StringUtils.isBlank(room_name)) {
            ToastUtil.showToast(this, "请输入会议室名称", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(orientation)) {
            ToastUtil.showToast(this, "请输入方位", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(number)) {
            ToastUtil.showToast(this, "请输入人数", Toast.LENGTH_SHORT);
        } else {
            // Creating requires an image. The first entry of selectList is uploaded, using the
            // compressed copy's path rather than the original path shown in the preview.
            if (selectList == null || selectList.size() <= 0) {
                ToastUtil.showToast(this, "请选择会议室图片", Toast.LENGTH_SHORT);
                return;
            }
            File file = new File(selectList.get(0).getCompressPath());
            if (file == null) {
                ToastUtil.showToast(this, "请选择会议室图片", Toast.LENGTH_SHORT);
                return;
            }
            // The wait dialog opens just before the request and is dismissed first in both
            // callbacks, so it closes whether the call fails or answers.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("room_name", room_name);
            params.put("room_address", orientation);
            params.put("hold_number", number);
            PostFormBuilder build = OkHttpUtils.post();
            // The image goes as a multipart file part named room_image with a fixed file name; the
            // text fields follow through params.
            build.addFile("room_image", "image.png", file);
            build.url("http://app.office.example/apis/meet-room/add-meet-room").params(params).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                // The body is parsed once per field. A body that is not a JSON
                                // object throws inside the try and ends in the server_error toast
                                // instead of a crash.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // Success means the code equals the SUCCESS_CODE string resource.
                                // The activity then posts "meeting_fresh" to EventBus subscribers
                                // and finishes.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("meeting_fresh");
                                    finish();
                                }
                                // The server message is shown on success and on failure alike. A
                                // failure code is reported only through that text, and the form
                                // stays open.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    private void modify() {
        String room_name = mEtRoomName.getText().toString();
        String orientation = mEtOrientation.getText().toString();
        String number = mEtNumber.getText().toString();
        if (StringUtils.isBlank(room_name)) {
            ToastUtil.showToast(this, "请输入会议室名称", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(orientation)) {
            ToastUtil.showToast(this, "请输入方位", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(number)) {
            ToastUtil.showToast(this, "请输入人数", Toast.LENGTH_SHORT);
        } else {
            // The image is optional when editing
            File file = null;
            // When editing, a new image is optional; with nothing picked, file stays null.
            if (selectList != null && selectList.size() > 0) {
                file = new File(selectList.get(0).getCompressPath());
            }
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("room_name", room_name);
            params.put("room_address", orientation);
            params.put("hold_number", number);
            params.put("room_id", mRoomID);
            PostFormBuilder build = OkHttpUtils.post();
            if (file != null) {
                build.addFile("room_image", "image.png", file);
            } else {
                // With no new file, room_image is still sent, as an empty text field instead of a
                // file part.
                build.addParams("room_image", "");
            }
            build.url("http://app.office.example/apis/meet-room/modify-meet-room").params(params).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("meeting_fresh");
                                    finish();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * Deletes the room by a GET request carrying the user, company and room ids. initView reveals
     * its button in edit mode, where mRoomID is set.
     */
    private void cancleBook() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("room_id", mRoomID);
        OkHttpUtils.get().url("http://app.office.example/apis/meet-room/delete-meet-room").params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // A different event string from create and edit lets subscribers
                                // tell a deletion apart. The activity finishes on this success
                                // too.
                                EventBus.getDefault().post("meeting_del");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void photoDialog() {
        // Builds a picker menu from the dialog_img_photo layout, anchored to the bottom and as
        // wide as the screen, with camera, gallery and cancel entries.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown first; its window's gravity, width and custom layout are then set on
        // the window that show has set up.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_img_photo);

        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera capture uses cropping with a 16:9 starting ratio that free-style crop
                // lets the user change, and turns compression on so a compressed path exists for
                // upload. The result comes back through onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(CreateMeetingRoomActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16, 9)
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery uses the same crop and compression settings, limited to one image in
                // single mode and with no camera tile. It reports under the same request code, so
                // onActivityResult handles both sources alike.
                PictureSelector.create(CreateMeetingRoomActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16, 9)
                        .freeStyleCropEnabled(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves selectList as it was, so an image chosen earlier is
        // kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The new result replaces the whole list. Only its first entry is used, here
                    // and in submit and modify.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.bg_color);
                    // The preview loads the original path with centre crop and a background-colour
                    // placeholder, while the upload reads the compressed path of the same entry.
                    Glide.with(this).load(selectList.get(0).getPath()).apply(options).into(mIvPhoto);
                    break;
                default:
                    break;
            }
        }
    }
}
