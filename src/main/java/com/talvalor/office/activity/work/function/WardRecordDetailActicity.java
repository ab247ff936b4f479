/*
 * Shows the detail of one gift or reward record. onCreate reads the record id, flag and type from
 * the launching intent and the company id from shared preferences, sets the title and action
 * labels, then requests the record from the server. On success, onResponse hands the result to
 * setData, which fills the text and image views and stores the sender's and receiver's ids, names,
 * mobiles and head-picture path in fields. onClick reads those stored fields to open a profile, a
 * coin log, a return-gift screen or a chat, so those actions carry null ids until the request
 * succeeds.
 */
package com.talvalor.office.activity.work.function;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.base.BaseActivity;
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

/**
 * 功能：打赏详情
 */
public class WardRecordDetailActicity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_send_gift_person)
    ImageView mIvSendGiftPerson;
    @Bind(R.id.tv_coins)
    TextView mTvCoins;
    @Bind(R.id.rl_send_gift_person)
    RelativeLayout mRlSendGiftPerson;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_greeting)
    TextView mTvGreeting;
    @Bind(R.id.rl_greeting)
    RelativeLayout mRlGreeting;
    @Bind(R.id.iv_my_head)
    ImageView mIvMyHead;
    @Bind(R.id.tv_my_name)
    TextView mTvMyName;
    @Bind(R.id.rl_my_info)
    RelativeLayout mRlMyInfo;
    @Bind(R.id.ll_main)
    LinearLayout mLlMain;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_coins_recieve)
    TextView mTvCoinsRecieve;
    /**
     * mFlag is only ever compared with "0" and "1". A null or any other value shows the right-hand
     * action but makes both profile clicks do nothing.
     */
    private String mFlag;
    private String mId;//查哪一条记录的id
    private String mCompany_id;
    private String mUserID;
    private String mSend_head_pic;
    private String mReceive_name;
    private String mReceive_id;
    /**
     * Every value other than "1", including null, is treated as a reward record. This choice
     * applies to the title, the endpoint, the request key and the right-hand action alike.
     */
    private String mType;//1：礼物；
    private String mReceive_mobile;
    private String mSend_id;
    private String mSend_name;
    private String mSend_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_wardrecord_detail);
        // bind must follow setContentView so that the required views exist. initView then writes
        // to mRlRight, mTvTitle and mTvRight, so it must come after bind.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // loadData only starts the request. The fields that onClick reads are filled later, from
        // the response callback.
        loadData();
    }

    private void initView() {
        // flag "0" hides the right-hand action
        if ("0".equals(mFlag)) {
            mRlRight.setVisibility(View.GONE);
        } else {
            mRlRight.setVisibility(View.VISIBLE);
        }

        if ("1".equals(mType)) {
            mTvTitle.setText("礼物详情");
            mTvRight.setText("回赠");
        } else {
            mTvTitle.setText("打赏详情");
            mTvRight.setText("答谢");
        }
    }

    private void loadData() {
        // Both callbacks dismiss this dialog first, so it closes whether the request fails or
        // succeeds.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url;

        // The two endpoints expect differently named keys for the record id: "giftlog_id" for type
        // "1" and "Scorelog_id" otherwise.
        if ("1".equals(mType)) {
            url = "http://app.gift-portal.example/apis/shop/gift/gift-detail";
            params.put("giftlog_id", mId);
        } else {
            url = "http://app.gift-portal.example/apis/shop/gift/score-detail";
            params.put("Scorelog_id", mId);
        }
        params.put("company_id", mCompany_id);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

                    }

                    // setData calls getDrawable(int), which was added in API 21. This annotation
                    // only documents that requirement; it does not guard at runtime.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // The try block covers both parsing and setData. An exception from
                        // malformed JSON or from filling the views shows the server-error toast
                        // instead of crashing.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // The response code is compared as a string with a resource value. A
                            // missing code is null, which fails the comparison and falls through
                            // to the message toast.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData(String object) {
        JSONObject result = JSONObject.parseObject(object);
        String score = result.getString("score");
        mReceive_name = result.getString("receive_name");
        mReceive_id = result.getString("receive_id");
        String remark = result.getString("remark");
        String send_name = result.getString("send_name");
        String created_at = result.getString("created_at");
        mSend_id = result.getString("send_id");
        mSend_name = send_name;
        mSend_mobile = result.getString("send_mobile");
        mReceive_mobile = result.getString("receive_mobile");
        mSend_head_pic = result.getString("send_head_pic");
        String receive_head_pic = result.getString("receive_head_pic");
        String gift_pic = result.getString("gift_pic");
        // Each view is overwritten only when its value is non-blank. A blank or absent value
        // leaves whatever text the layout already shows.
        if (!StringUtils.isBlank(mReceive_name)) {
            mTvName.setText(mReceive_name);
        }
        if (!StringUtils.isBlank(remark)) {
            mTvGreeting.setText(remark);
        }
        if (!StringUtils.isBlank(send_name)) {
            mTvMyName.setText(send_name);
        }
        if (!StringUtils.isBlank(created_at)) {
            mTvTime.setText(created_at);
        }
        if (!StringUtils.isBlank(score)) {
            mTvCoins.setText(score);
        }
        // gift_pic is a bare file name appended to the uploads path. When it is blank, the local
        // gold drawable is shown instead. The placeholder and error images are the same round
        // default, and CircleTransform crops the loaded image to a circle.
        if (!StringUtils.isBlank(gift_pic)) {
            //礼物图标
            Picasso.with(this).load("http://app.gift-portal.example/uploads/gift/" + gift_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(mIvSendGiftPerson);
        } else {
            mIvSendGiftPerson.setImageDrawable(getDrawable(R.drawable.gold));
        }
        // There is no else branch here. With a blank head-picture path, mIvMyHead keeps the
        // layout's image.
        if (!StringUtils.isBlank(mSend_head_pic)) {
            Picasso.with(this).load("http://app.gift-portal.example/" + mSend_head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mIvMyHead);
        }
    }

    /**
     * A single handler serves all five clickable views by switching on the view id. Each case
     * reads only fields that setData has filled.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_name, R.id.rl_my_info, R.id.tv_coins_recieve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Only flag "0" opens the receiver's profile from the name and only flag "1" the
            // sender's from the sender row.
            case R.id.tv_name:
                if ("0".equals(mFlag)) {
                    Intent intent = new Intent(this, ContactInfoDetailsActivity.class);
                    intent.putExtra("id", mReceive_id);
                    startActivity(intent);
                }
                break;
            // Opens whatever the flag; the coin log shown is the current user's own.
            case R.id.tv_coins_recieve:
                // The receiver id is passed whatever the flag is, and it stays null if the detail
                // request failed.
                Intent intent = new Intent(this, CoinInfoActivity.class);
                intent.putExtra("id", mReceive_id);
                startActivity(intent);
                break;
            case R.id.rl_my_info:
                if ("1".equals(mFlag)) {
                    Intent intent2 = new Intent(this, ContactInfoDetailsActivity.class);
                    intent2.putExtra("id", mSend_id);
                    startActivity(intent2);
                }
                break;
            // Shown on received records only: type "1" opens a return gift to the sender; any other
            // type opens a chat keyed by the sender's mobile to thank them.
            case R.id.rl_right:
                if ("1".equals(mType)) {
                    // img_url receives the relative head-picture path stored from the response,
                    // not the prefixed URL that setData loads.
                    Intent intent1 = new Intent(this, SendGiftActivity.class);
                    intent1.putExtra("receiver_id", mSend_id);
                    intent1.putExtra("name", mSend_name);
                    intent1.putExtra("img_url", mSend_head_pic);
                    startActivity(intent1);
                } else {

                    Intent intent1 = new Intent(this, ChatActivity.class);
                    // The chat is keyed by the sender's mobile, so this extra is null until
                    // setData has run.
                    intent1.putExtra("userId", mSend_mobile);
                    startActivity(intent1);
                }
                break;
        }
    }
}
