/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile with the stored
 * user and company ids and fills the form, and the save button posts the edited name, sex,
 * birthday, QQ and WeChat values back. Sex and birthday are picked through a bottom dialog and a
 * date picker. The avatar row opens a camera or gallery picker, and its cropped, compressed result
 * comes back through onActivityResult and is uploaded at once, separately from saving. The sex
 * field carries the server's code between load, dialog and save, and a successful save or upload
 * posts the same event string on EventBus.
 */
package com.talvalor.office.activity.my;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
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
 * 功能：个人信息
 */

public class EditPerInfoActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.ll_avatar)
    LinearLayout llAvatar;

    /**
     * Supplies the user and company ids for every request and receives the name and avatar URL
     * after successful calls; it is assigned in onCreate, so no request may start before that.
     */
    private SharedPutils sp;
    /**
     * Server-side sex code sent on save: the dialog sets "1" for 男 or "2" for 女, otherwise it
     * holds whatever the load returned, so an unrecognised loaded code is sent back unchanged.
     */
    private String sex = "";
    /**
     * Holds the last picker result; only its first entry is used, as the avatar to upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_personalinfo_edit);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout, and must precede the setText calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
        // Shows the title bar's right-hand button and labels it as the save action; its click runs
        // the name check and then InfoUpdata.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // sp must be set before loadPersonInfo, which reads the user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        // Both callbacks dismiss this wait dialog, so every way out of the request closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());

        OkHttpUtils.get()
                .url("http://api.host.example/apis/user/view")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {

                            // The body is parsed again for each field read, and a body that is not
                            // JSON throws into the catch, which shows the server_error toast. The
                            // constant-first "200".equals keeps a missing code from throwing and
                            // sends it to the else branch, which shows the server's message.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {

                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");

                                // head_pic is a path relative to the API host, so it is appended
                                // to the base URL. The default circle image shows while loading
                                // and when loading fails, and CircleTransform crops the bitmap to
                                // a circle.
                                Picasso.with(context)
                                        .load("http://api.host.example/" + result.getString("head_pic"))
                                        .placeholder(R.drawable.img_circle_def)
                                        .error(R.drawable.img_circle_def)
                                        .transform(new CircleTransform())
                                        .into(ivAvatar);
                                // Each field shows the server value only when StringUtils.notBlank
                                // accepts it, and an empty string otherwise.
                                etName.setText(StringUtils.notBlank(result.getString("name")) ? result.getString("name") : "");
                                // Puts the cursor after the last character of the loaded name, so
                                // typing appends to it.
                                etName.setSelection(etName.getText().length());
                                tvBirthday.setText(StringUtils.notBlank(result.getString("birthday")) ? result.getString("birthday") : "");
                                tvCompany.setText(StringUtils.notBlank(result.getString("companyname")) ? result.getString("companyname") : "");
                                tvDepart.setText(StringUtils.notBlank(result.getString("job")) ? result.getString("job") : "");
                                tvPhone.setText(StringUtils.notBlank(result.getString("mobile")) ? result.getString("mobile") : "");
                                etQq.setText(StringUtils.notBlank(result.getString("qq")) ? result.getString("qq") : "");
                                etWx.setText(StringUtils.notBlank(result.getString("wechat")) ? result.getString("wechat") : "");
                                // The raw code is kept even when it matches neither branch, and in
                                // that case tvSex keeps its current text.
                                sex = result.getString("sex");
                                if ("1".equals(sex)) {
                                    tvSex.setText("男");
                                } else if ("2".equals(sex)) {
                                    tvSex.setText("女");
                                }

                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }

                        } catch (Exception e) {
                            // Also reached when a 200 response has no result object: result is
                            // then null and its first getString throws.
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }

                    }
                });
    }

    /**
     * 网络请求修改个人信息
     */
    private void InfoUpdata() {
        // Sends the stored ids with the current form values. Name, birthday, QQ and WeChat are
        // trimmed, while sex is sent as held in the field.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("sex", sex);
        params.put("name", etName.getText().toString().trim());
        params.put("birthday", tvBirthday.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("wechat", etWx.getText().toString().trim());

        OkHttpUtils
                .post()
                .params(params)
                .url("http://api.host.example/apis/user/view")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Unlike the load, code.equals throws when the response has no code.
                            // The exception is caught below and shows the server_error toast
                            // instead of the server's message.
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, "信息保存成功", 0);
                                // Only after the server accepts the save is the trimmed name
                                // written to local preferences; then the event is posted and the
                                // screen closes. A rejected save keeps the screen open with the
                                // edits intact.
                                sp.setUserName(etName.getText().toString().trim());
                                EventBus.getDefault().post("infoSucess");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }

                    }
                });

    }

    /**
     * 上传头像图片
     */
    private void loadPhoto(File file) {
        // Uploads the picked image as a multipart part named head_pic, with the file name image,
        // along with the user and company ids. None of the other form fields go with it.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());

        OkHttpUtils.post()
                .addFile("head_pic", "image", file)
                .params(params)
                .url("http://api.host.example/apis/user/upload-face")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "图片上传失败，请检查网络", 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, "头像上传成功", 0);
                                // result arrives as a JSON string and is parsed a second time to
                                // read head_pic, the relative path of the stored picture.
                                String result = JSONObject.parseObject(response).getString("result");
                                String head_pic = JSON.parseObject(result).getString("head_pic");
                                Picasso.with(context)
                                        .load("http://api.host.example/" + head_pic)
                                        .placeholder(R.drawable.img_circle_def)
                                        .error(R.drawable.img_circle_def)
                                        .transform(new CircleTransform())
                                        .into(ivAvatar);
                                // Stores the full URL, base plus path, for the avatar. It posts
                                // the same event string as a save, but the screen stays open for
                                // further edits.
                                sp.setAvatar("http://api.host.example/" + head_pic);
                                EventBus.getDefault().post("infoSucess");

                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }

                    }
                });

    }

    /**
     * 选择性别对话框
     */
    private void SexDialog() {
        // show() comes before the window is configured because AlertDialog installs its own
        // content when first shown, which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Anchoring to the bottom with the device's width makes the dialog a full-width sheet at
        // the bottom of the screen.
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        // Reuses the photo-choice layout and relabels its two options, so tv_1 selects code "1"
        // and tv_2 selects code "2".
        window.setContentView(R.layout.dialog_img_photo);
        ((TextView) window.findViewById(R.id.tv_1)).setText("男");
        ((TextView) window.findViewById(R.id.tv_2)).setText("女");

        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvSex.setText("男");
                // Only the local code and label change here; nothing reaches the server until the
                // save button runs InfoUpdata.
                sex = "1";
            }
        });
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvSex.setText("女");
                sex = "2";
            }
        });
        // Cancel only closes the dialog, leaving sex and tvSex as they were.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择相册或相机对话框
     */
    private void PhotoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_img_photo);
        // tv_1 opens the camera and tv_2 the gallery. Both ask for compression and a crop that
        // starts at 16:9 and can be freely resized, and both report back under CHOOSE_REQUEST.
        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(EditPerInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16, 9)
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // The dialog closes once the picker is launched; the picked image arrives later in
                // onActivityResult.
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery allows one selection and hides its own camera entry, so a single
                // image is expected back.
                PictureSelector.create(EditPerInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16, 9)
                        .freeStyleCropEnabled(true)
                        .selectionMode(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                dialog.dismiss();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than OK and is ignored, which leaves the
        // current avatar in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        // Takes the compressed path of the first entry, since compression was
                        // requested, and starts the upload at once without waiting for save.
                        File file = new File(selectList.get(0).getCompressPath());
                        loadPhoto(file);
                    }

                    break;
                default:
                    break;
            }

        }
    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_avatar, R.id.ll_sex, R.id.ll_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The name is the only required field. A blank name stops the save with a prompt,
                // while an empty birthday, QQ or WeChat is sent as an empty string.
                if (StringUtils.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入姓名", 0);
                } else {
                    InfoUpdata();
                }
                break;
            case R.id.ll_avatar:
                PhotoDialog();//头像更改弹窗
                break;
            case R.id.ll_sex:
                SexDialog();
                break;
            case R.id.ll_birthday:
                // The picked date is written as a four-digit year, two-digit month and two-digit
                // day joined by hyphens, and InfoUpdata later sends that text as the birthday.
                TimeUtil.timeDialog(context, 100, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date stamp) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvBirthday.setText(sdf.format(stamp));
                    }
                });

                break;
        }
    }
}
