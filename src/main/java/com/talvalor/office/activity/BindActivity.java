/*
 * Binds a phone account to a third-party sign-in. The user types a phone number and password,
 * onClick checks them, and login posts them to the login endpoint along with the oauth_type from
 * the Intent and the matching stored openid. A 200 reply saves the credentials, and then the
 * result's status picks the next screen: "5" opens NoCompanyActivity, "1" opens WaitCheckActivity,
 * and any other status starts the chat login, copies the profile fields into SharedPutils and
 * opens MainActivity. Any other reply code shows the reply's message, and initEvent only changes
 * how the fields and the button look.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.utils.CheckEditForButton;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 绑定手机
 */
public class BindActivity extends BaseActivity {
    /**
     * Flips on every tap of img_seePwd: when true, the next tap shows the password text, and when
     * false, it masks it. It starts false, so the first tap masks the text.
     */
    private boolean seePwd = false;
    /**
     * onCreate replaces this with the launching Intent's "oauth_type" extra, which getStringExtra
     * returns as null when it is absent, and login reads it only after StringUtils.notBlank
     * passes.
     */
    private String oauth_type = "";
    private SharedPutils sp;
    /**
     * Kept between login calls and replaced only when oauth_type is "weixin", "weibo" or "qq", so
     * any other type leaves the previous value in place.
     */
    private String openid = "";
    private SharedPreferences.Editor editor;
    /**
     * The private "disOFFICE" preferences, where a successful login saves the phone under
     * "username" through editor.
     */
    private SharedPreferences msharepre;

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.img_logo)
    ImageView imgLogo;
    @Bind(R.id.img_username)
    ImageView imgUsername;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.img_cleanPhone)
    ImageView imgCleanPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.view_phone_line)
    View viewPhoneLine;
    @Bind(R.id.img_pwd)
    ImageView imgPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.img_cleanPwd)
    ImageView imgCleanPwd;
    @Bind(R.id.img_seePwd)
    ImageView imgSeePwd;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.view_pwd_line)
    View viewPwdLine;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // Binding has to come before initEvent, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        oauth_type = getIntent().getStringExtra("oauth_type");
        msharepre = context.getSharedPreferences("disOFFICE", context.MODE_PRIVATE);
        editor = msharepre.edit();
        initEvent();
    }

    /**
     * Sets up visual feedback only: an underline that follows focus, clear icons that follow
     * whether text is present, and a login button background that follows both fields together.
     * The login itself is started from onClick.
     */
    private void initEvent() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Gaining focus paints the underline in the theme color and losing it turns it
                    // gray, and the password field below does the same with viewPwdLine.
                    viewPhoneLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPwdLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift as text comes and goes.
                if (TextUtils.isEmpty(charSequence)) {
                    imgCleanPhone.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    imgCleanPwd.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 实例化监听器
        CheckEditForButton checkEdit = new CheckEditForButton(btnLogin);
        // 添加组件
        checkEdit.addEditText(etPhone, etPwd);
        checkEdit.setListener(new EditTextChangeListener() {

            @Override
            public void allHasContent(boolean isHasContent) {
                // isHasContent comes from CheckEditForButton for the two fields added above, and
                // only the background is changed here.
                if (isHasContent) {
                    btnLogin.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.img_bg_def);
                }
            }
        });
    }

    /**
     * Called from onClick only after the phone pattern and password length checks pass, and the
     * wait dialog shown first is dismissed in both onError and onResponse. For example, with
     * oauth_type "qq" the form carries username, password, oauth_type=qq and the openid from
     * sp.getqquid(). With a blank oauth_type, only username and password are sent, unless openid
     * still holds a value from an earlier call.
     */
    private void login(final String phone, final String pwd) {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<String, String>();
        param.put("username", phone);
        param.put("password", pwd);
        if (StringUtils.notBlank(oauth_type)) {
            param.put("oauth_type", oauth_type);
            if (oauth_type.equals("weixin")) {
                openid = sp.getWxuid();
            } else if (oauth_type.equals("weibo")) {
                openid = sp.getWbuid();
            } else if (oauth_type.equals("qq")) {
                openid = sp.getqquid();
            }
        }
        if (StringUtils.notBlank(openid)) {
            param.put("openid", openid);
        }
        OkHttpUtils.post().params(param).url("https://service.example/apis/user/login").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure it shows a toast and closes the dialog, and nothing is
                // saved.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                // A null code is treated as a server error, and the body is not parsed any
                // further.
                String loginOperateCode = CommonUtils.responseCode(s);
                if (loginOperateCode == null) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                // message is read before the code check because it is the toast text for every
                // non-200 code.
                String mes = JSONObject.parseObject(s).getString("message");
                if (loginOperateCode.equals("200")) {
                    final JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                    String personalStatus = result.getString("status");
                    // The phone and password are saved for every status in a 200 reply, before the
                    // branch on status.
                    editor.putString("username", phone);
                    editor.commit();
                    sp.setPwd(pwd);
                    sp.setPhone(phone);
                    // Statuses "5" and "1" open their screens without calling finish, so this
                    // screen stays on the back stack, and only the final branch closes it.
                    if (personalStatus.equals("5")) {
                        Intent intent = new Intent(context, NoCompanyActivity.class);
                        intent.putExtra("userId", result.getString("id"));
                        startActivity(intent);
                    } else if (personalStatus.equals("1")) {
                        // 待审批
                        Intent intent = new Intent(context, WaitCheckActivity.class);
                        intent.putExtra("compName", result.getString("companyname"));
                        intent.putExtra("userId", result.getString("id"));
                        startActivity(intent);
                    } else {
                        // 登陆环信
                        EMChatManager.getInstance().login(phone, "YOUR_CHAT_PASSWORD", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                MyApplication.getInstance().setUserName(phone);
                                showLog("---------登陆聊天服务器成功！");
                                // If loading groups or conversations throws, the chat session is
                                // logged out on the UI thread and onSuccess returns early, which
                                // skips the nickname update.
                                try {
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showLog("");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DemoHXSDKHelper.getInstance().logout(true, null);
                                        }
                                    });
                                    return;
                                }
                                // 更新当前用户的nickname
                                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                                        result.getString("name"));
                                // A failed nickname update is only logged, and the login
                                // continues.
                                if (!updatenick) {
                                    Log.e("LoginActivity", "update current user nick fail");
                                }
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, final String message) {
                                // The toast is posted to the UI thread because the chat callback
                                // may run on another thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        });
                        String user_id = result.getString("user_id");
                        String company_id = result.getString("company_id");
                        String companyname = result.getString("companyname");
                        String head_pic = result.getString("head_pic");
                        String name = result.getString("name");
                        String work_status = result.getString("work_status");
                        String department_name = result.getString("department_name");
                        String is_admin = result.getString("is_admin");
                        String job = result.getString("job");
                        // The reply's "department" key is what gets stored as the department id.
                        String department_id = result.getString("department");
                        sp.setUserID(user_id);
                        sp.setWorkMoudular("");
                        sp.setCompany_id(company_id);
                        sp.setCompanyname(companyname);
                        sp.setAvatar("" + head_pic);
                        sp.setNoPreHeadPic(head_pic);
                        sp.setUserName(name);
                        sp.setWork_status(work_status);
                        sp.setDepartment_name(department_name);
                        sp.setIs_admin(is_admin);
                        sp.setjob(job);
                        sp.setDepartment_id(department_id);
                        ToastUtil.showToast(context, "", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so pressing Back in MainActivity does not
                        // return here.
                        finish();
                    }
                } else
                    ToastUtil.showToast(context, mes, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * These ids match the five listeners set by BindActivity$$ViewBinder, which forwards each tap
     * here.
     */
    @OnClick({R.id.rl_back, R.id.img_cleanPhone, R.id.img_cleanPwd, R.id.img_seePwd, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;
            case R.id.img_cleanPhone:
                etPhone.setText("");
                break;
            case R.id.img_cleanPwd:
                etPwd.setText("");
                break;
            case R.id.img_seePwd:
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // The cursor moves to the trimmed length, which never exceeds the text length,
                    // so with the text "ab " it lands at 2, before the trailing space.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());

                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.btn_login:
                String uname = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Accepts exactly 11 digits that start with 1 and then 3, 4, 5, 7 or 8:
                // "13812345678" passes and "12812345678" fails.
                if (!uname.matches("^[1][34578][0-9]{9}$")) {
                    ToastUtil.showToast(context, "输入的手机号有误", Toast.LENGTH_SHORT);
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                } else {
                    login(uname, pwd);
                }
                break;
        }
    }
}
