/*
 * Shows one customer's record read-only. onCreate inflates and binds the views, then initView
 * registers with the EventBus, reads the customer id and an edit flag from the Intent, and starts
 * a GET request whose callback fills the text views from the JSON "result" object. The right
 * header button opens CreatClientActivity with the same id, and a "clentedit" string posted on the
 * EventBus closes this screen. The EventBus registration made in initView is balanced by the
 * unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.sell.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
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

public class ClientInfoDetailsActivity extends BaseActivity {

    /**
     * rlBack and rlRight are the clickable header areas; their clicks reach onClick through the
     * binder.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_name)
    TextView tvName;//名字
    @Bind(R.id.tv_sex)
    TextView tvSex;//性别
    @Bind(R.id.tv_zw)
    TextView tvZw;//职位
    @Bind(R.id.tv_phone)
    TextView tvPhone;//手机
    @Bind(R.id.tv_zj)
    TextView tvZj;//座机
    @Bind(R.id.tv_email)
    TextView tvEmail;//邮箱
    @Bind(R.id.tv_qq)
    TextView tvQq;//qq
    @Bind(R.id.tv_wx)
    TextView tvWx;//微信
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;//公司名称
    @Bind(R.id.tv_city)
    TextView tvCity;//城市
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.tv_address)
    TextView tvAddress;//地址
    @Bind(R.id.tv_xs_from)
    TextView tvXsFrom;//来源
    @Bind(R.id.ll_xs_from)
    LinearLayout llXsFrom;
    @Bind(R.id.tv_desc)
    TextView tvDesc;//描述
    @Bind(R.id.tv_wz)
    TextView tvWz;//网站
    @Bind(R.id.tv_vip)
    TextView tvVip;//重要联系人
    @Bind(R.id.tv_level)
    TextView tvLevel;//客户等级
    /**
     * Label inside the right header area, set to "编辑" (edit) only when the edit flag allows
     * editing.
     */
    @Bind(R.id.tv_right)
    TextView tvRight;

    /**
     * Supplies the user id and company id sent with the detail request; it is assigned in initView
     * before getClentDetails runs.
     */
    private SharedPutils sp;
    /**
     * Customer id from the Intent extra "custorm_id"; getStringExtra gives null when the extra is
     * absent, and that null is then sent and forwarded as is.
     */
    private String custorm_id = "";
    /**
     * Edit flag: "1" or "2" shows the edit button, "3" hides it, and any other value, including
     * null, leaves the layout's own visibility.
     */
    private String isFZR = "";
    @Bind(R.id.tv_gjzt)
    TextView tvGjzt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, because the views it looks up exist only
        // after the layout is inflated; initView then relies on the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientinfodetails);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This registration must stay paired with the unregister in onDestroy so the destroyed
        // activity stops receiving events.
        EventBus.getDefault().register(this);
        tvTitle.setText("客户详情");
        sp = SharedPutils.getPreferences(context);
        custorm_id = getIntent().getStringExtra("custorm_id");
        isFZR = getIntent().getStringExtra("isFZR");//1、2可编辑
        // Example: isFZR "2" makes the right area visible and labels it for editing; isFZR "3"
        // removes it.
        if ("1".equals(isFZR) || "2".equals(isFZR)) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else if ("3".equals(isFZR)) {
            rlRight.setVisibility(View.GONE);
        }
        // The request is asynchronous, so the detail views keep their layout defaults until the
        // callback fills them.
        getClentDetails();
    }

    /**
     * 重新编辑客户信息的时候 finish
     */
    @Subscribe
    public void getclienteditsucess(String falg){
        // Any String posted on the bus arrives here; only the exact value "clentedit" closes the
        // screen.
        if(falg.equals("clentedit")){
            finish();
        }
    }

    /**
     * 获取客户详情
     */
    private void getClentDetails() {
        // The wait dialog is dismissed in both onError and onResponse, so each outcome of the
        // request closes it.
        showWaitDialog("", false, null);
        // The three values are sent as query parameters of the GET request.
        Map<String, String> params = new HashMap();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        OkHttpUtils
                .get()
                .url("https://app.example/apis/crm/customer/personal-detail01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows only the generic net_error toast and leaves the
                        // views unfilled.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so an exception in the try block still leaves
                        // no dialog open.
                        dismissDialog();
                        showLog(response);
                        try {
                            // The code is compared as the string "200"; a response without a code
                            // yields null, which throws inside the try and ends in the
                            // server_error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                // Each view gets the server value, or an empty string when
                                // StringUtils.notBlank rejects it, so a blank or missing key shows
                                // nothing.
                                tvName.setText(StringUtils.notBlank(result.getString("username")) ? result.getString("username") : "");//名字
                                tvPhone.setText(StringUtils.notBlank(result.getString("mobile")) ? result.getString("mobile") : "");//手机
                                tvZj.setText(StringUtils.notBlank(result.getString("landline_num")) ? result.getString("landline_num") : "");//座机
                                tvCompanyName.setText(StringUtils.notBlank(result.getString("company_name")) ? result.getString("company_name") : "");//公司名字
                                tvCity.setText(StringUtils.notBlank(result.getString("address_name")) ? result.getString("address_name") : "");//城市
                                tvAddress.setText(StringUtils.notBlank(result.getString("company_address")) ? result.getString("company_address") : "");//地址
                                tvQq.setText(StringUtils.notBlank(result.getString("qq")) ? result.getString("qq") : "");//qq
                                tvWx.setText(StringUtils.notBlank(result.getString("weixin")) ? result.getString("weixin") : "");//微信
                                tvEmail.setText(StringUtils.notBlank(result.getString("email")) ? result.getString("email") : "");//邮箱
                                tvXsFrom.setText(StringUtils.notBlank(result.getString("source")) ? result.getString("source") : "");//来源
                                tvWz.setText(StringUtils.notBlank(result.getString("website")) ? result.getString("website") : "");//网站
                                tvDesc.setText(StringUtils.notBlank(result.getString("remark")) ? result.getString("remark") : "");//描述
                                tvZw.setText(StringUtils.notBlank(result.getString("position")) ? result.getString("position") : "");//职位

                                //客户性别
                                if ("1".equals(result.getString("sex"))) {
                                    tvSex.setText("男");
                                } else if ("2".equals(result.getString("sex"))) {
                                    tvSex.setText("女");
                                }

                                String isVipId = result.getString("is_vip");//是否是重要联系人
                                String custorm_status = result.getString("custorm_status");//状态
                                // Status codes "1" to "6" map to follow-up stage labels: first
                                // visit, intent, quotation, deal, on hold, no deal; an unknown
                                // code leaves tvGjzt unchanged.
                                if ("1".equals(custorm_status)) {
                                    tvGjzt.setText("初访");
                                } else if ("2".equals(custorm_status)) {
                                    tvGjzt.setText("意向");
                                } else if ("3".equals(custorm_status)) {
                                    tvGjzt.setText("报价");
                                } else if ("4".equals(custorm_status)) {
                                    tvGjzt.setText("成交");
                                } else if ("5".equals(custorm_status)) {
                                    tvGjzt.setText("暂时搁浅");
                                } else if ("6".equals(custorm_status)) {
                                    tvGjzt.setText("未成交");
                                }
                                // Only "1" counts as an important contact; any other value,
                                // including null, shows 否 (no).
                                if ("1".equals(isVipId)) {
                                    tvVip.setText("是");
                                } else {
                                    tvVip.setText("否");
                                }
                                //客户等级
                                String levelId = result.getString("level");
                                // Levels are the letters "A", "B" and "C", shown with a
                                // description; any other value leaves tvLevel unchanged.
                                if ("A".equals(levelId)) {
                                    tvLevel.setText("A(重要客户)");
                                } else if ("B".equals(levelId)) {
                                    tvLevel.setText("B(普通客户)");
                                } else if ("C".equals(levelId)) {
                                    tvLevel.setText("C(潜在客户)");
                                }

                            } else {
                                // For a code other than "200", the server's own message is shown
                                // as the toast text.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any parse or lookup failure, such as a missing "result" object,
                            // lands here and is reported as a server error.
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // Both header areas share this handler, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                //编辑客户资料
                Intent intent = new Intent(context, CreatClientActivity.class);
                intent.putExtra("custorm_id", custorm_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected  synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering further events to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
