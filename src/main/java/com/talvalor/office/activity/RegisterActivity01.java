/*
 * Lets a user register a new company account by phone number, SMS code, password and company name,
 * with location and an optional third-party login attached. onCreate reads oauth_type from the
 * Intent, then initView starts the Baidu location client, whose callback keeps the latest fix in
 * bdLocation. Tapping the get-code button validates the phone number and calls getCode, which
 * stores the server-returned code in mCode and starts a countdown. The confirm button compares the
 * typed code against mCode before register posts the form, logs into the chat server, saves the
 * profile to SharedPutils and opens MainActivity on a cleared activity stack.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.utils.ActivityStack;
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

public class RegisterActivity01 extends BaseActivity implements BDLocationListener{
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
     * Created in initLocation and stopped in onDestroy; onDestroy assumes onCreate has already
     * created it.
     */
    private LocationClient mLocationClient;
    /**
     * Latest non-null fix from onReceiveLocation; stays null until the first fix arrives, and
     * register then sends no coordinates.
     */
    private BDLocation bdLocation;
    /**
     * Toggled on each eye-icon tap; the branch that runs depends on this flag, not on the field's
     * current transformation.
     */
    private boolean seePwd = false;
    private SharedPutils sp;
    private CountDown countDown;
    /**
     * mCode stays null until a send-code call returns 200, so until then every confirm attempt
     * ends in the wrong-code toast.
     */
    private String mCode,mobile;
    /**
     * oauth_type is replaced in onCreate by the Intent extra, which can be null when the caller
     * set none; openid is filled only in register.
     */
    private String oauth_type = "",openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register01);
        ButterKnife.bind(this);
        // Must run before any click, since register reads third-party ids and writes the profile
        // through sp.
        sp = SharedPutils.getPreferences(context);
        // Forwarded unchanged to RegisterActivity02 by the join-team link and sent to the server
        // by register.
        oauth_type = getIntent().getStringExtra("oauth_type");
        initView();
    }

    private void initView() {
        tvTitle.setText("注册账号");
        initEvent();
        initLocation();
    }

    private void initLocation() {
        // The application context is used because the client outlives individual views; the
        // listener is this activity, released in onDestroy.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu-style longitude/latitude, which register later sends as longi and
        // rati.
        option.setCoorType("bd09ll");//设置坐标系类型
        option.setIsNeedAddress(true); //表示需要获取当前位置详细地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度模式，GPS最优先，Batter。。。最省电，Device。。。网络
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        // Fixes arrive asynchronously in onReceiveLocation; nothing waits for them, so the user
        // can register before any fix.
        mLocationClient.start();
    }
    //定位
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix only shows a toast and keeps any earlier fix in bdLocation.
        if(bdLocation==null){
            ToastUtil.showToast(context,"定位失败，请检查网络",0);
        }else {
            this.bdLocation = bdLocation;
        }
    }
    private void initEvent() {
        //检查是否输入为空
        CheckEditForButton checkEditForButton = new CheckEditForButton(btnOk);
        checkEditForButton.addEditText(etPhone,etCode,etPwd,etCompyName);
        checkEditForButton.setListener(new EditTextChangeListener(){
            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent){
                    btnOk.setBackgroundResource(R.drawable.login_selector);
                }else {
                    btnOk.setBackgroundResource(R.drawable.substitute_bg_selectless);
                }
            }
        });
        // Each of the four focus listeners colours its own underline with the theme colour while
        // focused and gray otherwise.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                }else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPwdLine.setBackgroundResource(R.color.theme_1);
                }else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewCodeLine.setBackgroundResource(R.color.theme_1);
                }else {
                    viewCodeLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etCompyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewCompyLine.setBackgroundResource(R.color.theme_1);
                }else {
                    viewCompyLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.img_seePwd, R.id.tv_getCode, R.id.btn_ok, R.id.ll_call,R.id.tv_join_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回键
                finish();
                break;
            case R.id.img_seePwd:
                // setSelection puts the cursor after the trimmed text length, so the cursor stays
                // at the end after the transformation changes; with trailing spaces it lands
                // before them.
                if (seePwd){
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_getCode://获取验证码
                // The number is stored in the mobile field before validation, so it holds the last
                // tried value even when validation fails.
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)){
                    ToastUtil.showToast(context,"请输入手机号码",0);
                }else if(!mobile.matches("^[1][34578][0-9]{9}$")){
                    ToastUtil.showToast(context,"手机号码格式有误",0);
                }else {
                    // The wait dialog is dismissed by getCode's onError or onResponse, so each
                    // path of that request has to call dismissDialog.
                    showWaitDialog("",false,null);
                    getCode();
                }
                break;
            case R.id.btn_ok://确认
                // Checks run in order phone format, password length, code match; only the first
                // failing check shows its toast.
                mobile = etPhone.getText().toString().trim();
                if(!mobile.matches("^[1][34578][0-9]{9}$")){
                    ToastUtil.showToast(context,"手机号码格式有误",0);
                }else if(etPwd.getText().toString().trim().length()<6){
                    ToastUtil.showToast(context,"密码长度必须为6-18位字符或数字",0);
                }else if (mCode!=null&&mCode.equals(etCode.getText().toString().trim())){
                    showWaitDialog("",false,null);
                    register();
                }else {
                    ToastUtil.showToast(context,"验证码不正确",0);
                }
                break;
            case R.id.ll_call:
                Uri uri = Uri.parse("tel:4000000000");
                Intent intentc = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intentc);
                break;
            case R.id.tv_join_team://加入团队
                // finish() follows so back navigation from RegisterActivity02 does not return to
                // this form.
                Intent intentr = new Intent(this,RegisterActivity02.class);
                intentr.putExtra("oauth_type",oauth_type);
                startActivity(intentr);
                finish();
                break;
        }
    }

    private void getCode() {
        Map<String, String> params = new HashMap<>();
        // The first 10 digits of the millisecond clock give whole seconds: 1234567890123 becomes
        // "1234567890", and this same string is both sent and signed.
        String timestamp = ("" + System.currentTimeMillis()).substring(0,10);
        // Re-read from the field rather than the mobile field, so it matches what was just
        // validated in onClick.
        String mobile = etPhone.getText().toString().trim();
        params.put("mobile",mobile);
        params.put("flag","1");
        params.put("type","5");
        params.put("timestamp",timestamp);
        SmsUtil smsUtil = new SmsUtil();
        // The signature covers only the timestamp and the phone number; flag and type are sent
        // unsigned.
        String sign = smsUtil.Sign(timestamp,mobile);
        params.put("sign",sign);
        // The callback runs after the request completes; onError and onResponse both dismiss the
        // dialog opened in onClick.
        OkHttpUtils.get().params(params).url("http://app.service.example/apis/message/send-code03").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context,"请检查网络",0);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                // A null code means the response could not be read as the expected format, so
                // parsing stops before message or result are accessed.
                String code = CommonUtils.responseCode(s);
                if (code == null) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                    return;
                }
                String msg = JSONObject.parseObject(s).getString("message");
                if (code.equals("200")){
                    ToastUtil.showToast(context,"信息已发送",0);
                    // The returned code is kept in memory only and is lost if the activity is
                    // recreated, so the user would need to request a new code.
                    mCode = JSONObject.parseObject(s).getJSONObject("result").getString("code");//得到验证码存到临时数据
                    // A new CountDown is created for each successful send with 60000 ms total and
                    // 1000 ms steps on the get-code view; onDestroy cancels only the latest one.
                    countDown = new CountDown(tvGetCode, 60000L, 1000L);
                    countDown.start();
                }else {
                    ToastUtil.showToast(context,msg,0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering prevent further location callbacks into a destroyed activity.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
        // countDown is null when no code was sent successfully, hence the check.
        if (countDown!=null){
            countDown.cancel();
        }
    }

    private void register() {
        final String phone = etPhone.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // The code is sent along with the form, so the server receives the same value that was
        // already compared locally.
        params.put("mobile",phone);
        params.put("password",etPwd.getText().toString().trim());
        params.put("code",etCode.getText().toString().trim());
        params.put("type","1");
        params.put("name",etCompyName.getText().toString().trim());
        //定位可能尚未成功
        if (bdLocation!=null){
            params.put("longi",""+bdLocation.getLongitude());
            params.put("rati",""+bdLocation.getLatitude());
        }
        //判断是否来源第三方oauth_type：第三方类型，weixin微信，qq为QQ，weibo为微博
        if (StringUtils.notBlank(oauth_type)){//微信、微博、QQ
            params.put("oauth_type",oauth_type);
            if (oauth_type.equals("weixin")){
                openid = sp.getWxuid();
            }else if (oauth_type.equals("weibo")){
                openid = sp.getWbuid();
            }else if (oauth_type.equals("qq")){
                openid = sp.getqquid();
            }
        }
        // openid starts as an empty string, so it is sent only when a matching stored third-party
        // id was found.
        if (StringUtils.notBlank(openid)){
            params.put("openid",openid);
        }
        //日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        showLog(""+logParams);
        OkHttpUtils.post().params(params).url("https://app.service.example/apis/user/signup01").build().execute(new StringCallback() {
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
                // On 200, chat login starts asynchronously while the profile is saved and
                // MainActivity opened at once; chat success or failure never blocks or undoes the
                // registration.
                if (code.equals("200")){
                    final JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                    //登陆环信服务器
                    EMChatManager.getInstance().login(phone,"CHAT_PASSWORD_PLACEHOLDER",new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            MyApplication.getInstance().setUserName(phone);
                            showLog("---------登陆聊天服务器成功！");
                            try {
                                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                                // ** manually load all local groups and conversations
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLog("---------登陆聊天服务器失败！");
                                //加载群组或会话失败，退出聊天登录
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DemoHXSDKHelper.getInstance().logout(true,null);
                                    }
                                });
                                return;
                            }
                            //更新当前用户的nickname
                            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(result.getString("name"));
                            if (!updatenick) {
                                Log.e("LoginActivity", "update current user nick fail");
                            }
                        }
                        @Override
                        public void onError(int i, final String s) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showLog(s);
                                    ToastUtil.showToast(context,s,0);
                                }
                            });
                        }
                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                    // Every profile field is read as a string from result; a missing key yields
                    // null and is stored as given.
                    String user_id = result.getString("user_id");
                    String company_id = result.getString("company_id");
                    String companyname = result.getString("companyname");
                    String head_pic = result.getString("head_pic");
                    String name = result.getString("name");
                    String work_status = result.getString("work_status");
                    String department_name = result.getString("department_name");
                    String is_admin = result.getString("is_admin");
                    String job = result.getString("job");
                    String department_id = result.getString("department");
                    sp.setUserID(user_id);
                    sp.setWorkMoudular("");
                    sp.setCompany_id(company_id);
                    sp.setCompanyname(companyname);
                    // The avatar is stored as a full URL by prefixing the host, while
                    // setNoPreHeadPic keeps the raw path.
                    sp.setAvatar("http://app.service.example/"+head_pic);
                    sp.setNoPreHeadPic(head_pic);
                    sp.setUserName(name);
                    sp.setWork_status(work_status);
                    sp.setDepartment_name(department_name);
                    sp.setIs_admin(is_admin);
                    sp.setjob(job);
                    sp.setDepartment_id(department_id);
                    ToastUtil.showToast(context,"注册成功",0);
                    Intent intent = new Intent(context,MainActivity.class);
                    // Finishing all tracked activities before starting MainActivity leaves it as
                    // the only screen, so back does not return to registration.
                    ActivityStack.getInstance().finishAllActivity();
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(context,msg,0);
                }
            }
        });
    }

}
