/*
 * Lists the goods with their coin prices and shows the user's balance, both requested when the
 * screen opens. Each row's exchange button asks for confirmation and then submits that goods id; a
 * success answer toasts the server message and reloads the balance. All requests go through post,
 * which hands only success answers to the Answer callbacks and, unlike the top-up screen, shows no
 * wait dialog. mGoods is passed to the adapter once and refilled in place.
 */
package com.talvalor.office.activity.work.function;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 点币商城：商品及其点币价格（shop/shop-goods/goods-list），用点币兑换一件
 * （shop/shop-goods/cart-submit，扣除点币并保存订单）
 */
public class CoinShopActivity extends BaseActivity {

    /**
     * Serves two uses: images load from it directly, and post adds "apis/" for requests.
     */
    private static final String HOST = "http://app.coinshop.example/";
    private TextView mTvCoinBalance;
    private String mUserID;
    /**
     * Handed to the adapter when it is built, so it is cleared and refilled rather than replaced.
     */
    private final List<JSONObject> mGoods = new ArrayList<>();
    private GoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_shop);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        ((TextView) findViewById(R.id.tv_title)).setText("点币商城");
        mTvCoinBalance = (TextView) findViewById(R.id.tv_coin_balance);
        mAdapter = new GoodsAdapter();
        ((ListView) findViewById(R.id.lv)).setAdapter(mAdapter);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The balance and the goods list are requested together; either may answer first, as each
        // writes only its own view.
        loadCoinNum();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        post("shop/shop-goods/goods-list", params, new Answer() {
            @Override
            void ok(JSONObject answer) {
                mGoods.clear();
                // Each element of the result array becomes one JSONObject row.
                mGoods.addAll(answer.getJSONArray("result").toJavaList(JSONObject.class));
                // Tells the list view to rebind its rows after mGoods is refilled.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadCoinNum() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        post("shop/shop-goods/get-score-by-userid", params, new Answer() {
            @Override
            void ok(JSONObject answer) {
                mTvCoinBalance.setText("我的点币余额:" + answer.getString("result"));
            }
        });
    }

    private void exchange(final JSONObject goods) {
        // The price and name in the prompt come from the goods object captured when the row was
        // bound.
        showAlertDialog("", "确定用" + goods.getString("score") + "点币兑换" + goods.getString("goods_name") + "吗？",
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        // Only the second button goes on; the first button or a dismissal sends
                        // nothing.
                        if (position != 1) {
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", mUserID);
                        params.put("company_id", SharedPutils.getPreferences(context).getCompany_id());
                        // Only the goods id is sent; the server decides the price and deducts the
                        // coins.
                        params.put("goods_id", goods.getString("id"));
                        post("shop/shop-goods/cart-submit", params, new Answer() {
                            @Override
                            void ok(JSONObject answer) {
                                ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                                // Reloading the balance is the only refresh; the goods list stays
                                // as it was.
                                loadCoinNum();
                            }
                        });
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                }, true, true, null);
    }

    private class GoodsAdapter extends SimpleBaseAdapter<JSONObject> {
        GoodsAdapter() {
            super(CoinShopActivity.this, mGoods);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one; the image, texts and click listener are all
            // set again below, so a reused row never keeps the old goods.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_coin_shop, parent, false);
            }
            final JSONObject goods = datas.get(position);
            // goods_pic is a path relative to HOST; the coin image stands in both while loading
            // and on failure.
            Picasso.with(c).load(HOST + goods.getString("goods_pic")).placeholder(R.drawable.gold)
                    .error(R.drawable.gold).into((ImageView) convertView.findViewById(R.id.iv_goods));
            ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getString("goods_name"));
            ((TextView) convertView.findViewById(R.id.tv_goods_score)).setText(goods.getString("score") + "点币");
            // A new listener on every bind captures this position's goods, so a recycled view
            // exchanges the right item.
            convertView.findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchange(goods);
                }
            });
            return convertView;
        }
    }

    private abstract class Answer {
        abstract void ok(JSONObject answer);
    }

    /** Posts the form; a success answer goes to the callback, anything else is toasted. */
    private void post(String path, Map<String, String> params, final Answer answer) {
        // "apis/" is added here because HOST alone is also the image base.
        OkHttpUtils.post().url(HOST + "apis/" + path).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                JSONObject object;
                try {
                    object = JSONObject.parseObject(response);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Any other code shows the server's message and skips the callback.
                if (getString(R.string.SUCCESS_CODE).equals(object.getString("code"))) {
                    answer.ok(object);
                } else {
                    ToastUtil.showToast(context, object.getString("message"), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
