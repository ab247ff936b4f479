/*
 * Shows one announcement fetched by the id from the launching intent, and lets its author edit or
 * delete it through a popup menu. onCreate reads the user and company from preferences, binds the
 * views, and then calls loadData, whose reply goes to setData to fill the screen. Deleting calls
 * delAnnoun, which closes the screen and posts the string "announ_create" on EventBus so that list
 * screens reload. getEvent listens for the same string, and the EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounDetialActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_anno_title)
    TextView mTvAnnoTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_dept)
    TextView mTvDept;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_look_num)
    TextView mTvLookNum;
    @Bind(R.id.tv_unLook_num)
    TextView mTvUnLookNum;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.sv)
    ScrollView mSv;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Set from the "isUnLook" extra, with false as the default, so it is never null when unboxed
     * in setData. When true, the displayed counts are shifted by one reader.
     */
    private Boolean mIsUnLook;
    /**
     * Announcement id as returned by the server and set in setData. The reader-list taps pass this
     * value, so it is null until the first successful load.
     */
    private String mId;
    private String mUserID;
    private String mCompany_id;
    /**
     * Announcement id from the launching intent. It is used for the detail, delete and edit
     * requests, unlike mId, which comes back from the server.
     */
    String ID = "";
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ_info);
        ButterKnife.bind(this);
        // Must be matched by the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity and keeps delivering to it.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        ID = getIntent().getStringExtra("ID");
        mIsUnLook = getIntent().getBooleanExtra("isUnLook", false);
        // initView and loadData rely on the bind above having filled the view fields, and loadData
        // also needs ID, mUserID and mCompany_id already set.
        initView();
        loadData();
    }

    private void loadData() {
        // The wait dialog is closed in both callbacks: on a network failure and on any server
        // reply.
        showWaitDialog("", false, null);
        // 已读
        Map<String, String> params = new HashMap<>();
        params.put("id", ID);
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("flag", "1");
        OkHttpUtils
                .get()
                .url("http://app.notice-service.example/apis/admin-notice/detail-notice")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Everything up to and including setData runs inside this try. Malformed
                        // JSON, a missing field or a non-numeric count in setData therefore shows
                        // the server_error toast instead of crashing.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only a code equal to the SUCCESS_CODE string resource fills the
                            // screen. Any other code shows the server's message and leaves the
                            // views as they were.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    private void initView() {
        mTvTitle.setText("通告详情");
        mIvRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu));
    }

    /**
     * Shared handler for the four views wired in the binder; the case is chosen by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_look_num, R.id.tv_unLook_num})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showPopDialog(view);

                break;
            case R.id.tv_look_num:
                intent = new Intent();
                intent.putExtra("flag", "1");
                // The reader list gets flag "1" here and "0" for the other count, together with
                // the server-side id mId.
                intent.putExtra("notice_id", mId);
                intent.setClass(this, AnnounPeopleLookNumActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_unLook_num:
                intent = new Intent();
                intent.putExtra("flag", "0");
                intent.putExtra("notice_id", mId);
                intent.setClass(this, AnnounPeopleLookNumActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A new popup is built on each tap. It is created focusable, so it takes touches and the back
     * key while shown.
     */
    private void showPopDialog(View view) {
        final PopupWindow popupWindow;
        final Intent intent = new Intent();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_comp_anno, null);
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        LinearLayout ly_allread = (LinearLayout) contentView.findViewById(R.id.ly_allread);
        LinearLayout ly_senior_choose = (LinearLayout) contentView.findViewById(R.id.ly_senior_choose);
        // Both popup actions dismiss the popup after acting. This one opens
        // CreateCompAnnounActivity and passes the intent's ID of this announcement.
        ly_allread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("ID", ID);
                intent.setClass(CompAnnounDetialActivity.this, CreateCompAnnounActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ly_senior_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delAnnoun sends its request asynchronously, so the popup closes at once, before
                // the result arrives.
                delAnnoun();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        WindowManager windowManager = getWindowManager();
        // The x offset is the display width minus whatever width the popup reports. The popup is
        // shown 10 pixels below the anchor view.
        int i = windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth();
        popupWindow.showAsDropDown(view, i, 10);

    }

    /**
     * Any String posted on EventBus reaches this method; only "announ_create" triggers a reload,
     * and only while the activity is not finishing.
     */
    @Subscribe
    public void getEvent(String flag) {
        if (flag.equals("announ_create") && !isFinishing()) {
            loadData();
        }
    }

    private void delAnnoun() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", ID);
        params.put("company_id", mCompany_id);

        OkHttpUtils
                .get()
                .url("http://app.notice-service.example/apis/admin-notice/delete-notice")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Because finish runs before the post, this screen's own getEvent
                                // sees isFinishing and does not re-request the deleted record,
                                // while other subscribers still reload.
                                finish();
                                EventBus.getDefault().post("announ_create");
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }


    /**
     * Parses the result object and fills the views. Any exception propagates to the try in
     * loadData's onResponse.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        mTvName.setText(object.getString("user_name"));
        mTvDept.setText("(" + object.getString("department_name") + "·" + object.getString("job_name") + ")");
        mTvAnnoTitle.setText(object.getString("title"));
        mId = object.getString("id");
        String user_id = object.getString("user_id");
        // The menu button is shown only when the logged-in user is the author. A null user_id from
        // the server fails the equals check and simply hides it.
        if (mUserID.equals(user_id)) {
            mRlRight.setVisibility(View.VISIBLE);
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        mTvTime.setText(object.getString("created_at"));
        String content = object.getString("content");
        ChangeHtmlToText(content);
        // When opened as unread, the shown counts move one reader from unread to read: yi_read "4"
        // and no_read "3" display as 5 and 2. Otherwise the server strings are shown unchanged.
        // parseInt throws on a null or non-numeric count, which ends in the server_error toast.
        if (mIsUnLook) {
            String yi_read = object.getString("yi_read");
            int read = Integer.parseInt(yi_read) + 1;
            mTvLookNum.setText(read + "人已读");
            String no_read = object.getString("no_read");
            int unRead = Integer.parseInt(no_read) - 1;
            mTvUnLookNum.setText(unRead + "人未读");
        } else {
            mTvLookNum.setText(object.getString("yi_read") + "人已读");
            mTvUnLookNum.setText(object.getString("no_read") + "人未读");
        }
    }

    /**
     * 把HTML内容转换后显示在正文中
     *
     * @param html
     */
    private void ChangeHtmlToText(String html) {
        // Html.fromHtml turns the markup into styled spans, so tags are rendered rather than
        // displayed as text.
        CharSequence charSequence = Html.fromHtml(html);
        mTvContent.setText(charSequence);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
