/*
 * Shows the signed-in user's coin balance and links to the recharge, details, shop and
 * friend-invite screens. onCreate binds views, reads the user id from preferences and sets the
 * title bar. It then calls loadCoinCount, which fetches the balance with a GET request and writes
 * the result text into tvCoinCount on a 200 code. onClick maps each bound view id to the screen it
 * opens; only the back view finishes this activity.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.CoinInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyCoinActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_coin_count)
    TextView tvCoinCount;
    @Bind(R.id.tv_ckmx)
    TextView tvCkmx;
    @Bind(R.id.tv_dhwp)
    TextView tvDhwp;
    @Bind(R.id.tv_yqhy)
    TextView tvYqhy;
    /**
     * Set in onCreate before loadCoinCount, which needs it for the user id.
     */
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("我的点币");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        // Called only from onCreate, so the balance is fetched once each time this screen is
        // created.
        loadCoinCount();

    }

    /**
     * 加载该用户的点币总数
     */
    private void loadCoinCount() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        // No wait dialog is shown here, so tvCoinCount keeps its layout text until the response
        // arrives.
        OkHttpUtils.get().url("http://api.host.example/apis/shop/shop-goods/get-score-by-userid").params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure only a toast appears; tvCoinCount is left as it was.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // A missing code throws on equals and lands in the catch, which shows
                            // the server error toast.
                            if (code.equals("200")) {
                                // The result is shown as the returned text, with no number
                                // formatting.
                                String count = JSONObject.parseObject(response).getString("result");
                                tvCoinCount.setText(count);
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

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_ckmx, R.id.tv_dhwp, R.id.tv_yqhy})
    public void onClick(View view) {
        // Each case starts a new screen on top of this one; this activity stays in the back stack
        // except for rl_back, which finishes it.
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(context, CoinPayActivity.class));
                break;
            case R.id.tv_ckmx:
                startActivity(new Intent(context, CoinInfoActivity.class));
                break;
            case R.id.tv_dhwp:
                startActivity(new Intent(context, CoinShopActivity.class));
                break;
            case R.id.tv_yqhy:
                startActivity(new Intent(context, RecommendFriendActivity.class));
                break;
        }
    }
}
