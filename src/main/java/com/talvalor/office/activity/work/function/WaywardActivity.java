/*
 * Lets the signed-in user send part of their coin balance, with an optional message, to one
 * colleague. onCreate reads the user and company from preferences and an optional preselected
 * receiver from the intent, then loadData fetches the balance into mCoin. A top-up elsewhere posts
 * a "coin_pay" event that reloads the balance. Tapping the avatar picks a receiver through
 * SelectContactsActivity, whose result replaces receive_id, head_pic and mUser_name. The send
 * button asks for confirmation; submit then validates the amount against mCoin and, once the
 * server reports success, opens the success screen and closes this one.
 */
package com.talvalor.office.activity.work.function;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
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
 * 去打赏
 */
public class WaywardActivity extends BaseActivity {
    @Bind(R.id.titlebar_left_Img)
    ImageView mTitlebarLeftImg;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.img_header)
    ImageView mImgHeader;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_choose_per)
    TextView mTvChoosePer;
    @Bind(R.id.my_coin)
    LinearLayout mMyCoin;
    @Bind(R.id.et_coin_num)
    EditText mEtCoinNum;
    @Bind(R.id.ll_dianbi)
    LinearLayout mLlDianbi;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.btn_exceptional)
    Button mBtnExceptional;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_go_top)
    TextView mTvGoTop;
    @Bind(R.id.ll_go_top)
    LinearLayout mLlGoTop;
    private String mCompany_id;
    private String mUserID;
    /**
     * Receiver chosen so far. It stays null until the intent or the contact picker sets it, and
     * submit refuses to send without it.
     */
    private String receive_id;
    private String head_pic;
    private String mUser_name;
    /**
     * Request code that ties the contact picker launched from img_header to its branch in
     * onActivityResult.
     */
    private static final int SELECT_MEMBER = 110;
    /**
     * Balance exactly as the server returned it, kept as text. It is null until the first loadData
     * succeeds, and submit treats null as zero.
     */
    private String mCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_wayward);
        ButterKnife.bind(this);
        // Registered before loadData and unregistered in onDestroy; without the unregister, this
        // destroyed activity would stay reachable from the bus.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        receive_id = getIntent().getStringExtra("receiver_id");
        head_pic = getIntent().getStringExtra("img_url");
        mUser_name = getIntent().getStringExtra("name");
        // The image path is relative, so it is prefixed with the server root. The circular
        // placeholder is shown while loading and also when the download fails.
        if (StringUtils.notBlank(head_pic)) {
            Picasso.with(context).load("http://app.office.example/" + head_pic).placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgHeader);
        }
        // A preselected name replaces the tv_choose_per prompt; without one, the prompt stays and
        // the user must tap the avatar to pick someone.
        if (StringUtils.notBlank(mUser_name)) {
            mTvName.setText(mUser_name);
            mTvName.setVisibility(View.VISIBLE);
            mTvChoosePer.setVisibility(View.GONE);
        }
        loadData();
    }

    /**
     * Shared handler for the five clickable views. The "type" extra "2" is passed to both the
     * record screen and the contact picker.
     */
    @OnClick({R.id.rl_back, R.id.tv_right, R.id.img_header, R.id.btn_exceptional, R.id.tv_go_top})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(this, WaywardRecordActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.img_header:
                intent = new Intent(this, SelectContactsActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.btn_exceptional:
                leave();
                break;
            case R.id.tv_go_top:
                intent = new Intent(this, CoinPayActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void leave() {
        // Position 1 is the second button in the array, so only that button sends. The first
        // button and cancelling the dialog both just close it.
        showAlertDialog("", "确认要打赏吗", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    submit();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    private void submit() {
        // Captured as finals at tap time so the success screen shows exactly what was sent, even
        // if the fields change before the response arrives.
        final String score = mEtCoinNum.getText().toString();
        final String content = mEtContent.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a toast: receiver, then
        // amount format, then balance, then sending to oneself.
        if (StringUtils.isBlank(receive_id)) {
            ToastUtil.showToast(context, "请选择打赏对象", Toast.LENGTH_SHORT);
            return;
        }
        // Accepts one to nine digits only, which rejects signs, spaces and decimals and keeps
        // Integer.valueOf below from overflowing. 999999999 fits in an int, while a ten-digit
        // entry is refused here. "0" passes this check.
        if (!score.matches("\\d{1,9}")) {
            ToastUtil.showToast(context, "请输入点币数量", Toast.LENGTH_SHORT);
            return;
        }
        int s = Integer.valueOf(score);
        // If the balance has not loaded yet, a is 0, so any positive amount fails. For example,
        // score 50 against a balance of 30 is refused, while 30 against 30 is allowed.
        int a = mCoin == null ? 0 : Integer.valueOf(mCoin);
        if (s > a) {
            ToastUtil.showToast(context, "您的点币余额不足", Toast.LENGTH_SHORT);
            return;
        }
        if (mUserID.equals(receive_id)) {
            ToastUtil.showToast(context, "不能给自己打赏", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("send_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("receive_id", receive_id);
        params.put("score", score);
        params.put("commend", content);
        // The send is a GET with every value as a query parameter; the message goes under the key
        // "commend".
        OkHttpUtils.get().url("http://app.office.example/apis/shop/gift/send-score").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Success is decided only by the "code" field matching the SUCCESS_CODE
                    // string. Any other code shows the server's "message", and unparsable JSON
                    // lands in the catch below with the server_error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The success screen receives the receiver's name, the amount and the
                        // message. This activity then finishes, so Back does not return to a send
                        // that has already completed.
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        intent.putExtra("name", mUser_name);
                        intent.putExtra("score", score);
                        intent.putExtra("commend", content);
                        intent.setClass(WaywardActivity.this, CoinPaySucessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String message = (JSONObject.parseObject(response).getString("message"));
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception exp) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    // Reload the coin balance after a top-up
    @Subscribe
    public void getEvent(String flag) {
        if ("coin_pay".equals(flag)) {
            loadData();
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        OkHttpUtils.get().url("http://app.office.example/apis/shop/shop-goods/get-score-by-userid").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The result is stored exactly as received and shown in tv_amount; submit
                        // parses it as an int later.
                        mCoin = JSONObject.parseObject(response).getString("result");
                        mTvAmount.setText("我的点币余额:" + mCoin);
                    } else {
                        String message = (JSONObject.parseObject(response).getString("message"));
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception exp) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is applied; a cancelled picker leaves the previous receiver and
        // header in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:
                    receive_id = data.getStringExtra("user_id");
                    head_pic = data.getStringExtra("head_pic");
                    mUser_name = data.getStringExtra("user_name");
                    // Swaps in the picked person's avatar and name and hides the prompt, mirroring
                    // what onCreate does for a preselected receiver.
                    Picasso.with(context).load("http://app.office.example/" + head_pic).placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgHeader);
                    mTvChoosePer.setVisibility(View.GONE);
                    mTvName.setVisibility(View.VISIBLE);
                    mTvName.setText(mUser_name);
                    break;
            }
        }
    }
}
