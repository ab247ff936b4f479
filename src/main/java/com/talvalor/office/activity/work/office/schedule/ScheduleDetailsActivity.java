/*
 * Shows one schedule entry and lets the user delete it. onCreate binds the views and calls
 * initView, which reads item_id from the launching intent and starts loadDetails; its GET response
 * fills the text views. The right header button asks for confirmation and then calls delDetails.
 * On success, delDetails closes the screen and posts an event for other screens. Both requests
 * send the stored user and company IDs together with item_id, and both open the wait dialog before
 * the call and close it in each callback.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.app.Dialog;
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

public class ScheduleDetailsActivity extends BaseActivity {


    @Bind(R.id.tv_about_man)
    TextView tvAboutMan;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_tit)
    TextView tvTit;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Supplies the user and company IDs for every request; it is set in initView before either
     * request runs.
     */
    private SharedPutils sp;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * The empty default is replaced in initView, and it becomes null if the intent has no item_id
     * extra.
     */
    private String item_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule_details);
        // Binding has to happen before initView, because initView writes to the bound header
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("日程详情");
        // The right header area acts as the delete button, so it is made visible here, and its
        // label is set on tvRight.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("删除");
        item_id = getIntent().getStringExtra("item_id");
        loadDetails();
    }

    private void loadDetails() {
        // The dialog opened here is closed in both onError and onResponse, so it never stays up
        // after the request ends.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", item_id);
        OkHttpUtils.get()
                .url("http://app.example/apis/schedule/get-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed once for each field read. A body without a code
                            // makes equals throw, and the catch below turns that into the
                            // server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only code 200 fills the views. Code 400 shows its own fixed toast,
                            // and any other code shows the server's message.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvTit.setText(result.getString("title"));
                                tvTime.setText(result.getString("apply_date"));
                                tvRemark.setText(result.getString("content"));
                                // These three fields fall back to a fixed placeholder text when
                                // the value is blank. Title, date and content are shown as they
                                // arrive.
                                tvAboutMan.setText(StringUtils.notBlank(result.getString("relate_name"))?
                                        result.getString("relate_name"):"暂无");
                                tvRemind.setText(StringUtils.notBlank(result.getString("remind"))?
                                        result.getString("remind"):"暂无");
                                tvAddress.setText(StringUtils.notBlank(result.getString("schedule_address"))?
                                        result.getString("schedule_address"):"暂无");
                            }else if (code.equals("400")) {
                                ToastUtil.showToast(context, "内容已被申请人删除", Toast.LENGTH_SHORT);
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

    /**
     * Sends the same three parameters as loadDetails, but to the delete endpoint.
     */
    private void delDetails() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", item_id);
        OkHttpUtils.get()
                .url("http://app.example/apis/schedule/del-schedule01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success the toast shows the server's message, the activity
                            // finishes, and then the string "schedule" is posted on the default
                            // EventBus so that subscribers for that string can react. On failure
                            // the screen stays open.
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                finish();
                                EventBus.getDefault().post("schedule");
                            }else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // These IDs match the two listeners that the binder attaches.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showAlertDialog("", "确认删除该日程详情吗？",
                        new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int btnPosition, Object tag) {
                                dialog.dismiss();
                                // Position 1 is the second entry in the button array, the confirm
                                // button. Position 0, and cancelling the dialog, only close it.
                                if (btnPosition == 1) {
                                    delDetails();
                                }
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
                break;
        }
    }
}
