/*
 * Registration screen that creates a new account together with a new company. The user requests an
 * SMS code, and the code returned in that reply is kept in a field. On submit, the phone format,
 * password length and typed code are checked against that kept code before the signup request is
 * posted. The signup request can carry a third-party login type and its stored id, both passed in
 * through the launching Intent. A successful signup opens the waiting screen with the returned
 * company name and user id, then closes this one.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.SmsUtil;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建公司&创建账号
 */
public class RegisterActivity02 extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields from activity_register02, so none of
     * them may be touched before that call.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_join_team)
    TextView tvJoinTeam;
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
    @Bind(R.id.et_compy_name)
    EditText etCompyName;
    @Bind(R.id.ll_compy)
    LinearLayout llCompy;
    @Bind(R.id.view_compy_line)
    View viewCompyLine;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Toggled by the img_seePwd click: while false, the next tap masks the password and sets it
     * true; while true, the next tap shows the text and sets it false.
     */
    private boolean seePwd = false;//是否查看密码.默认为否
    private String mobile;//手机号码
    /**
     * Filled only by a successful getCode reply; stays null until then, which makes the btn_ok
     * check reject any typed code.
     */
    private String mCode;//服务器返回的验证码
    private CountDown countDown;//倒计时

    /**
     * Comes from the launching Intent's "oauth_type" extra and can be null when the extra is
     * absent; StringUtils.notBlank guards it before use in register.
     */
    private String oauth_type="";
    private SharedPutils sp;
    /**
     * Starts empty and is only overwritten in register when oauth_type is one of weixin, weibo or
     * qq; the value then stays in the field for any later register call.
     */
    private String openid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register02);
        ButterKnife.bind(this);
        // The extra is also handed on unchanged when the user switches to RegisterActivity01
        // through tv_join_team.
        oauth_type= getIntent().getStringExtra("oauth_type");
        sp= SharedPutils.getPreferences(context);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle.setText("注册账号");
        oauth_type= getIntent().getStringExtra("oauth_type");
        initEvent();
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {

        //根据输入框状态改变颜色
        CheckEditForButton checkEditForButton = new CheckEditForButton(btnOk);
        // All four inputs are watched together; the listener below receives whether every one of
        // them has content.
        checkEditForButton.addEditText(etPhone, etCode, etPwd, etCompyName);
        // Only swaps the button background; the button stays clickable either way, so onClick does
        // its own validation.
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

        // Each input's underline view takes the theme colour while the input has focus and reverts
        // to gray when focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                }else{
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPwdLine.setBackgroundResource(R.color.theme_1);
                }else{
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewCodeLine.setBackgroundResource(R.color.theme_1);
                }else{
                    viewCodeLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });

        etCompyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewCompyLine.setBackgroundResource(R.color.theme_1);
                }else{
                    viewCompyLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // Takes the first ten digits of the millisecond clock, which gives whole seconds, e.g.
        // 1700000000123 becomes "1700000000"; the same string is both sent and signed.
        String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
        String mobile = etPhone.getText().toString().trim();

        params.put("mobile", mobile);
        params.put("flag", "1");
        params.put("type","5");
        params.put("timestamp", timestamp);
        // The signature is built from the exact timestamp and trimmed mobile sent in params, so
        // those two values must not change after this line.
        params.put("sign", new SmsUtil().Sign(timestamp, mobile));

        OkHttpUtils.get()
                .params(params)
                .url("http://api.teamwork.example/apis/message/send-code03")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                // A null result is treated as an unreadable reply; returning here avoids parsing
                // "message" from it.
                String code = CommonUtils.responseCode(response);
                if (code == null) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    ToastUtil.showToast(context, "信息已发送", Toast.LENGTH_SHORT);

                    // This is the value btn_ok later compares the typed code against.
                    mCode = JSONObject.parseObject(response).getJSONObject("result").getString("code");

                    //倒计时
                    countDown = new CountDown(tvGetCode, 60 * 1000, 1000);
                    // The countdown is given the code button with 60 * 1000 and 1000; each
                    // successful reply creates a new one, and the field keeps only the latest for
                    // onDestroy to cancel.
                    countDown.start();

                } else {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }


            }
        });

    }

    /**
     * 注册账号
     */

    private void register() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("password", etPwd.getText().toString().trim());
        params.put("code", etCode.getText().toString().trim());
        params.put("type", "1");//1是创建公司;2是加入公司
        params.put("company_id", etCompyName.getText().toString().trim());//公司的名称
        // The login type is sent as given, but only weixin, weibo and qq select a stored id; any
        // other type sends no openid unless an earlier call already set one.
        if(StringUtils.notBlank(oauth_type)){
            params.put("oauth_type",oauth_type);
            if(oauth_type.equals("weixin")){openid=sp.getWxuid();}
            else if(oauth_type.equals("weibo")){openid=sp.getWbuid();}
            else if(oauth_type.equals("qq")){openid=sp.getqquid();}
        }

        if(StringUtils.notBlank(openid)){
            params.put("openid",openid);
        }

        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        // Removing the key from a copy keeps the password in params, which the POST below still
        // needs.
        logParams.remove("password");
        showLog(""+logParams);
        OkHttpUtils.post()
                .params(params)
                .url("https://api.teamwork.example/apis/user/signup01")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                String code = CommonUtils.responseCode(response);
                if (code == null) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    // Reads companyname and id from the "result" object; both are passed on to
                    // WaitCheckActivity.
                    JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                    Intent intent = new Intent(context, WaitCheckActivity.class);

                    intent.putExtra("compName", result.getString("companyname"));
                    intent.putExtra("userId", result.getString("id"));
                    startActivity(intent);
                    // Finishing here keeps Back on the waiting screen from returning to this form.
                    finish();
                } else {

                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }


            }
        });

    }

    /**
     * One handler serves every clickable view; the view id decides the action.
     */
    @OnClick({R.id.rl_back, R.id.img_seePwd, R.id.tv_getCode, R.id.btn_ok, R.id.ll_call, R.id.tv_join_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_seePwd:
                // Both branches move the cursor to the end, because swapping the transformation
                // method would otherwise leave the selection where it was.
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_getCode:
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
                } else {
                    // Accepts 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8,
                    // e.g. "13812345678" passes and "12812345678" fails.
                    if (mobile.matches("^[1][34578][0-9]{9}$")) {//手机号的正则表达式
                        getCode();
                    } else {
                        ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btn_ok:
                mobile = etPhone.getText().toString().trim();
                // The same pattern as for the code request is applied again, since the number may
                // have been edited after a code was sent.
                if (mobile.matches("^[1][34578][0-9]{9}$")) {
                    // Only a minimum of 6 characters, counted after trimming, is checked here; no
                    // upper limit is enforced.
                    if (etPwd.getText().toString().trim().length() < 6) {
                        ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                    } else {
                        // A null mCode, meaning no successful getCode reply yet, falls to the
                        // error toast as well.
                        if (mCode != null&&mCode.equals(etCode.getText().toString().trim())) {
                            register();
                        } else {
                            ToastUtil.showToast(context, "验证码不正确", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.ll_call:
                // ACTION_DIAL only opens the dialer with this number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);

                break;
            case R.id.tv_join_team:
                // Hands the same oauth_type over and finishes this screen, so the two registration
                // screens replace each other rather than stacking.
                Intent intentt= new Intent(this,RegisterActivity01.class);
                intentt.putExtra("oauth_type",oauth_type);
                startActivity(intentt);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is null if no code was ever sent successfully; otherwise the latest countdown
        // is stopped along with the screen.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
