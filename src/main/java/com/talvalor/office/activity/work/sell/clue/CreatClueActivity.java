/*
 * Lets the user create a new sales lead or edit an existing one; edit mode is chosen when the
 * starting intent carries a non-blank "clueID". On create, the screen binds its views and
 * registers on the default EventBus. In edit mode it also fetches the lead's details and fills the
 * form from them. The done button checks name, phone and company name, then posts the trimmed form
 * text plus three held codes (sex, source and city) to the add or edit endpoint. On success it
 * broadcasts a string event and closes. City, address and source come back from other screens or a
 * dialog, and only their codes travel in the request, apart from what the form displays.
 */
package com.talvalor.office.activity.work.sell.clue;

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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All request parameters are read from the bound views and the code fields at submit time, so
 * nothing is saved until the done button succeeds.
 */
public class CreatClueActivity extends BaseActivity {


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
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_zj)
    EditText etZj;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.et_zw)
    EditText etZw;
    @Bind(R.id.et_wz)
    EditText etWz;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_xs_from)
    TextView tvXsFrom;
    @Bind(R.id.ll_xs_from)
    LinearLayout llXsFrom;
    @Bind(R.id.et_desc)
    EditText etDesc;


    /**
     * Holds the saved preferences; it supplies the user id and company id sent with every request
     * and is only set in `initView`.
     */
    private SharedPutils sp;

    /**
     * Sex code sent as "sex". It starts at "2", shown with `check_man`, and "1" pairs with
     * `check_women`; it changes only through the icon toggle or loaded details.
     */
    private String sex = "2";

    /**
     * Source labels shown in the picker; an entry's index plus one becomes the code kept in
     * `xs_from`, so reordering this array changes the codes sent.
     */
    private String[] statestrings = {"网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告", "电视媒体广告", "合作伙伴", "员工介绍", "其他"};
    /**
     * Replaced in `initView` by the intent extra, which is null when the extra is absent; a
     * non-blank value switches the screen to edit mode and is sent as the lead id.
     */
    private String clueID = "";
    /**
     * Source code sent under "orign"; it stays empty until the picker is used or details are
     * loaded.
     */
    private String xs_from = "";
    /**
     * City code sent with the form; it is filled by the `CityEntity` event or by loaded details,
     * independently of the city name shown in `tvCity`.
     */
    private String city_code = "";


    @Bind(R.id.iv_location)
    ImageView ivLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before `ButterKnife.bind` and the bind must come before
        // `initView`, because `initView` already uses the bound `rlRight`, `tvRight` and
        // `tvTitle`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_cluecreat);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registration here is paired with `unregister` in `onDestroy`; without it `getcity` would
        // never receive the picked city.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // The same id check is repeated at submit time, so the title, the details fetch and the
        // choice of endpoint all follow one rule.
        if (StringUtils.notBlank(clueID)) {
            tvTitle.setText("编辑线索");
            getClueDetails();
        } else {
            tvTitle.setText("新建线索");
        }
    }

    /**
     * Receives any `CityEntity` posted on the default bus while this screen is registered. It
     * stores the code to submit and shows the name; a later event overwrites both.
     */
    @Subscribe
    public void getcity(CityEntity cityEntity) {
        city_code = cityEntity.getCity_code();
        tvCity.setText(cityEntity.getCity_name());
    }

    private void getClueDetails() {
        // The wait dialog stays up until either callback dismisses it, so the form is not edited
        // while it is being filled.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("leads_id", clueID);
        OkHttpUtils
                .get()
                .url("https://app.crm-api.example/apis/crm/leads/get-leads-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        dismissDialog();
                        showLog(string);
                        try {
                            // The code is compared as the string "200"; any other code shows the
                            // server message. A missing body, a missing code or a missing result
                            // throws and lands in the catch below, which shows the server error
                            // text.
                            String code = JSONObject.parseObject(string).getString("code");
                            String statusDesc = JSONObject.parseObject(string).getString("message");
                            if (code.equals("200")) {
                                JSONObject opportothistable = JSONObject.parseObject(string).getJSONObject("result");
                                // Each field falls back to an empty string when the server value
                                // is blank, so leftover or default text is always replaced.
                                etName.setText(StringUtils.notBlank(opportothistable.getString("contacts_name")) ? opportothistable.getString("contacts_name") : "");
                                etPhone.setText(StringUtils.notBlank(opportothistable.getString("mobile")) ? opportothistable.getString("mobile") : "");
                                etZj.setText(StringUtils.notBlank(opportothistable.getString("landline_num")) ? opportothistable.getString("landline_num") : "");
                                etCompanyName.setText(StringUtils.notBlank(opportothistable.getString("name")) ? opportothistable.getString("name") : "");
                                // Only the city name is displayed here; its code is stored
                                // separately further down, so resubmitting without picking a city
                                // sends the loaded code.
                                tvCity.setText(StringUtils.notBlank(opportothistable.getString("city")) ? opportothistable.getString("city") : "");
                                etAddress.setText(StringUtils.notBlank(opportothistable.getString("address")) ? opportothistable.getString("address") : "");
                                etQq.setText(StringUtils.notBlank(opportothistable.getString("qq")) ? opportothistable.getString("qq") : "");
                                etWx.setText(StringUtils.notBlank(opportothistable.getString("weixin")) ? opportothistable.getString("weixin") : "");
                                etEmail.setText(StringUtils.notBlank(opportothistable.getString("email")) ? opportothistable.getString("email") : "");
                                // The source label is shown, while the code kept for submission
                                // comes from "orign_id".
                                tvXsFrom.setText(StringUtils.notBlank(opportothistable.getString("orign")) ? opportothistable.getString("orign") : "");
                                etWz.setText(StringUtils.notBlank(opportothistable.getString("website")) ? opportothistable.getString("website") : "");
                                etDesc.setText(StringUtils.notBlank(opportothistable.getString("description")) ? opportothistable.getString("description") : "");
                                etZw.setText(StringUtils.notBlank(opportothistable.getString("position")) ? opportothistable.getString("position") : "");
                                // A sex value other than "1" or "2" leaves the default "2" and its
                                // image as they were.
                                if ("1".equals(opportothistable.getString("sex"))) {
                                    sex = "1";
                                    ivSex.setImageResource(R.drawable.check_women);
                                } else if ("2".equals(opportothistable.getString("sex"))) {
                                    sex = "2";
                                    ivSex.setImageResource(R.drawable.check_man);
                                }
                                xs_from = StringUtils.notBlank(opportothistable.getString("orign_id")) ? opportothistable.getString("orign_id") : "";
                                city_code = StringUtils.notBlank(opportothistable.getString("city_code")) ? opportothistable.getString("city_code") : "";
                                // Places the cursor at the end of the loaded name.
                                etName.setSelection(opportothistable.getString("contacts_name").length());
                            } else {
                                ToastUtil.showToast(context, statusDesc, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sends a new lead built from the trimmed text of every input plus the held codes; optional
     * inputs left blank go as empty strings, and no id is sent.
     */
    public void creatClue() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("contacts_name", etName.getText().toString().trim());
        params.put("sex", sex);
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("landline_num", etZj.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("weixin", etWx.getText().toString().trim());
        params.put("name", etCompanyName.getText().toString().trim());
        params.put("position", etZw.getText().toString().trim());
        params.put("city_code", city_code);
        params.put("website", etWz.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        // The source code travels under "orign", while the details response returns it as
        // "orign_id" with the label under "orign".
        params.put("orign", xs_from);
        params.put("description", etDesc.getText().toString().trim());
        OkHttpUtils
                .post()
                .url("https://app.crm-api.example/apis/crm/leads/add-leads01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        dismissDialog();
                        showLog(string);
                        try {
                            String code = JSONObject.parseObject(string).getString("code");
                            String statusDesc = JSONObject.parseObject(string).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, statusDesc, Toast.LENGTH_SHORT);
                                // The plain string "clue" is posted so that any subscriber on the
                                // bus can react to a newly created lead, after which this screen
                                // closes.
                                EventBus.getDefault().post("clue");
                                finish();
                            } else {
                                ToastUtil.showToast(context, statusDesc, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Builds the same parameters as `creatClue`, adds the lead id, and targets the edit endpoint;
     * on success it posts "editsucceed" instead of "clue".
     */
    public void editClue() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("contacts_name", etName.getText().toString().trim());
        // `clueID` is already known to be non-blank here, because `onClick` only calls this method
        // in that case.
        params.put("id", clueID);
        params.put("sex", sex);
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("landline_num", etZj.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("weixin", etWx.getText().toString().trim());
        params.put("name", etCompanyName.getText().toString().trim());
        params.put("position", etZw.getText().toString().trim());
        params.put("city_code", city_code);
        params.put("website", etWz.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        params.put("orign", xs_from);
        params.put("description", etDesc.getText().toString().trim());
        OkHttpUtils
                .post()
                .url("https://app.crm-api.example/apis/crm/leads/edit-leads01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        dismissDialog();
                        showLog(string);
                        try {
                            String code = JSONObject.parseObject(string).getString("code");
                            String statusDesc = JSONObject.parseObject(string).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, statusDesc, Toast.LENGTH_SHORT);
                                EventBus.getDefault().post("editsucceed");
                                finish();
                            } else {
                                ToastUtil.showToast(context, statusDesc, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * One handler serves all six clickable ids, and the switch on the view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.iv_sex, R.id.rl_right, R.id.ll_city, R.id.iv_location, R.id.ll_xs_from})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // The required inputs are checked in this order: name, then phone, then company
                // name. The first blank one shows its prompt and breaks out of the switch, so no
                // request is sent.
                if (StringUtils.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入姓名", Toast.LENGTH_SHORT);
                    break;
                }
                if (StringUtils.isBlank(etPhone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
                    break;
                }
                if (StringUtils.isBlank(etCompanyName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入公司名称", Toast.LENGTH_SHORT);
                    break;
                }
                if (StringUtils.notBlank(clueID)) {
                    editClue();
                } else {
                    creatClue();
                }

                break;
            case R.id.iv_sex:
                // The icon toggles the code: from "2" it goes to "1" with the women image, and
                // from any other value it goes back to "2" with the man image.
                if ("2".equals(sex)) {
                    sex = "1";
                    ivSex.setImageResource(R.drawable.check_women);
                } else {
                    sex = "2";
                    ivSex.setImageResource(R.drawable.check_man);
                }
                break;
            case R.id.ll_city:
                // This is started without a result; the chosen city comes back through the
                // `getcity` bus event instead.
                Intent intent = new Intent(context, SelectProvinceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_location:
                Intent poiIntent = new Intent(context, CityPoiSearchActivity.class);
                // Request code 101 is the one `onActivityResult` checks to fill the address.
                startActivityForResult(poiIntent, 101);
                break;
            case R.id.ll_xs_from:
                showstateDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 101 is handled. The result code is not checked, so any non-null data
            // fills the address field and moves the cursor to the end of it.
            case 101:
                if (data != null) {
                    etAddress.setText(data.getStringExtra("address"));
                    etAddress.setSelection(data.getStringExtra("address").length());
                }
        }
    }

    private void showstateDialog() {
        // The dialog is shown before its window is configured and given content, so this layout
        // replaces whatever the dialog built for itself when shown.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the list at the bottom of the screen and stretches it to the full device width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择线索来源类型");
        // Each label is placed into the `tv_name` view of one list row.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, statestrings);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvXsFrom.setText(statestrings[position]);
                // The stored code is the position plus one; for example, the first label gives "1"
                // and the tenth gives "10".
                xs_from = (position + 1) + "";
            }
        });
        // Cancel only closes the dialog and leaves the previous source choice unchanged.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The system back key goes through the same confirmation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        leavedialog();
    }

    private void leavedialog() {
        // Button 0 is the cancel choice and button 1 the confirm choice; only position 1 finishes
        // the screen, and any other choice just dismisses the dialog.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus, matching the registration in `initView`, so the bus stops
        // holding a reference to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
