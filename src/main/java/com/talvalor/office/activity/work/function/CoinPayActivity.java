/*
 * Shows the coin balance on opening, then runs a two-step top-up: submit sends the amount and gets
 * back an order with its price, coins and order id, and the dialog waits for the user to say they
 * paid before recharge confirms that order id. Every request goes through post, which owns the
 * wait dialog and the error toasts, so the Answer callbacks only ever see success answers. A
 * confirmed recharge opens the success screen, posts "coin_pay" and closes.
 */
package com.talvalor.office.activity.work.function;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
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

/**
 * 充值点币：输入金额提交订单（shop/gift/pre-charge），在支付服务付款后点“已支付”确认充值
 * （shop/shop-integral/recharge）；只有已支付的订单才到账。右上角为充值记录
 */
public class CoinPayActivity extends BaseActivity {

    /**
     * Base for every path handed to post; paths are joined with no separator, so they must not
     * start with a slash.
     */
    private static final String HOST = "http://app.coinshop.example/apis/";
    private TextView mTvCoinBalance;
    private EditText mEtMoney;
    /**
     * Read once in onCreate and sent with every request.
     */
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinpay);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        ((TextView) findViewById(R.id.tv_title)).setText("充值");
        ((TextView) findViewById(R.id.tv_right)).setText("充值记录");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        mTvCoinBalance = (TextView) findViewById(R.id.tv_coin_balance);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        // One listener shared by the three views, chosen by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_back:
                        finish();
                        break;
                    case R.id.rl_right://充值记录
                        startActivity(new Intent(context, CoinPayRecordActivity.class));
                        break;
                    case R.id.tv_pay:
                        submit();
                        break;
                }
            }
        };
        findViewById(R.id.rl_back).setOnClickListener(listener);
        findViewById(R.id.rl_right).setOnClickListener(listener);
        findViewById(R.id.tv_pay).setOnClickListener(listener);
        // The balance is fetched only here, so it is not refreshed on return from the record
        // screen.
        loadCoinNum();
    }

    private void loadCoinNum() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        post("shop/shop-goods/get-score-by-userid", params, new Answer() {
            @Override
            void ok(JSONObject answer) {
                // The result is shown as the server sends it, with no number formatting.
                mTvCoinBalance.setText("我的点币余额:" + answer.getString("result"));
            }
        });
    }

    /**
     * 提交充值订单，再请用户付款后确认
     */
    private void submit() {
        String money = mEtMoney.getText().toString().trim();
        // Only emptiness is checked; the amount goes as typed and the server decides whether it is
        // valid.
        if (StringUtils.isBlank(money)) {
            ToastUtil.showToast(context, "请输入充值金额", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", SharedPutils.getPreferences(context).getCompany_id());
        params.put("money", money);
        post("shop/gift/pre-charge", params, new Answer() {
            @Override
            void ok(JSONObject answer) {
                // Final so the dialog callback can still read the order id after this method
                // returns.
                final JSONObject order = answer.getJSONObject("result");
                // The price and coins shown come from the order, not the typed amount, so the user
                // confirms what the server will charge.
                showAlertDialog("", "充值¥" + order.getString("money") + "，得" + order.getString("score")
                                + "点币。请完成支付后点击“已支付”", new String[]{"取消", "已支付"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                // Position 1 is the second button; position 0 or a dismissal
                                // leaves the order unconfirmed and nothing is credited here.
                                if (position == 1) {
                                    recharge(order.getString("order_id"));
                                }
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                            }
                        }, true, true, null);
            }
        });
    }

    /**
     * 确认充值：订单已支付时点币到账，显示充值成功并通知 "coin_pay"
     */
    private void recharge(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("order_id", orderId);
        post("shop/shop-integral/recharge", params, new Answer() {
            @Override
            void ok(JSONObject answer) {
                JSONObject result = answer.getJSONObject("result");
                Intent intent = new Intent(context, CoinPaySucessActivity.class);
                // The success screen gets the amount already prefixed with the currency sign and
                // the coins as a bare string.
                intent.putExtra("money", "¥" + result.getString("money"));
                intent.putExtra("coin", result.getString("score"));
                startActivity(intent);
                // Listeners of "coin_pay" can refresh their balances; it is posted before finish.
                EventBus.getDefault().post("coin_pay");
                finish();
            }
        });
    }

    /**
     * Success handler for post; failures never reach it, as post toasts them itself.
     */
    private abstract class Answer {
        abstract void ok(JSONObject answer);
    }

    /** Posts the form; a success answer goes to the callback, anything else is toasted. */
    private void post(String path, Map<String, String> params, final Answer answer) {
        showWaitDialog("", false, null);
        OkHttpUtils.post().url(HOST + path).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed in both callbacks so each wait dialog ends with its request.
                dismissDialog();
                showLog(response);
                JSONObject object;
                try {
                    // Only parsing sits in the try, so the server error toast means the body was
                    // not JSON.
                    object = JSONObject.parseObject(response);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Any other code, including a missing one, shows the server's message instead of
                // calling the handler.
                if (getString(R.string.SUCCESS_CODE).equals(object.getString("code"))) {
                    answer.ok(object);
                } else {
                    ToastUtil.showToast(context, object.getString("message"), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
