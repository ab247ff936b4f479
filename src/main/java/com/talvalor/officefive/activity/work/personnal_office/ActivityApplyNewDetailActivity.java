/*
 * Shows one activity application loaded from the server, lets the applicant edit or delete it
 * while it is still pending, and lets an approver open the agree or disagree opinion screen.
 * onCreate runs initData, initView and LoadData in that order, because the views read the intent
 * extras and the request fills the views. The response stores status, and the title-bar popup and
 * the approval section both depend on it. Editing, approving and deleting all set RESULT_OK and
 * finish this screen, so the caller learns that the item changed.
 */
package com.talvalor.officefive.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.ApprovalOpinionActivity01;
import com.talvalor.officefive.adapter.ApprovalDetailAdapter;
import com.talvalor.officefive.application.BaseActivity;
import com.talvalor.officefive.beans.ApprovalApplyBean;
import com.talvalor.officefive.util.ActivityUtil;
import com.talvalor.officefive.util.JsonUtil;
import com.talvalor.officefive.util.SharedPrefUtil;
import com.talvalor.officefive.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 活动申请详情(新)
 */
public class ActivityApplyNewDetailActivity extends BaseActivity implements View.OnClickListener {

    String item_id = "";
    String userid = "";
    /**
     * Empty until LoadData succeeds, then the server's status: "0" is shown as waiting for review,
     * "1" as agreed and "2" as disagreed. The popup reads it to decide whether the edit row
     * appears.
     */
    String status = "";
    /**
     * Replaced wholesale by the parsed "users" array. It is only handed to the adapter once the
     * item has been agreed or disagreed.
     */
    private List<ApprovalApplyBean> mlist = new ArrayList<>();
    ApprovalDetailAdapter adapter;
    String workflow_id = "";
    String workflow_node_userid = "";

    /**
     * Copied from the intent. "0" marks the approver's view and turns on the approval section. It
     * may be null if the extra is absent, which every check here tolerates.
     */
    String flag = "";
    /**
     * Filled only when flag is non-empty, and then forwarded unchanged to the approval opinion
     * screen. Otherwise it stays "".
     */
    String work_id = "";
    String work_name = "";

    private LinearLayout ly_goback, ly_right;
    private TextView title;
    private ImageView img_right;


    private ScrollView view_sc;
    private LinearLayout ll_noData;


    private ImageCircleView img_head;
    private TextView apply_name, tv_apply_time, tv_approval_result;

    private TextView tv_act_theme;     //活动主题
    private TextView tv_bugdet;        //活动预算
    private TextView tv_start_time;    //开始时间
    private TextView tv_end_time;      //结束时间
    private TextView tv_act_target;    //活动目标
    private TextView tv_act_dec;       //活动方案

    private mListView lv_list;
    private LinearLayout ll_approval;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply_new_detail);

        // Must run before initView, because initView chooses the approval section's visibility
        // from flag.
        initData();
        initView();
        LoadData();
    }

    private void initData() {
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");

        flag = getIntent().getStringExtra("flag");
        // TextUtils.isEmpty treats null and "" alike, so a caller that sends no flag leaves
        // work_id and work_name as "".
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            // The work_name field holds the "workflow_node_userid" extra, and that is the value
            // passed on later.
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }

    }

    private void initView() {

        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("活动申请详情");
        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id. titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);

        img_head = (ImageCircleView) findViewById(R.id.img_icon);
        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);

        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);


        tv_act_theme = (TextView) findViewById(R.id.tv_act);
        tv_bugdet = (TextView) findViewById(R.id.tv_bugdet);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_act_target = (TextView) findViewById(R.id.tv_act_target);
        tv_act_dec = (TextView) findViewById(R.id.tv_act_dec);

        lv_list = (mListView) findViewById(R.id.lv_list);

        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        // Comparing with the literal first keeps a null flag safe. Any value other than "0",
        // including null, hides the agree/disagree block.
        if ("0".equals(flag)) {
            ll_approval.setVisibility(View.VISIBLE);
        } else {
            ll_approval.setVisibility(View.GONE);
        }


        //监听
        img_right.setOnClickListener(this);
    }


    /**
     * Builds the edit/delete menu anchored under the clicked view. A new popup is made on every
     * click, and its edit row depends on the status in force at that moment.
     */
    private void showPopupWindow(View v) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
        new Intent();
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = contentView.findViewById(R.id.v_01);

        // Before the detail response arrives, status is "", so a popup opened early hides the edit
        // row and its divider.
        if ("0".equals(status)) {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);

        } else {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }


        tv_01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Passes the same applicant and item ids that this screen received, under request
                // code 200, which onActivityResult listens for.
                intent.putExtra("userid", userid);
                intent.putExtra("item_id", item_id);
                intent.setClass(ActivityApplyNewDetailActivity.this, UpdataActivityApplyNewActivity.class);
                startActivityForResult(intent, 200);
                finish();
                popupWindow.dismiss();
            }
        });

        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogDetele();
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes nothing, so touches reach the popup's own
        // views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // The offsets place the popup 110 pixels left of the anchor's left edge and 10 pixels
        // below its bottom.
        popupWindow.showAsDropDown(v, -110, 10);
    }


    /**
     * Fetches the detail with the intent's user and item ids plus the stored company id. A
     * blocking progress dialog is shown and is dismissed in both callbacks.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // 5000 ms timeout. A slow or unreachable server lands in onFailure, which only shows a
        // network toast.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.sample.example/apis/active/active-detail01";
        params.put("user_id", userid);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // getString throws when a key is missing. The catch below then stops
                        // filling views at that field and leaves the rest at their layout
                        // defaults.
                        JSONObject result = obj.getJSONObject("result");

                        // Each field overwrites its view only when non-empty, so a blank server
                        // value keeps whatever text the layout already shows.
                        if (!"".equals(result.getString("name"))) {
                            apply_name.setText(result.getString("name"));
                        }
                        if (!"".equals(result.getString("created_at"))) {
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic"))) {
                            // head_pic is treated as a path relative to the server root and
                            // concatenated onto the host.
                            Picasso.with(ActivityApplyNewDetailActivity.this).load("http://app.sample.example/" + result.getString("head_pic")).into(img_head);
                        }
                        if (!"".equals(result.getString("theme"))) {
                            tv_act_theme.setText(result.getString("theme"));
                        }
                        if (!"".equals(result.getString("budget"))) {
                            // The currency suffix is appended to the raw value, so a budget of
                            // "500" displays as "500元".
                            tv_bugdet.setText(result.getString("budget") + "元");
                        }
                        if (!"".equals(result.getString("begin_time"))) {
                            tv_start_time.setText(result.getString("begin_time"));
                        }
                        if (!"".equals(result.getString("end_time"))) {
                            tv_end_time.setText(result.getString("end_time"));
                        }
                        if (!"".equals(result.getString("target"))) {
                            tv_act_target.setText(result.getString("target"));
                        }
                        if (!"".equals(result.getString("plan"))) {
                            tv_act_dec.setText(result.getString("plan"));
                        }
                        // "users" is read as a string and parsed into beans with fastjson. A
                        // non-array value throws into the catch below.
                        mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean.class);

                        // Kept in the field so showPopupWindow can see it later. Status values
                        // other than "0", "1" and "2" leave the result text and approver list
                        // untouched.
                        status = result.getString("status");
                        if ("0".equals(status)) {
                            tv_approval_result.setText("等待审核");
                            // A pending item shows the approval block and the divider "v" only in
                            // the approver view ("0" flag).
                            if ("0".equals(flag)) {
                                findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                                findViewById(R.id.v).setVisibility(View.VISIBLE);
                            }
                            // The menu button is revealed only when the applicant's name equals
                            // the locally stored user name, which limits edit and delete to the
                            // applicant.
                            if(result.getString("name").equals(SharedPrefUtil.getUserName())){
                                ly_right.setVisibility(View.VISIBLE);
                            }
                        } else if ("1".equals(status)) {
                            ly_right.setVisibility(View.GONE);
                            tv_approval_result.setText("同意");
                            tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_green));
                            // The approver list is only populated after a decision. Pending items
                            // never get an adapter here.
                            adapter = new ApprovalDetailAdapter(ActivityApplyNewDetailActivity.this, mlist, status);
                            lv_list.setAdapter(adapter);

                        } else if ("2".equals(status)) {
                            ly_right.setVisibility(View.GONE);
                            tv_approval_result.setText("不同意");
                            tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_red));
                            adapter = new ApprovalDetailAdapter(ActivityApplyNewDetailActivity.this, mlist, status);
                            lv_list.setAdapter(adapter);
                        }

                    } else {
                        // A non-success response swaps the whole detail view for the no-data panel
                        // and also hides the approval block.
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(ActivityApplyNewDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation first. Only the confirm button triggers the request; cancel just
     * closes the dialog.
     */
    private void dialogDetele() {
        View views = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) views.findViewById(R.id.tv_title);
        Button tv_left = (Button) views.findViewById(R.id.tv_left);    //取消
        Button tv_right = (Button) views.findViewById(R.id.tv_right);    //确定
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(views);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // deleteData starts an asynchronous request, so the dialog closes immediately
                // rather than waiting for the server.
                deleteData();
                dialog.cancel();
            }
        });
    }

    private void deleteData() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.sample.example/apis/active/delete-active";
        // The deleting user comes from preferences, not from the intent's userid that LoadData
        // used, and the item is sent as active_id.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("active_id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params,
                new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1,
                byte[] arg2) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                        if (JsonUtil.isSuccess(obj)) {

                            // On success, RESULT_OK tells the caller the item is gone before this
                            // screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            JsonUtil.toastWrongMsg(ActivityApplyNewDetailActivity.this, obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                Throwable arg3) {
                    dlg.dismiss();
                    try {
                        // The error body may be null, or may not be JSON. Either case throws here,
                        // is caught and printed, and no toast appears.
                        JSONObject obj = new JSONObject(new String(arg2));
                        String msg = obj.getString("message");
                        toast(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a screen started with code 200 (the approval opinion or
        // edit screen) matters. Cancelled or failed returns leave this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Forwards the success upward before closing, so this screen's caller sees the
                    // change too.
                    this.setResult(RESULT_OK);
                    ActivityUtil.finish(ActivityApplyNewDetailActivity.this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // One shared Intent is filled differently per branch. Branches that do not start an
        // activity simply discard it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_agree:
                intent.setClass(ActivityApplyNewDetailActivity.this, ApprovalOpinionActivity01.class);
                // "1" selects agree and "0" selects disagree on the opinion screen. Both carry
                // type "1" and the workflow values read in initData.
                intent.putExtra("flag","1");
                intent.putExtra("type","1");
                intent.putExtra("work_id",work_id);
                intent.putExtra("work_name",work_name);
                // Request code 200 routes a confirmed opinion back through onActivityResult, which
                // then finishes this screen with RESULT_OK.
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree:
                intent.setClass(ActivityApplyNewDetailActivity.this, ApprovalOpinionActivity01.class);
                intent.putExtra("flag","0");
                intent.putExtra("type","1");
                intent.putExtra("work_id",work_id);
                intent.putExtra("work_name",work_name);
                startActivityForResult(intent, 200);
                break;
            case R.id. titlebar_right_Img:
                showPopupWindow(v);
                break;
            case R.id.titlebar_left_ll:
                finish();
                break;

        }
    }
}
