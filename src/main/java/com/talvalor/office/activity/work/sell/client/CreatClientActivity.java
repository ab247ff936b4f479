/*
 * Shows a form for creating a new personal client or editing an existing one, and sends the
 * entered values to the server as a form POST. When a client id arrives in the launching intent,
 * the screen first loads that client's details and fills the form from them. Dialog pickers,
 * toggle icons and an event subscription hold the coded values the form sends: level letter,
 * follow-up state, source, sex, VIP flag and city code. Saving checks required fields, picks the
 * create or edit request depending on whether a client id is present, then posts an event string
 * and closes on a 200 code.
 */
package com.talvalor.office.activity.work.sell.client;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Field state is read in two directions: onClick, the dialogs, getcity and the detail load write
 * the coded values, and creatClent or editClent read them all when building the request.
 */
public class CreatClientActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_follow_state)
    TextView tvFollowState;
    @Bind(R.id.ll_follow_state)
    LinearLayout llFollowState;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.et_zw)
    EditText etZw;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_zj)
    EditText etZj;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_clinet_type)
    TextView tvClinetType;
    @Bind(R.id.ll_client_type)
    LinearLayout llClientType;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_wz)
    EditText etWz;
    @Bind(R.id.tv_kh_from)
    TextView tvKhFrom;
    @Bind(R.id.ll_kh_from)
    LinearLayout llKhFrom;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Coded sex sent to the server: 1 or 2. It starts at 1 to match the default icon, and every
     * tap on the sex icon flips it.
     */
    private String sex = "1";
    /**
     * VIP flag sent as is_vip: 1 or 0. It starts at 1 and flips on each tap of the VIP icon.
     */
    private String vip = "1";
    private SharedPutils sp;
    /**
     * Source code sent to the server: a 1-based index into statestrings, or the server's source_id
     * when editing. It stays empty if no source is picked.
     */
    private String kh_from = "";//客户来源
    /**
     * Display list for the source picker. Its order sets the code that is sent, so reordering it
     * changes the meaning of stored values.
     */
    private String[] statestrings = {"网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告", "电视媒体广告", "合作伙伴", "员工介绍", "其他"};
    /**
     * Follow-up state labels. A state code n is shown as entry n-1, both when picking and when
     * loading details, so the order must match the server's numbering.
     */
    private String[] folowtitles = {"初访", "意向", "报价", "成交", "暂时搁浅", "未成交"};
    /**
     * Follow-up state code sent as custorm_status; it stays empty until the user picks a state or
     * a detail load sets it.
     */
    private String folowstate = "";
    /**
     * Level labels; only the first character of each label is sent as the level code.
     */
    private String[] Level = {"A(重要客户)", "B(普通客户)", "C(潜在客户)"};
    /**
     * Level code sent to the server. It starts at C, so a new client saved without opening the
     * level picker is sent as level C.
     */
    private String Levelstate = "C";
    /**
     * Non-blank only in edit mode. That one value picks the title, the detail load and the edit
     * request over the create request.
     */
    private String custorm_id = "";
    /**
     * City code filled by a city event or a detail load. It is sent as empty when the user never
     * chooses a city.
     */
    private String city_code="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientcreat);
        // Binding must come before initView, which writes into the bound title and right-hand
        // views.
        ButterKnife.bind(this);
        // Registered before any city picker can be opened, so the CityEntity event reaches
        // getcity; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }
    private void initView() {
        // A null or blank extra means create mode. The rest of the screen checks this with
        // notBlank, so both null and an empty string count as new.
        custorm_id = getIntent().getStringExtra("custorm_id");
        sp = SharedPutils.getPreferences(context);
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // In edit mode the detail request starts right away; the form stays empty until its
        // response fills it.
        if (StringUtils.notBlank(custorm_id)){
            tvTitle.setText("编辑客户");
            getClueDetails();
        }else {
            tvTitle.setText("新建客户");
        }

    }

    /**
     * Receives the city picked in the province picker, which is started with plain startActivity
     * and so returns nothing through onActivityResult. The code is kept for the request and the
     * name is shown.
     */
    @Subscribe
    public void getcity(CityEntity cityEntity){
        city_code=cityEntity.getCity_code();
        tvCity.setText(cityEntity.getCity_name());
    }

    /**
     * Single handler for all nine tappable views bound in the binder. An id added to the layout
     * needs both a binding there and a case here.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.iv_sex, R.id.iv_vip, R.id.ll_follow_state, R.id.ll_client_type, R.id.ll_city,R.id.iv_location, R.id.ll_kh_from})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Required fields are checked in order, and only the first missing one is
                // reported. Phone, company name and follow-up state are checked only once the name
                // is present.
                if (StringUtils.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入姓名", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etPhone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
                }else if (StringUtils.isBlank(etCompanyName.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入公司名称",Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(tvFollowState.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择跟进状态", Toast.LENGTH_SHORT);
                } else {
                    // Same test as in initView, so the request type always matches the title the
                    // user saw.
                    if (StringUtils.notBlank(custorm_id)){
                        editClent();
                    }else {
                        creatClent();
                    }
                }
                break;
            case R.id.iv_sex:
                // Any value other than 1, including a value loaded from the server, switches to 2
                // on the first tap.
                if ("1".equals(sex)) {
                    sex = "2";
                    ivSex.setImageResource(R.drawable.check_women);
                } else {
                    sex = "1";
                    ivSex.setImageResource(R.drawable.check_man);
                }
                break;
            case R.id.iv_vip:
                // Any value other than 1 switches to 1; a 1 switches to 0.
                if ("1".equals(vip)) {
                    vip = "0";
                    ivVip.setImageResource(R.drawable.check_false);
                } else {
                    vip = "1";
                    ivVip.setImageResource(R.drawable.check_true);
                }
                break;
            case R.id.ll_follow_state:
                showfollowstateDialog();
                break;
            case R.id.ll_client_type:
                showlevelDialog();
                break;
            case R.id.ll_city:
                // No request code is used, because the chosen city comes back through the getcity
                // event, not an activity result.
                Intent intent=new Intent(context, SelectProvinceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_location:
                Intent intentl=new Intent(context,CityPoiSearchActivity.class);
                // Request code 101 is the only one handled in onActivityResult, where the returned
                // address is put into the address field.
                startActivityForResult(intentl,101);
                break;
            case R.id.ll_kh_from:
                showstateDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 101:
                // A null result, for example when the search screen is left without a choice,
                // leaves the address field unchanged.
                if (data!=null) {
                    etAddress.setText(data.getStringExtra("address"));
                    // Puts the cursor after the inserted address so further typing appends to it.
                    etAddress.setSelection(data.getStringExtra("address").length());
                }
                break;
        }
    }

    /**
     * 新建个人客户
     */
    public void creatClent() {
        // The wait dialog is not cancelable and stays up until one of the two callbacks dismisses
        // it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());//当前登录用户id
        params.put("company_id", sp.getCompany_id());//当前所在公司id
        params.put("username", etName.getText().toString().trim());//姓名
        params.put("level", Levelstate);//客户级别
        params.put("sex", sex);//客户性别 1：男 2 ：女
        params.put("mobile", etPhone.getText().toString().trim());//客户手机号
        params.put("address_code", city_code);//城市编码
        params.put("company_name", etCompanyName.getText().toString().trim());//公司名称
        params.put("position", etZw.getText().toString().trim());//职位名称
        params.put("website", etWz.getText().toString().trim());//网址
        params.put("landline_num", etZj.getText().toString().trim());//座机号码
        params.put("company_address", etAddress.getText().toString().trim());//客户详细地址
        params.put("qq", etQq.getText().toString().trim());//qq号码
        params.put("weixin", etWx.getText().toString().trim());//微信号
        params.put("email", etEmail.getText().toString().trim());//邮件号码
        params.put("source", kh_from);//客户来源
        // The review status is always sent as 1 for both create and edit.
        params.put("status", "1");//审核状态
        params.put("custorm_status", folowstate);//跟进状态
        params.put("remark", etDesc.getText().toString().trim());//备注
        params.put("is_vip", vip);//是否为VIP客户  1：有效  0：无效
        showLog("" + params);
        ((PostFormBuilder) OkHttpUtils.post().url("http://app.crm.example/apis/crm/customer/add-personal-customer"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On network failure the form is kept as it was, so the user can try
                        // saving again.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The dialog is dismissed before parsing, so a parse failure below still
                        // leaves the screen usable.
                        dismissDialog();
                        showLog(s);
                        try {
                            // A body that is not JSON, or that has no code so that the equals call
                            // gets null, lands in the catch and shows the server-error toast.
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // The plain string event tells any subscriber waiting for the
                                // clentcreat text that a client was added, before this screen
                                // closes.
                                EventBus.getDefault().post("clentcreat");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in parsing shows the server-error toast and leaves the
                            // screen open.
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 编辑个人客户
     */
    public void editClent() {
        // Builds the same fields as creatClent plus custorm_id, sends them to the modify endpoint,
        // and posts clentedit rather than clentcreat on success.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());//当前登录用户id
        params.put("company_id", sp.getCompany_id());//当前所在公司id
        params.put("username", etName.getText().toString().trim());//姓名
        params.put("custorm_id",custorm_id);
        params.put("level", Levelstate);//客户级别
        params.put("sex", sex);//客户性别 1：男 2 ：女
        params.put("mobile", etPhone.getText().toString().trim());//客户手机号
        params.put("address_code", city_code);//城市编码
        params.put("company_name", etCompanyName.getText().toString().trim());//公司名称
        params.put("position", etZw.getText().toString().trim());//职位名称
        params.put("website", etWz.getText().toString().trim());//网址
        params.put("landline_num", etZj.getText().toString().trim());//座机号码
        params.put("company_address", etAddress.getText().toString().trim());//客户详细地址
        params.put("qq", etQq.getText().toString().trim());//qq号码
        params.put("weixin", etWx.getText().toString().trim());//微信号
        params.put("email", etEmail.getText().toString().trim());//邮件号码
        params.put("source", kh_from);//客户来源
        params.put("status", "1");//审核状态
        params.put("custorm_status", folowstate);//跟进状态
        params.put("remark", etDesc.getText().toString().trim());//备注
        params.put("is_vip", vip);//是否为VIP客户  1：有效  0：无效
        showLog("" + params);
        ((PostFormBuilder) OkHttpUtils.post().url("http://app.crm.example/apis/crm/customer/modify-personal-custorm"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // Subscribers that listen for the clentedit text can reload the
                                // changed client after this screen finishes.
                                EventBus.getDefault().post("clentedit");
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


    /**
     * 编辑客户的时候获取客户详情
     */
    private void getClueDetails() {
        // The wait dialog blocks the form while it is being filled, so the user cannot edit fields
        // that the response would overwrite.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url("http://app.crm.example/apis/crm/customer/personal-detail01");
        ((GetBuilder) getBuilder).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        // Every field below is read from the result object of the response.
                        JSONObject result=JSONObject.parseObject(s).getJSONObject("result");
                        // Blank or missing values are shown as empty text. Each field is filled in
                        // this order, so an exception part way through leaves the later fields at
                        // their defaults.
                        etName.setText(StringUtils.notBlank(result.getString("username"))?result.getString("username"):"");
                        etName.setSelection(result.getString("username").length());
                        etPhone.setText(StringUtils.notBlank(result.getString("mobile"))?result.getString("mobile"):"");
                        etZj.setText(StringUtils.notBlank(result.getString("landline_num"))?result.getString("landline_num"):"");
                        etCompanyName.setText(StringUtils.notBlank(result.getString("company_name"))?result.getString("company_name"):"");
                        tvCity.setText(StringUtils.notBlank(result.getString("address_name"))?result.getString("address_name"):"");
                        // The city code is loaded with its name, so saving without picking a new
                        // city sends the stored code back unchanged.
                        city_code=StringUtils.notBlank(result.getString("address_code"))?result.getString("address_code"):"";
                        etAddress.setText(StringUtils.notBlank(result.getString("company_address"))?result.getString("company_address"):"");
                        etQq.setText(StringUtils.notBlank(result.getString("qq"))?result.getString("qq"):"");
                        etWx.setText(StringUtils.notBlank(result.getString("weixin"))?result.getString("weixin"):"");
                        etEmail.setText(StringUtils.notBlank(result.getString("email"))?result.getString("email"):"");
                        tvKhFrom.setText(StringUtils.notBlank(result.getString("source"))?result.getString("source"):"");
                        etWz.setText(StringUtils.notBlank(result.getString("website"))?result.getString("website"):"");
                        etDesc.setText(StringUtils.notBlank(result.getString("remark"))?result.getString("remark"):"");
                        etZw.setText(StringUtils.notBlank(result.getString("position"))?result.getString("position"):"");
                        // Worked example: a custorm_status of 3 gives j = 3 and shows
                        // folowtitles[2], the third label. A value that is not numeric, or falls
                        // outside 1 to 6, throws and ends in the server-error toast.
                        folowstate=result.getString("custorm_status");
                        int j=Integer.parseInt(folowstate);
                        tvFollowState.setText(folowtitles[j-1]);
                        // A sex value other than 1 or 2 is kept as it is, and the default icon
                        // stays.
                        sex=result.getString("sex");
                        if ("1".equals(sex)){
                            ivSex.setImageResource(R.drawable.check_man);
                        }else if ("2".equals(sex)){
                            ivSex.setImageResource(R.drawable.check_women);
                        }
                        // Any is_vip other than 1 shows the unchecked icon, but the raw value is
                        // what is sent on save.
                        vip=result.getString("is_vip");
                        if ("1".equals(vip)){
                            ivVip.setImageResource(R.drawable.check_true);
                        }else {
                            ivVip.setImageResource(R.drawable.check_false);
                        }
                        // Only A, B and C change the label; any other level is kept in Levelstate
                        // and sent back unchanged.
                        Levelstate=result.getString("level");
                        if ("A".equals(Levelstate)){
                            tvClinetType.setText("A(重要客户)");
                        }else if ("B".equals(Levelstate)){
                            tvClinetType.setText("B(普通客户)");
                        }else if ("C".equals(Levelstate)){
                            tvClinetType.setText("C(潜在客户)");
                        }
                        // The source code is taken from source_id, while the shown text comes from
                        // source. A blank source_id leaves kh_from empty, so saving sends an empty
                        // source unless the user picks one.
                        if (StringUtils.notBlank(result.getString("source_id"))){
                            kh_from=result.getString("source_id");
                        }
                        // This overwrites the source label already set a few lines above with the
                        // raw value, without the blank check.
                        tvKhFrom.setText(result.getString("source"));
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
     * Opens a full-width dialog at the bottom of the screen that lists the level labels. The
     * window is configured after show, since the dialog's window is set up only once it is shown.
     */
    private void showlevelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView title=(TextView)window.findViewById(R.id.tv_title);
        title.setText("选择客户级别");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, Level));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                tvClinetType.setText(Level[position]);
                // Keeps only the first letter as the code: tapping the label that starts with B
                // stores B.
                Levelstate = Level[position].substring(0, 1);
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
    /**
     * Uses the same bottom list dialog as the level picker, but lists the follow-up state labels
     * instead.
     */
    private void showfollowstateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView title=(TextView)window.findViewById(R.id.tv_title);
        title.setText("选择客户跟进状态");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, folowtitles));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                tvFollowState.setText(folowtitles[position]);
                // Stores the 1-based code: tapping the first row at position 0 stores 1, matching
                // the j-1 lookup used when details load.
                folowstate = position + 1 + "";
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
    /**
     * Uses the same bottom list dialog again, this time listing the source labels.
     */
    private void showstateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView title=(TextView)window.findViewById(R.id.tv_title);
        title.setText("选择客户来源类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, statestrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                tvKhFrom.setText(statestrings[position]);
                // Stores the 1-based index: position 4, the fifth label, stores 5.
                kh_from = (position + 1) + "";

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
    /**
     * The back key asks for confirmation like the on-screen back button, rather than closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        leavedialog();
    }
    /**
     * 是否退出此次编辑
     */
    private void leavedialog() {
        // The buttons are cancel then confirm, so position 1 is the confirm button, and only that
        // choice closes the screen and drops the unsaved input.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the screen is torn down, so no later CityEntity event reaches getcity
        // with views that are no longer shown.
        EventBus.getDefault().unregister(this);
    }
}
