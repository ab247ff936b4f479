/*
 * Drives sign-in for the office app: a phone-and-password form and three third-party authorization
 * buttons each lead to a server login whose JSON reply is handled in the same way. A reply with
 * code "200" is routed by its result status: "5" opens the no-company screen, "1" opens the
 * waiting-for-review screen, and any other status starts a chat-server login, copies the profile
 * into SharedPutils and replaces this screen with MainActivity. Third-party sign-in first stores
 * the provider name in oauth_type, which otherLogin reads later, so the field must be set before
 * authorization starts. The last phone used for a password login is kept in a private preferences
 * file and refilled on the next launch.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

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
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_wb)
    ImageView ivWb;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Toggle state for the password eye icon. It starts false, so the first tap takes the else
     * branch and masks the field (icon_pwd_off), setting it true; the next tap shows plain text
     * again (icon_pwd_on) and sets it back to false.
     */
    private boolean seePwd = false;
    private SharedPutils sp;
    /**
     * Private "disOFFICE" preferences, used here only for the last successful phone under
     * "username"; onCreate reads it and login writes it through editor.
     */
    private SharedPreferences msharepre;
    private SharedPreferences.Editor editor;
    private UMShareAPI mShareAPI;
    /**
     * Provider name of the current third-party attempt ("qq", "weixin" or "weibo"). It stays empty
     * until an icon is tapped, and is sent as oauth_type to the openid login and on to
     * OtherLoginActivity.
     */
    private String oauth_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before initEvent, which attaches listeners to the injected views.
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        initEvent();
        // None of the listeners attached in initEvent use sp, so creating it afterwards is fine;
        // the click and network callbacks that do use it only fire once the user interacts.
        sp = SharedPutils.getPreferences(context);
        msharepre = context.getSharedPreferences("disOFFICE", MODE_PRIVATE);
        editor = msharepre.edit();
        // Prefills the phone field with the number saved after the last successful password login;
        // a blank or missing value leaves the field empty.
        String phone = msharepre.getString("username", "");
        if (StringUtils.notBlank(phone)) {
            etPhone.setText(phone);
        }
    }

    /**
     * Wires the purely visual behaviour of the form: each underline colour follows focus, each
     * clear icon shows only while its field has text, and the login button background switches
     * between the two drawables according to the flag CheckEditForButton passes to allHasContent.
     * Input validation happens in onClick, not here.
     */
    private void initEvent() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPwdLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs after every edit, including the setText("") done by the clear icon, so
                // clearing a field also hides its icon again.
                if (TextUtils.isEmpty(s)) {
                    imgCleanPhone.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    imgCleanPwd.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The tracker watches both fields and only swaps the button's drawable through the
        // listener below; the button stays clickable, and onClick does the real checks.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btnLogin);
        checkEditForButton.addEditText(etPhone, etPwd);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent) {
                    btnLogin.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.substitute_bg_selectless);
                }
            }
        });
    }


    /**
     * Password login: POSTs username and password as params and shows a wait dialog that both
     * callbacks dismiss. On code "200" the phone is saved for prefilling, and together with the
     * password into SharedPutils, before the status is checked, so all three status branches keep
     * the credentials. Any other code shows the server's "message" text.
     */
    private void login(final String phone, final String pwd) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", phone);
        params.put("password", pwd);

        OkHttpUtils.post().
                params(params).url("https://server.example/apis/user/login")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        // The dialog is dismissed before parsing so it closes on every path,
                        // including the null-code return just below.
                        dismissDialog();
                        // A null code sends the user the generic server error, and nothing is
                        // stored or opened.
                        String code = CommonUtils.responseCode(response);
                        if (code == null) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            return;
                        }
                        // The message is read up front but only the failure branch at the end
                        // shows it.
                        String msg = JSONObject.parseObject(response).getString("message");
                        if (code.equals("200")) {//登录成功
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            String status = result.getString("status");
                            editor.putString("username", phone);
                            editor.commit();
                            sp.setPwd(pwd);
                            sp.setPhone(phone);
                            // Status "5" means registered but not yet in a company. Only the user
                            // id is passed on, and this activity is not finished, so it stays in
                            // the back stack.
                            if (status.equals("5")) {//注册未进公司
                                Intent intent = new Intent(context, NoCompanyActivity.class);
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);
                            } else if (status.equals("1")) {//等待审核

                                // Status "1" means waiting for approval. The company name and user
                                // id go to the waiting screen, and again this activity is not
                                // finished.
                                Intent intent = new Intent(context, WaitCheckActivity.class);
                                intent.putExtra("compName", result.getString("companyname"));
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);

                            }else {//可以进入

                                // The chat login is asynchronous. The code after this call stores
                                // the profile and opens MainActivity without waiting, so a chat
                                // failure only shows a toast and does not undo the office login.
                                // The chat account name is the phone number, and every user signs
                                // in with the same fixed chat password.
                                EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        MyApplication.getInstance().setUserName(phone);
                                        showLog("---------登陆聊天服务器成功！");
                                        // Local groups and conversations are loaded only after the
                                        // chat login succeeds. If loading throws, the chat session
                                        // is logged out on the UI thread and the nickname update
                                        // below is skipped.
                                        try {
                                            // 加载所有本地群和会话
                                            EMGroupManager.getInstance().loadAllGroups();
                                            EMChatManager.getInstance().loadAllConversations();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showLog("---------登陆聊天服务器失败！");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DemoHXSDKHelper.getInstance().logout(true, null);
                                                }
                                            });
                                            return;
                                        }

                                        // update current user's display name
                                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(result.getString("name"));
                                        // A failed nickname update is only logged; the chat
                                        // session stays signed in.
                                        if (!updatenick) {
                                            Log.e("LoginActivity", "update current user nick fail");
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String description) {
                                        // The SDK's error description is posted to the UI thread
                                        // so the toast is shown there whatever thread the callback
                                        // runs on.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(context, description, Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int arg0, String arg1) {
                                    }
                                });
                                // Each profile field is read from the same result object;
                                // fastjson's getString gives null for a key missing from the
                                // reply.
                                String user_id = result.getString("user_id");//用户ID
                                String company_id = result.getString("company_id");//公司ID
                                String companyname = result.getString("companyname");//公司名称
                                String head_pic = result.getString("head_pic");//头像
                                String name = result.getString("name");//名称
                                String work_status = result.getString("work_status");
                                String department_name = result.getString("department_name");//部门名称
                                String is_admin = result.getString("is_admin");//是否是管理员
                                String job = result.getString("job");//获取job
                                String department_id = result.getString("department");//部门id
                                sp.setUserID(user_id);
                                // Resets the stored work module to an empty string at every full
                                // login.
                                sp.setWorkMoudular("");
                                sp.setCompany_id(company_id);
                                sp.setCompanyname(companyname);
                                // The avatar is stored twice: once prefixed with the server host,
                                // and once as the bare path returned in head_pic.
                                sp.setAvatar("http://server.example/"+head_pic);
                                sp.setNoPreHeadPic(head_pic);
                                sp.setUserName(name);
                                sp.setWork_status(work_status);
                                sp.setDepartment_name(department_name);
                                sp.setIs_admin(is_admin);
                                sp.setjob(job);
                                sp.setDepartment_id(department_id);
                                ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen, so Back from MainActivity
                                // does not return here; the two status branches above leave it
                                // open.
                                finish();

                            }
                        } else {//登录失败
                            ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * One handler for every tappable view, dispatched by view id.
     */
    @OnClick({R.id.img_cleanPhone, R.id.img_cleanPwd, R.id.img_seePwd, R.id.btn_login, R.id.tv_register, R.id.tv_forgetPwd, R.id.iv_qq, R.id.iv_wx, R.id.iv_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cleanPhone:
                etPhone.setText("");
                break;
            case R.id.img_cleanPwd:
                etPwd.setText("");
                break;
            case R.id.img_seePwd:
                // Trace: with seePwd true, the field switches to plain text and the flag clears;
                // with it false, the field is masked and the flag is set. The flag is therefore
                // true exactly while the text is masked.
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // Moves the cursor to the end after the transformation changes. The length
                    // comes from the trimmed text, so for a password ending in spaces the cursor
                    // lands before those spaces.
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
                // Accepts exactly 11 digits that start with 1 and whose second digit is 3, 4, 5, 7
                // or 8: "13812345678" passes, "12812345678" fails on the second digit, and
                // "1381234567" fails on length.
                if (!uname.matches("^[1][34578][0-9]{9}$")) {
                    ToastUtil.showToast(context, "输入的手机号有误", Toast.LENGTH_SHORT);
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                } else {
                    // Both values are trimmed, so leading or trailing spaces never reach the
                    // server.
                    login(uname, pwd);
                }
                break;
            case R.id.tv_register:
                //注册
                startActivity(new Intent(this, RegisterActivity01.class));
                break;
            case R.id.tv_forgetPwd:
                //忘记密码
                startActivity(new Intent(this, ForgetpwdActivity.class));
                break;
            case R.id.iv_qq:

                // oauth_type is assigned before doOauthVerify because otherLogin reads this field,
                // not the share_media argument, once the authorization result arrives.
                oauth_type = "qq";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_wx:

                oauth_type = "weixin";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_wb:

                oauth_type = "weibo";
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }


    /**
     * Receives the outcome of doOauthVerify. Only onComplete goes on to the server login; start
     * does nothing, and error and cancel just show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            String uid = "";
            // The WeChat id is cached: once stored, later authorizations reuse it and ignore the
            // new map, while QQ and Weibo overwrite their stored id every time. QQ and WeChat read
            // the "unionid" entry; the Weibo branch, which is the fallback for any other platform,
            // reads "uid".
            if (share_media == SHARE_MEDIA.WEIXIN) {//微信登录
                if (StringUtils.notBlank(sp.getWxuid())) {
                    uid = sp.getWxuid();
                } else {
                    uid = map.get("unionid");
                    sp.setWxuid(uid);
                }
            } else if (share_media == SHARE_MEDIA.QQ) {//QQ 登录
                uid = map.get("unionid");
                sp.setqquid(uid);
            } else {//微博登录
                uid = map.get("uid");
                sp.setWbuid(uid);
            }
            // Records the provider from the field set at tap time, before the id is checked, so it
            // is saved even when no login request follows.
            sp.setLogintype(oauth_type);
            // The catch only covers exceptions thrown while starting the request; errors from the
            // request itself arrive in otherLogin's own callback.
            try {
                // A blank or missing id stops here, and the user sees nothing beyond the earlier
                // success toast.
                if (StringUtils.notBlank(uid)) {
                    otherLogin(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    //第三方登录
    private void otherLogin(final String uid) {
        // Third-party login: sends oauth_type and the provider id as query params of a GET, with
        // no wait dialog. Code "200" follows the same status routing as login, except that the
        // phone comes from the reply's "mobile" field and no password is stored. Code "400" opens
        // OtherLoginActivity with the provider name, and any other code is ignored without a
        // message.
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_type", oauth_type);
        params.put("openid", uid);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url("http://server.example/apis/user/login-by-openid");

        getBuilder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // As in the password path, a null code shows the generic server error and
                        // stops.
                        String code = CommonUtils.responseCode(response);
                        if (code == null) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            return;
                        }
                        if (code.equals("200")) {//登录成功
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            String status = result.getString("status");
                            final String phone = result.getString("mobile");
                            // The mobile from the reply replaces the stored phone, but the
                            // "disOFFICE" prefill is not updated on this path.
                            sp.setPhone(phone);
                            if (status.equals("5")) {//注册未进公司
                                Intent intent = new Intent(context, NoCompanyActivity.class);
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);
                            } else if (status.equals("1")) {//等待审核

                                Intent intent = new Intent(context, WaitCheckActivity.class);
                                intent.putExtra("compName", result.getString("companyname"));
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);

                            }else {//可以进入

                                // Same asynchronous chat login as in login, keyed by the reply's
                                // mobile number, so the same user gets the same chat account
                                // whichever way they sign in.
                                EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        MyApplication.getInstance().setUserName(phone);
                                        showLog("---------登陆聊天服务器成功！");
                                        try {
                                            // 加载所有本地群和会话
                                            EMGroupManager.getInstance().loadAllGroups();
                                            EMChatManager.getInstance().loadAllConversations();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showLog("---------登陆聊天服务器失败！");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DemoHXSDKHelper.getInstance().logout(true, null);
                                                }
                                            });
                                            return;
                                        }

                                        // update current user's display name
                                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(result.getString("name"));
                                        if (!updatenick) {
                                            Log.e("LoginActivity", "update current user nick fail");
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String description) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(context,description,Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int arg0, String arg1) {
                                    }
                                });

                                // This profile copy mirrors the password path field for field, so
                                // a change to one block needs the same change in the other.
                                String user_id = result.getString("user_id");//用户ID
                                String company_id = result.getString("company_id");//公司ID
                                String companyname = result.getString("companyname");//公司名称
                                String head_pic = result.getString("head_pic");//头像
                                String name = result.getString("name");//名称
                                String work_status = result.getString("work_status");
                                String department_name = result.getString("department_name");//部门名称
                                String is_admin = result.getString("is_admin");//是否是管理员
                                String job = result.getString("job");//获取job
                                String department_id = result.getString("department");//部门id

                                sp.setUserID(user_id);
                                sp.setWorkMoudular("");
                                sp.setCompany_id(company_id);
                                sp.setCompanyname(companyname);
                                sp.setAvatar("http://server.example/"+head_pic);
                                sp.setNoPreHeadPic(head_pic);
                                sp.setUserName(name);
                                sp.setWork_status(work_status);
                                sp.setDepartment_name(department_name);
                                sp.setIs_admin(is_admin);
                                sp.setjob(job);
                                sp.setDepartment_id(department_id);
                                ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                finish();

                            }

                        } else if (code.equals("400")) {//登录失败
                            // Only a "400" reply reaches this branch; the provider name travels
                            // along so the next screen knows which authorization was used.
                            Intent intent = new Intent(context, OtherLoginActivity.class);
                            intent.putExtra("oauth_type", oauth_type);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which is how the provider's authorization reply
        // reaches umAuthListener; without this call the third-party buttons would not complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
