/*
 * Lets a user pick gifts and a recipient, then send the gifts in exchange for coins. onCreate
 * reads the sender and company ids from SharedPutils and an optional recipient from the intent,
 * then loads the coin balance and the gift catalogue over HTTP; the catalogue fills a
 * GridViewGallery. SendGiftsBean events posted on the EventBus reach getGiftInfo, which only plays
 * a fly-to-basket animation. add, remove and clearCart edit selectedList, the basket keyed by gift
 * id, and each ends in update, which recomputes the count and the cost into useCoin. Sending runs
 * submit, then chageData, which validates and posts the basket and then opens the success screen.
 */
package com.talvalor.office.activity.work.function;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.adapter.GiftpoolAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GiftPool;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.GridViewGallery;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class SendGiftActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_coin_balance)
    TextView mTvCoinBalance;
    @Bind(R.id.tv_recharge)
    TextView mTvRecharge;
    @Bind(R.id.ll_gallery)
    LinearLayout mLlGallery;
    @Bind(R.id.iv_send_gift_person)
    ImageView mIvSendGiftPerson;
    @Bind(R.id.rl_send_gift_person)
    RelativeLayout mRlSendGiftPerson;
    @Bind(R.id.tv_empty_gift)
    TextView mTvEmptyGift;
    @Bind(R.id.tv_gift_money)
    TextView mTvGiftMoney;
    @Bind(R.id.tv_all_money)
    TextView mTvAllMoney;
    @Bind(R.id.ll_money)
    LinearLayout mLlMoney;
    @Bind(R.id.tv_send_gift)
    TextView mTvSendGift;
    @Bind(R.id.ll_gift_bottom)
    LinearLayout mLlGiftBottom;
    @Bind(R.id.img_gift_blanket)
    ImageView mImgGiftBlanket;
    @Bind(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @Bind(R.id.rl_gift_bottom)
    RelativeLayout mRlGiftBottom;
    @Bind(R.id.et_greeting)
    EditText mEtGreeting;
    @Bind(R.id.rl_greeting)
    RelativeLayout mRlGreeting;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.iv_gift)
    ImageView mIvGift;
    @Bind(R.id.tv_name)
    TextView mTvName;
    /**
     * Sender's company and user ids, read once in onCreate and sent with the gift request; mUserID
     * is also compared with the recipient to block gifts to oneself.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Coin balance as the server's string; it stays null until loadCoinNum succeeds, and chageData
     * parses it with Integer.parseInt for the affordability check.
     */
    private String mCoin;
    private GridViewGallery mGallery;
    /**
     * Recipient id, name and avatar path: first taken from the launching intent, then replaced by
     * the contact picker result in onActivityResult. A blank id makes chageData refuse to send.
     */
    private String mReceiver_id;
    private GiftpoolAdapter mGiftpoolAdapter;
    private String mImg_url;
    private String mName;
    /**
     * Total basket cost in coins, recomputed by update; userCoin holds the same number as text and
     * is passed to the success screen as cost.
     */
    private int useCoin;
    String userCoin = "";
    /**
     * The basket: the gift id parsed to int is the key, and the bean carrying its count is the
     * value. The adapter built in initView holds this same instance, so it has to be changed in
     * place rather than replaced for the basket list to see changes.
     */
    private SparseArray<SendGiftsBean> selectedList = new SparseArray<>();
    /**
     * Catalogue copies shown by the gallery, filled by loadGiftList, which appends without
     * clearing.
     */
    private List<SendGiftsBean> mlist = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private static final int SELECT_MEMBER = 110;

    /**
     * ButterKnife.bind has to follow setContentView because it looks the views up in that layout,
     * and the user id has to be read before loadCoinNum sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        // Registered for SendGiftsBean events handled by getGiftInfo and "coin_pay" handled by
        // getEvent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // These extras may be absent when the screen opens without a recipient; initView then
        // skips the avatar, and chageData asks the user to choose one.
        mReceiver_id = getIntent().getStringExtra("receiver_id");
        mName = getIntent().getStringExtra("name");
        mImg_url = getIntent().getStringExtra("img_url");
        initView();
        loadCoinNum();
        loadGiftList();
    }

    /**
     * Sets the header texts, shows the right-hand record button, and shares selectedList with a
     * new GiftpoolAdapter that the basket dialog uses later.
     */
    private void initView() {
        mTvTitle.setText("赠送礼物");
        mTvRight.setText("赠送记录");
        mRlRight.setVisibility(View.VISIBLE);
        mGiftpoolAdapter = new GiftpoolAdapter(this, selectedList);

        // Avatar and name are filled only when a recipient came in the intent. Picasso loads the
        // relative image path from the host, shows the default circle while loading or on failure,
        // and crops the image round.
        if (StringUtils.isNotBlank(mReceiver_id)) {
            Picasso.with(context).load("http://app.sample-host.example/" + mImg_url)
                    .placeholder(R.drawable.img_circle_def) // 占位图片
                    .error(R.drawable.img_circle_def) // 错误图片
                    .transform(new CircleTransform())
                    .into(mIvSendGiftPerson);
            mTvName.setText(mName);
        }
    }

    /**
     * 获取用户点币余额信息
     */
    private void loadCoinNum() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        GetBuilder getBuilder = OkHttpUtils.get().url("http://app.sample-host.example/apis/shop/shop-goods/get-score-by-userid");
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

                    }

                    // Any parse failure, including a response that is not JSON, lands in the catch
                    // and shows server_error instead of crashing.
                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                mCoin = JSONObject.parseObject(s).getString("result");
                                SpannableString resttime = new SpannableString("我的点币余额:" + mCoin);
                                // The span runs from index 7, the length of the fixed prefix, to 7
                                // plus the balance length, so only the number is tinted; for a
                                // balance of "250" it covers indices 7 to 10.
                                resttime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 7, mCoin.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvCoinBalance.setText(resttime);
                            } else {
                                String message = JSONObject.parseObject(s).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /*
     * 获取礼物列表集合
     */
    private void loadGiftList() {
        // The blocking wait dialog is shown only for the catalogue load, but every callback in
        // this class calls dismissDialog when it completes.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        GetBuilder getBuilder = OkHttpUtils.get().url("http://app.sample-host.example/apis/shop/gift/gift-list");
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String s, int position) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(s).getString("result");
                                // parseArray turns the result array into beans, and each one is
                                // copied into a fresh bean with flag "0". The gallery therefore
                                // gets only the id, name, picture, score and status, plus the
                                // flag.
                                List<SendGiftsBean> beanList = JSONObject.parseArray(result, SendGiftsBean.class);
                                //对数据进行二次封装
                                for (int i = 0; i < beanList.size(); i++) {
                                    SendGiftsBean sendgift = new SendGiftsBean();
                                    sendgift.setId(beanList.get(i).getId());
                                    sendgift.setGift_name(beanList.get(i).getGift_name());
                                    sendgift.setGift_pic(beanList.get(i).getGift_pic());
                                    sendgift.setGift_score(beanList.get(i).getGift_score());
                                    sendgift.setObj_status(beanList.get(i).getObj_status());
                                    sendgift.setFlag("0");
                                    mlist.add(sendgift);
                                }
                                // The gallery is built only after the catalogue arrives and fills
                                // mLlGallery in both directions; after an error response the area
                                // stays empty.
                                mGallery = new GridViewGallery(SendGiftActivity.this, mlist);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                mLlGallery.addView(mGallery, params);
                            } else {
                                String message = JSONObject.parseObject(s).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Handles the six views that the binder wires to this method, chosen by view id. Recharge only
     * opens CoinPayActivity; the balance refreshes later through the coin_pay event in getEvent.
     */
    @OnClick({R.id.rl_send_gift_person, R.id.rl_back, R.id.rl_right, R.id.tv_recharge, R.id.ll_gift_bottom, R.id.tv_send_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_send_gift_person:
                Intent intent = new Intent(this, SelectContactsActivity.class);
                intent.putExtra("type", "1");
                // The picker's answer comes back through onActivityResult under SELECT_MEMBER and
                // replaces the current recipient.
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://赠送记录
                Intent mIntent = new Intent(this, WaywardRecordActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;
            case R.id.tv_recharge://充值
                Intent mintent = new Intent(this, CoinPayActivity.class);
                startActivity(mintent);
                break;
            case R.id.ll_gift_bottom://底部礼物盒子
                // With an empty basket the tap does nothing, so the basket dialog is not opened
                // with an empty list.
                if (selectedList.size() > 0) {
                    showGiftPoolDialog();
                }
                break;
            case R.id.tv_send_gift://赠送礼物
                // Tapping send only asks for confirmation; the checks run in chageData after the
                // user confirms.
                submit();
                break;
        }
    }

    /*
     * 弹出确定提交赠送礼物对话框
     */
    private void submit() {
        // Buttons are indexed in array order, so position 1 is "确定" and only that button goes on
        // to chageData; cancelling or dismissing just closes the dialog.
        showAlertDialog("", "确认要送礼物吗？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object arg1) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    try {
                        chageData();
                    } catch (Exception e) {
                        // A JSONException or a failed balance parse in chageData is only printed;
                        // the user sees nothing and no request is sent.
                        e.printStackTrace();
                    }
                }
            }
        }, true, true, null);
    }

    /**
     * Serialises the basket, then checks in a fixed order: a recipient is chosen, the basket is
     * not empty, the recipient is not the sender, and the cost is within the balance. It posts
     * only when all of these pass. The first failing check decides the message, so with no
     * recipient and an empty basket the user sees only the recipient prompt.
     */
    private void chageData() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        List<GiftPool> mList = new ArrayList<>();
        // Copies follow selectedList index order, which for a SparseArray is ascending gift id.
        // For ids 3 and 7 with counts 2 and 1, the JSON array holds two objects, id 3 first, each
        // with gift_id and count.
        for (int i = 0; i < selectedList.size(); i++) {
            GiftPool item = new GiftPool();
            SendGiftsBean item01 = selectedList.valueAt(i);
            item.setGift_id(item01.getId());
            item.setCount(item01.getCount());
            mList.add(item);
        }
        for (int i = 0; i < mList.size(); i++) {
            org.json.JSONObject tmpObj = new org.json.JSONObject();
            tmpObj.put("gift_id", mList.get(i).getGift_id());
            tmpObj.put("count", mList.get(i).getCount());
            jsonArray.put(tmpObj);
        }
        final String gift_json = jsonArray.toString();
        //如果未选择赠送对象
        if (StringUtils.isBlank(mReceiver_id)) {
            ToastUtil.showToast(context, "请选择赠送对象", Toast.LENGTH_SHORT);
        } else if (selectedList.size() == 0 || selectedList == null) {//如果未选择礼物
            ToastUtil.showToast(context, "请选择礼物", Toast.LENGTH_SHORT);
        } else if (mUserID.equals(mReceiver_id)) {
            ToastUtil.showToast(context, "不能给自己送礼", Toast.LENGTH_SHORT);
        } else if (useCoin > Integer.parseInt(mCoin)) {//如果点币不足
            dialogCoinnotEnergy();
        } else {
            // The greeting is trimmed and sent as commend. It is kept final so the success
            // callback can pass the same text on.
            final String remark = mEtGreeting.getText().toString().trim();
            final String url = "http://app.sample-host.example/apis/shop/gift/send-gift01";
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("send_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("receive_id", mReceiver_id);
            params.put("commend", remark);
            params.put("gift_json", gift_json);
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
            postFormBuilder.params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onResponse(String s, int i) {
                            dismissDialog();
                            showLog(s);
                            try {
                                String code = JSONObject.parseObject(s).getString("code");
                                String message = JSONObject.parseObject(s).getString("message");
                                // On success the basket beans are copied into an ArrayList and
                                // passed as a Serializable extra, together with the recipient's
                                // name, the greeting and the cost text. This screen then finishes.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    //成功时取出选择结果集
                                    List<SendGiftsBean> arrayList = new ArrayList<>();
                                    for (int i1 = 0; i1 < selectedList.size(); i1++) {
                                        arrayList.add(selectedList.valueAt(i1));
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("dataList", (Serializable) arrayList);
                                    intent.putExtra("name", mName);
                                    intent.putExtra("content", remark);
                                    intent.putExtra("cost", userCoin);
                                    intent.setClass(SendGiftActivity.this, SendGiftSuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /*
     * 显示礼物盒子列表
     */
    private void showGiftPoolDialog() {
        // Builds the basket list as a bottom sheet at full device width using the dialog_gift_pool
        // layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show comes first because AlertDialog installs its own content when it is first created,
        // which would replace a layout set on the window earlier.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_gift_pool);
        final ListView lv = (ListView) window.findViewById(R.id.lv);
        LinearLayout ll_clear_all_gift = (LinearLayout) window.findViewById(R.id.ll_clear_all_gift);
        ll_clear_all_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                leave();
            }
        });
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // With more than three selected gifts, the list height is set to three times
        // MathUtil.dip2px of 45 so it scrolls instead of growing; with three or fewer it keeps the
        // layout's own height.
        if (selectedList.size() > 3) {
            para.height = MathUtil.dip2px(this, 45) * 3;
            lv.setLayoutParams(para);
        }
        lv.setAdapter(mGiftpoolAdapter);
        // The adapter's plus and minus buttons edit the basket through add and remove. Because the
        // adapter holds selectedList itself, the notifyDataSetChanged in update refreshes its
        // rows.
        mGiftpoolAdapter.setButtonClick(new GiftpoolAdapter.ItemButtonClickListener() {
            @Override
            public void onItemAddButtonClickListener(SendGiftsBean item) {
                add(item);
            }

            @Override
            public void onItemMinusButtonClickListener(SendGiftsBean item) {
                remove(item);
                ViewGroup.LayoutParams para = lv.getLayoutParams();
                if (selectedList.size() > 3) {
                    para.height = MathUtil.dip2px(SendGiftActivity.this, 45) * 3;
                    lv.setLayoutParams(para);
                }
                // Removing the last gift closes the dialog, since an empty basket has nothing to
                // list.
                if (selectedList.size() == 0) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shared across animation frames: the path measure for the current flight, and a reused
     * two-element buffer that getPosTan fills with x and y on each frame.
     */
    private PathMeasure mPathMeasure;
    private float[] mCurrentPosition = new float[2];

    /**
     * Runs for each SendGiftsBean posted on the default EventBus while this activity is
     * registered, and only animates; it leaves the basket unchanged. A bean with an empty picture
     * name does nothing.
     */
    @Subscribe
    public void getGiftInfo(SendGiftsBean sendGiftsBean) {
        String gift_pic = sendGiftsBean.getGift_pic();
        if (!TextUtils.isEmpty(gift_pic)) {
            mIvGift.setVisibility(View.INVISIBLE);
            Picasso.with(context).load("http://app.sample-host.example/uploads/gift/" + gift_pic)
                    .error(R.color.bar_grey)
                    .into(mIvGift);
            // All three locations are window coordinates, so subtracting rl's origin turns the
            // start and end points into positions inside rl.
            int[] parentLocation = new int[2];
            rl.getLocationInWindow(parentLocation);
            int[] startLoc = new int[2];
            mIvGift.getLocationInWindow(startLoc);

            int[] endLoc = new int[2];
            mImgGiftBlanket.getLocationInWindow(endLoc);

            final ImageView goods = new ImageView(this);
            goods.setImageDrawable(mIvGift.getDrawable());
            // The flying copy is 100 by 100 px with no layout rules, so it sits at rl's top-left;
            // translating it by a point inside rl therefore puts its corner exactly at that point.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
            rl.addView(goods, params);

//            起点
            float startX = startLoc[0] - parentLocation[0] + mIvGift.getWidth() / 2;
            // The flight starts at the centre of mIvGift and ends one fifth of the way across the
            // top edge of the basket image.
            float startY = startLoc[1] - parentLocation[1] + mIvGift.getHeight() / 2;
//            终点
            float toX = endLoc[0] - parentLocation[0] + mImgGiftBlanket.getWidth() / 5;
            float toY = endLoc[1] - parentLocation[1];


//            Path提供了线、圆、贝塞尔曲线等基本图形的绘制方法。
//            构造path对象,定义path路径
            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point lies halfway along x at the start height, so the copy travels
            // along a curve; from (100, 400) to (300, 50) the control point is (200, 400).
            path.quadTo((startX + toX) / 2, startY, toX, toY);

//          mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
//           如果是true，path会形成一个闭环
            mPathMeasure = new PathMeasure(path, false);

//          属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
            // Over 1000 ms the linear interpolator makes the distance along the path grow evenly
            // from 0 to the full length, so the copy moves at constant speed along the curve.
            valueAnimator.setDuration(1000);
//          匀速线性插值器
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
//                   当插值计算进行时，获取中间的每个值，
//                   这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                    float value = (Float) animation.getAnimatedValue();
//                   获取当前点坐标封装到mCurrentPosition
//                   boolean getPosTan(float distance, float[] pos, float[] tan) ：
//                   传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
//                   mCurrentPosition此时就是中间距离点的坐标值
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
//                   移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                    goods.setTranslationX(mCurrentPosition[0]);
                    goods.setTranslationY(mCurrentPosition[1]);
                }
            });
            // Adding the end listener after start still takes effect because listeners are read
            // when the animation ends. The end callback removes the copy so finished copies do not
            // pile up in rl.
            valueAnimator.start();
//          动画结束后的处理
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
//                  动画结束后，移除动画图片
                    rl.removeView(goods);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    // Reload the coin balance after a top-up, so the balance check uses it
    @Subscribe
    public void getEvent(String flag) {
        // Any other String posted on the bus is ignored here.
        if ("coin_pay".equals(flag)) {
            loadCoinNum();
        }
    }

    //    礼物的相关计算
    public int getSelectedItemCountById(int id) {
        // Returns the basket count for a gift id, or 0 when that gift is not in the basket.
        SendGiftsBean temp = selectedList.get(id);
        return temp == null ? 0 : temp.count;
    }

    /**
     * The first add stores the passed bean itself under its parsed id with count 1; later adds
     * increment the stored bean. Ids must parse as int, or Integer.parseInt throws. Every change
     * ends in update, which refreshes the totals and the adapter.
     */
    public void add(SendGiftsBean item) {
        SendGiftsBean temp = selectedList.get(Integer.parseInt(item.getId()));
        if (temp == null) {
            item.count = 1;
            selectedList.append(Integer.parseInt(item.getId()), item);
        } else {
            temp.count++;
        }
        update();
    }

    /**
     * A count below 2 removes the whole entry, so a single remaining gift leaves the basket;
     * otherwise the count on the passed bean drops by one. An id that is not in the basket changes
     * nothing, but update still runs.
     */
    public void remove(SendGiftsBean item) {
        SendGiftsBean temp = selectedList.get(Integer.parseInt(item.getId()));
        if (temp != null) {
            if (temp.count < 2) {
                selectedList.remove(Integer.parseInt(item.getId()));
            } else {
                item.count--;
            }
        }
        update();
    }

    /**
     * Recomputes the totals from selectedList on every change. Two of a 10-coin gift and one
     * 5-coin gift give count 3 and cost 25, shown as 共计25点币, with useCoin 25 and userCoin "25".
     * Gift scores must be integer strings.
     */
    private void update() {
        int size = selectedList.size();
        int count = 0;
        double cost = 0;
        for (int i = 0; i < size; i++) {
            SendGiftsBean item = selectedList.valueAt(i);
            count += item.count;
            cost += (item.count * Integer.parseInt(item.getGift_score()));
        }
        // A total below one switches to the empty-basket look and hides the send button, so an
        // empty basket cannot be sent from here.
        if (count < 1) {
            mLlMoney.setVisibility(View.GONE);
            mTvEmptyGift.setVisibility(View.VISIBLE);
            mTvSendGift.setVisibility(View.GONE);
            mTvGiftNum.setVisibility(View.GONE);
            mImgGiftBlanket.setImageResource(R.drawable.gift_basket_empty);
        } else {
            mLlMoney.setVisibility(View.VISIBLE);
            mTvEmptyGift.setVisibility(View.GONE);
            mTvSendGift.setVisibility(View.VISIBLE);
            mTvGiftNum.setVisibility(View.VISIBLE);
            mImgGiftBlanket.setImageResource(R.drawable.gift_basket_full);
        }
        mTvGiftNum.setText(String.valueOf(count));
        mTvGiftMoney.setText("共计" + (int) cost + "点币");
        useCoin = (int) cost;
        userCoin = useCoin + "";
        // The adapter is null only before initView has run.
        if (mGiftpoolAdapter != null) {
            mGiftpoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks before clearing; only the second button, at position 1, empties the basket.
     */
    private void leave() {
        showAlertDialog("", "您确定要清空么？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object arg1) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    clearCart();
                }
            }
        }, true, true, null);

    }

    /**
     * Empties the basket and lets update reset the count, the cost and the empty-state views.
     */
    public void clearCart() {
        selectedList.clear();
        update();
    }

    /*
     * 点币不够的对话框
     */
    private void dialogCoinnotEnergy() {
        // Shown when the cost exceeds the balance. The left button closes the dialog; the right
        // one opens CoinPayActivity and then closes it. The new balance comes back later through
        // the coin_pay event.
        View view = View.inflate(this, R.layout.dialog_dianbi_yuebuzu, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(SendGiftActivity.this, CoinPayActivity.class));
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick is ignored, so the previous recipient stays.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_MEMBER://如果是选择赠送礼物的人
                // The picker returns user_id, head_pic and user_name, and the avatar is loaded the
                // same way as in initView.
                mReceiver_id = data.getStringExtra("user_id");
                mImg_url = data.getStringExtra("head_pic");
                mName = data.getStringExtra("user_name");
//                加载头像
                Picasso.with(context).load("http://app.sample-host.example/" + mImg_url)
                        .placeholder(R.drawable.img_circle_def) // 占位图片
                        .error(R.drawable.img_circle_def) // 错误图片
                        .transform(new CircleTransform())
                        .into(mIvSendGiftPerson);
                mTvName.setText(mName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus so that later events no longer reach getGiftInfo or
        // getEvent on this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
