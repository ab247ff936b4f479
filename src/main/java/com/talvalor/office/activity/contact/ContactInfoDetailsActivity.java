/*
 * Shows one contact's profile in one of two modes, chosen by the "type" intent extra. With "1", it
 * fills the views straight from the avatar, name, phone, QQ, WeChat and email extras and shows
 * only a call button. Otherwise it sets the edit button and the contact row from the stored
 * session (admin flag, own user id) and fetches the profile with loadDetails. That fetch also
 * records head_pic and user_name for the gift and reward screens. The activity stays registered on
 * the default EventBus from onCreate to onDestroy, so a posted "set" makes getdata reload the
 * profile.
 */
package com.talvalor.office.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatui.activity.ChatActivity;
import com.talvalor.office.utils.CircleTransform;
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

public class ContactInfoDetailsActivity extends BaseActivity {



    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_edit)
    RelativeLayout rlEdit;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.ll_chat)
    LinearLayout llChat;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_gift)
    LinearLayout llGift;
    @Bind(R.id.ll_reward)
    LinearLayout llReward;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_contract)
    LinearLayout llContract;
    @Bind(R.id.tv_call)
    TextView tvCall;
    /**
     * Session store. It supplies the admin flag, the current user id and the company id sent with
     * the profile request.
     */
    private SharedPutils sp;
    /**
     * Profile id from the "id" extra. It is sent as user_id and passed on to the edit, gift and
     * reward screens.
     */
    private String userId = "";
    //type 为 1 时使用传入的联系人信息，其他情况从服务器加载
    private String ivavater = "", name = "", phone = "", qq = "", weChat = "", email = "";
    private String type = "";

    /**
     * Set only by a successful loadDetails. In type "1" mode they stay empty, so the gift and
     * reward screens then receive an empty image and name.
     */
    private String head_pic="";
    private String user_name="";
    /**
     * setContentView must come before ButterKnife.bind, and bind before initView, because initView
     * writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_infodetails);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        sp = SharedPutils.getPreferences(context);
        // getStringExtra returns null for an absent extra, so any missing extra replaces the
        // field's empty initial value with null.
        userId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        ivavater = getIntent().getStringExtra("ivavater");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        qq = getIntent().getStringExtra("qq");
        email = getIntent().getStringExtra("email");
        weChat = getIntent().getStringExtra("weChat");
        // The constant-first equals is null-safe: with no "type" extra, type is null and the
        // server-loading branch runs.
        if ("1".equals(type)) {
            rlEdit.setVisibility(View.GONE);

            llContract.setVisibility(View.GONE);
            tvCall.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.GONE);
            tvDepart.setVisibility(View.GONE);
            // The avatar value is a path appended to the server base. The default circle image
            // shows while it loads and when it fails, and CircleTransform crops the result round.
            if (StringUtils.notBlank(ivavater)) {
                Picasso.with(context)
                        .load("http://app.example/"+ivavater)
                        .placeholder(R.drawable.img_circle_def)
                        .error(R.drawable.img_circle_def)
                        .transform(new CircleTransform())
                        .into(ivAvatar);
            }
            // A blank value leaves whatever text the layout already shows.
            if (StringUtils.notBlank(name)) {
                tvName.setText(name);
            }
            if (StringUtils.notBlank(phone)) {
                tvPhone.setText(phone);
            }
            if (StringUtils.notBlank(qq)) {
                tvQq.setText(qq);
            }

            if (StringUtils.notBlank(weChat)) {
                tvWx.setText(weChat);
            }

            if (StringUtils.notBlank(email)) {
                tvEmail.setText(email);
            }

        } else {
            tvCall.setVisibility(View.GONE);
            // Only an admin flag of "1" shows the edit button.
            if(sp.getIs_admin().equals("1")){
                rlEdit.setVisibility(View.VISIBLE);
            }
            else {
                rlEdit.setVisibility(View.GONE);
            }
            // Viewing one's own profile hides the contact row. For example, a stored user id equal
            // to the "id" extra means llContract is GONE.
            if(sp.getUserID().equals(userId)){
                llContract.setVisibility(View.GONE);
            }
            else {
                llContract.setVisibility(View.VISIBLE);
            }
            // The remaining views are filled asynchronously when the request returns.
            loadDetails();
        }

    }

    /**
     * Receives every String posted on the default bus; only "set" triggers a reload, and only of a
     * profile loaded by id (type "1" shows the values passed in and has no id).
     */
    @Subscribe
    public void getdata(String falg) {
        if (falg.equals("set") && !"1".equals(type)) {
            loadDetails();
        }
    }

    /**
     * Requests the profile for userId within the session's company and fills the views from the
     * "result" object. Both callbacks dismiss the wait dialog first, so it never stays up after a
     * reply or an error.
     */
    private void loadDetails() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.example/apis/user/view")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Only code "200" counts as success. Any other code shows the server's
                            // own message as a toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                // Kept in fields because onClick forwards them to the gift and
                                // reward screens.
                                head_pic=result.getString("head_pic");
                                user_name=result.getString("name");
                                Picasso.with(context)
                                        .load("http://app.example/"+result.getString("head_pic"))
                                        .placeholder(R.drawable.img_circle_def)
                                        .error(R.drawable.img_circle_def)
                                        .transform(new CircleTransform())
                                        .into(ivAvatar);
                                // Blank fields are shown as empty text rather than as the raw
                                // value.
                                tvName.setText(StringUtils.notBlank(result.getString("name")) ? result.getString("name") : "");
                                tvPhone.setText(StringUtils.notBlank(result.getString("mobile")) ? result.getString("mobile") : "");
                                tvQq.setText(StringUtils.notBlank(result.getString("qq")) ? result.getString("qq") : "");
                                tvWx.setText(StringUtils.notBlank(result.getString("wechat")) ? result.getString("wechat") : "");
                                tvEmail.setText(StringUtils.notBlank(result.getString("email")) ? result.getString("email") : "");
    
                                // If both parts are blank the line is cleared. Otherwise they are
                                // joined with " - ", so "Sales" and "Manager" show as "Sales -
                                // Manager".
                                if (StringUtils.isBlank(result.getString("department_name")) && StringUtils.isBlank(result.getString("job"))) {
                                    tvDepart.setText("");
                                } else {
                                    tvDepart.setText(result.getString("department_name") + " - " + result.getString("job"));
                                }
                                // Sex "1" and "2" pick the matching gender icon, and when there is
                                // no head_pic a gender-specific default avatar is set as well. Any
                                // other value leaves both images as they were.
                                if ("1".equals(result.getString("sex"))) {
                                    ivSex.setImageResource(R.drawable.man_white);
                                    if(StringUtils.isBlank(result.getString("head_pic"))){
                                        ivAvatar.setImageResource(R.drawable.man_default);
                                    }

                                } else if ("2".equals(result.getString("sex"))) {
                                    ivSex.setImageResource(R.drawable.woman_white);
                                    if(StringUtils.isBlank(result.getString("head_pic"))){
                                        ivAvatar.setImageResource(R.drawable.woman_default);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.ll_chat, R.id.ll_call, R.id.rl_edit,R.id.ll_gift,R.id.ll_reward,R.id.tv_call})
    public void onClick(View view) {
        // Dispatches by view id for all seven clickable views wired by the binder.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Falls through, so both call views dial the number currently shown in tvPhone.
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            case R.id.tv_call:
            case R.id.ll_call:
                Uri data = Uri.parse("tel:" + tvPhone.getText().toString().trim());
                Intent action = new Intent(Intent.ACTION_DIAL, data);
                startActivity(action);
                break;
            case R.id.rl_edit:
                startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId", userId));
                break;
            case R.id.ll_chat:
                // Chat opens only while the chat SDK reports a login, and the shown phone number
                // is passed as the chat user id. Otherwise a short toast asks the user to log in
                // again.
                if (HXSDKHelper.getInstance().isLogined()) {
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("userId", tvPhone.getText().toString().trim()));
                } else {
                    Toast.makeText(context, "聊天断开连接，请重新登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_gift:
                // Gift and reward receive the same three extras: the profile id, the stored avatar
                // path and the stored name.
                Intent intent1 = new Intent(context, SendGiftActivity.class);
                intent1.putExtra("receiver_id", userId);
                intent1.putExtra("img_url", head_pic);
                intent1.putExtra("name", user_name);
                startActivity(intent1);
                break;

            case R.id.ll_reward:
                Intent intent2 = new Intent(context, WaywardActivity.class);
                intent2.putExtra("receiver_id", userId);
                intent2.putExtra("img_url", head_pic);
                intent2.putExtra("name", user_name);
                startActivity(intent2);
                break;


        }
    }

    /**
     * Unregistering here balances the register in onCreate, so a later "set" post can't reach this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
