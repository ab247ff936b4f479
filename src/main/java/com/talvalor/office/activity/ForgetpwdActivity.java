/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password, then submits. A successful send-code response stores the server's code
 * in mCode and starts a countdown on the get-code label. The submit click checks phone format,
 * password length and that the typed code equals mCode before calling upDatepwd. Both network
 * calls show a wait dialog first and close it in every callback. On a successful reset the
 * activity closes itself.
 */
package com.talvalor.office.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.utils.CheckEditForButton;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.CountDown;
import com.talvalor.office.utils.SmsUtil;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetpwdActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.view_phone_line)
    View viewPhoneLine;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.view_code_line)
    View viewCodeLine;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.img_seePwd)
    ImageView imgSeePwd;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.view_pwd_line)
    View viewPwdLine;
    @Bind(R.id.btn_ok)
    Button btnOk;
    /**
     * Re-read from the phone field on each get-code click, submit click and in upDatepwd, so it
     * always holds the latest trimmed input.
     */
    private String mobile;//手机号码
    private String mpwd;//密码
    private CountDown countDown;//倒计时
    /**
     * Stays null until a send-code response returns 200, so submit cannot pass the code check
     * before a code has been sent.
     */
    private String mCode;//验证码
    /**
     * True while the password is masked, meaning the next eye click will reveal it; it starts true
     * to match the field's masked state.
     */
    private boolean seePwd = true; //是否显示密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // Must follow setContentView, since binding looks up the @Bind views in the inflated
        // layout; before it every bound field is null.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("忘记密码");
        initEvent();
    }

    private void initEvent() {
        // Watches the phone, code and password fields together; the listener only swaps btnOk's
        // background between the active and inactive drawables.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btnOk);
        checkEditForButton.addEditText(etPhone,etCode, etPwd);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent) {
                    btnOk.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnOk.setBackgroundResource(R.drawable.substitute_bg_selectless);
                }
            }
        });
        //监听手机号码彩条
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each of the three fields colors its own underline with the theme color while
                // focused and gray otherwise.
                if (hasFocus) {
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        //监听密码彩条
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

        //监听验证码彩条
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewCodeLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewCodeLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.img_seePwd, R.id.tv_getCode, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_seePwd:
                if (seePwd){
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end; because of trim, trailing spaces leave it just before them.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_getCode://获取验证码
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)){
                    ToastUtil.showToast(context,"请输入手机号码",0);
                    return;
                }else if (!mobile.matches("^[1][34578][0-9]{9}$")){
                    ToastUtil.showToast(context,"手机号码格式有误",0);
                    return;
                }else {
                    // Not cancelable; getCode's callbacks dismiss it on both error and response.
                    showWaitDialog("", false, null);
                    getCode();
                }
                break;
            case R.id.btn_ok:
                mobile = etPhone.getText().toString().trim();

                if (!mobile.matches("^[1][34578][0-9]{9}$")) {
                    ToastUtil.showToast(context, "手机号码格式有误", 0);
                } else if (etPwd.getText().toString().trim().length() < 6){
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", 0);
                } else if (null == mCode || !(mCode.equals(etCode.getText().toString().trim()))){
                    ToastUtil.showToast(context,"验证码不正确",0);
                } else {
                    showWaitDialog("", false, null);
                    upDatepwd();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is only created after a successful send, so it may still be null here.
        if (countDown != null) countDown.cancel();
    }

    //发送验证码
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        // currentTimeMillis has 13 digits, so keeping the first 10 drops the milliseconds and
        // leaves whole seconds.
        String timestamp = (System.currentTimeMillis() + "").substring(0, 10);

        String mobile = etPhone.getText().toString().trim();
        params.put("mobile", mobile);
        params.put("flag", "0");
        params.put("type", "5");
        params.put("timestamp", timestamp);
        // The signature is computed from the same timestamp and mobile strings sent in the
        // request, so all three must stay in step.
        params.put("sign", new SmsUtil().Sign(timestamp, mobile));
        OkHttpUtils.get()
                .params(params)
                .url("http://api.service.example/apis/message/send-code03")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, "请检查网络", 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog(s);
                        // Dismissed before any parsing so the dialog closes even when the code
                        // check below returns early.
                        dismissDialog();
                        String code = CommonUtils.responseCode(s);
                        // CommonUtils.responseCode yields null when no status can be read, which
                        // is shown as a generic server error.
                        if (code == null) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                            return;
                        }
                        String msg = JSONObject.parseObject(s).getString("message");

                        if (code.equals("200")) {
                            ToastUtil.showToast(context, "信息已发送", 0);
                            // Kept as mCode for the later match in the submit click.
                            mCode = JSONObject.parseObject(s).getJSONObject("result").getString("code");
                            // Built with 60000 ms and 1000 ms against the get-code label; a new
                            // object is made for each successful send.
                            countDown = new CountDown(tvGetCode,60000L,1000L);
                            countDown.start();
                        } else {
                            ToastUtil.showToast(context, msg, 0);
                        }
                    }
                });
    }

    //修改密码
    private void upDatepwd() {
        mobile = etPhone.getText().toString().trim();
        // Replaces mCode with the typed value, which the submit check has already required to
        // equal it.
        mCode = etCode.getText().toString().trim();
        mpwd = etPwd.getText().toString().trim();
        Map<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("password",mpwd);
        params.put("code",mCode);
        // The reset carries mobile, new password and code as POST parameters; only a 200 status
        // counts as success.
        OkHttpUtils.post()
                .params(params)
                .url("https://api.service.example/apis/user/reset-password")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context,"请检查网络",0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog(s);
                        dismissDialog();
                        String code = CommonUtils.responseCode(s);
                        if (code == null) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                            return;
                        }
                        String msg = JSONObject.parseObject(s).getString("message");
                        if (code.equals("200")){
                            ToastUtil.showToast(context,"密码修改成功",0);
                            // Closing returns to the previous screen; on any other status the
                            // screen stays open with the server's message shown.
                            finish();
                        }else {
                            ToastUtil.showToast(context,msg,0);
                        }
                    }
                });
    }
}
