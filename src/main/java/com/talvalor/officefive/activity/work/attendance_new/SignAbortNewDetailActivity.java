/*
 * Shows the details of one attendance-exception application and lets the applicant edit or delete
 * it while it is pending, or lets an approver open the opinion screen. onCreate runs initData,
 * which reads the intent extras, then initView, which binds the views, then LoadData. LoadData
 * fills the views from the server reply and caches the record's values, which the edit popup later
 * sends on. The shared field status controls whether the popup shows the edit entry. flag controls
 * whether the approval bar is shown. Any screen started with request code 200 that returns
 * RESULT_OK makes this screen finish with RESULT_OK as well.
 */
package com.talvalor.officefive.activity.work.attendance_new;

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

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.officefive.R;
import com.talvalor.officefive.activity.work.approval.ApprovalOpinionActivity;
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
 * 申请考勤异常详情
 */
public class SignAbortNewDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private LinearLayout ly_goback;
    private LinearLayout ly_right;
    private ImageView img_right;
    private ScrollView view_sc;
    private LinearLayout ll_noData;
    private ImageCircleView img_head;
    private TextView apply_name;//申请人
    private TextView tv_type_name;//申请类型
    private TextView tv_apply_time;
    private TextView tv_approval_result;
    private TextView tv_err_date;
    private TextView tv_err_str;
    private TextView tv_err_msg;
    private TextView tv_reason;
    private mListView lv_list;
    private LinearLayout ll_approval;

    ApprovalDetailAdapter adapter;

    String userid = "";
    String item_id ="";
    /**
     * Holds the server's status string once LoadData succeeds: "0" pending, "1" agreed, "2"
     * disagreed. It stays empty until then, so a popup opened earlier hides the edit entry.
     */
    String status = "";
    String work_id = "";
    String work_name = "";
    /**
     * These fields are empty until LoadData succeeds. They are filled from the reply only so the
     * edit popup can pass them as extras to UpdataSignAbortNewActivity.
     */
    String error_time = "";
    String errType = "";
    String error_type_id = "";
    String err_reason = "";
    String err_reason_id = "";
    String reason = "";

    /**
     * Replaced wholesale by the parsed "approval" array in LoadData. It reaches the adapter only
     * for status "1" or "2".
     */
    private List<ApprovalApplyBean> mlist = new ArrayList<>();
    String workflow_id = "";//工作流id
    String workflow_node_userid = "";//工作节点用户id
    /**
     * flag equal to "0" shows the approval bar. A null or empty flag also means the workflow ids
     * are never read and stay empty.
     */
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById returns null.
        setContentView(R.layout.activity_signabort_detail_new);
        // initData must run before LoadData, because the request uses the item_id and userid read
        // here.
        initData();
        initView();
        LoadData();
    }
    private void initData(){
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        // The workflow ids are only needed for the agree/disagree extras, so they are read only
        // when a flag was passed.
        if(!TextUtils.isEmpty(flag)){
            workflow_id = getIntent().getStringExtra("workflow_id");
            workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }
    }
    private void initView(){
        ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView)findViewById(R.id.titlebar_title);
        title.setText("考勤异常详情");
        ly_right = (LinearLayout)findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView)findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
        view_sc = (ScrollView)findViewById(R.id.view_sc);
        ll_noData = (LinearLayout)findViewById(R.id.ll_noData);
        img_head = (ImageCircleView)findViewById(R.id.img_icon);
        apply_name = (TextView)findViewById(R.id.tv_apply_name);
        tv_type_name = (TextView)findViewById(R.id.tv_type_name);
        tv_apply_time = (TextView)findViewById(R.id.tv_apply_time);
        tv_approval_result = (TextView)findViewById(R.id.tv_approval_result);
        tv_err_date = (TextView)findViewById(R.id.tv_err_date);
        tv_err_str = (TextView)findViewById(R.id.tv_err_str);
        tv_err_msg = (TextView)findViewById(R.id.tv_err_msg);
        tv_reason = (TextView)findViewById(R.id.tv_reason);
        lv_list = (mListView)findViewById(R.id.lv_list);
        ll_approval = (LinearLayout)findViewById(R.id.ll_approval);
        // A null or missing flag fails the equals check, so the approval bar starts hidden.
        // LoadData may show it again once the status is known.
        if("0".equals(flag)){
            ll_approval.setVisibility(View.VISIBLE);
        }else{
            ll_approval.setVisibility(View.GONE);
        }
        // Only the right title image gets this activity as listener here. It opens the popup
        // anchored to itself.
        img_right.setOnClickListener(this);
    }

    /**
     * 弹窗
     * @param view
     */
    private void showPopupWindow(View view) {
        // Builds the edit/delete menu from scratch each time it is opened, so it always reflects
        // the current status.
        View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
        Intent intent = new Intent();
        // Passing true as the focusable argument, together with the background set below, makes a
        // touch outside the popup dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView)contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView)contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout)contentView.findViewById(R.id.ly_edit);
        View view_01 = (View)contentView.findViewById(R.id.v_01);
        // The edit entry and its divider appear only for a pending record. Delete (tv_02) is
        // always available once the menu is shown.
        if("0".equals(status)){
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        }else{
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }
        // Hands every cached field to the edit screen under request code 200, so the edit screen
        // opens prefilled with the loaded values.
        tv_01.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent intent=new Intent();
                intent.putExtra("item_id",item_id);
                intent.putExtra("error_time",error_time);
                intent.putExtra("errType",errType);
                intent.putExtra("error_type_id",error_type_id);
                intent.putExtra("err_reason",err_reason);
                intent.putExtra("err_reason_id",err_reason_id);
                intent.putExtra("reason",reason);
                intent.setClass(SignAbortNewDetailActivity.this, UpdataSignAbortNewActivity.class);
                startActivityForResult(intent, 200);
                finish();
                popupWindow.dismiss();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch fall through to the popup's normal handling instead of
        // consuming it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // The menu drops below the anchor, shifted 110 pixels left and 10 pixels down.
        popupWindow.showAsDropDown(view, -110, 10);
    }
    /**
     * 删除弹框
     */
    private void dialogDetele() {
        // Asks for confirmation before deleting. The left button only closes the dialog, and the
        // right button calls deleteData and then closes it.
        View view = View.inflate(this,R.layout.dialog_del,null);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this,R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                deleteData();
                dialog.cancel();
            }

        });
    }
    /**
     * 删除数据
     */
    private void deleteData(){
        // Sends a delete request for item_id, using the logged-in user's id and company. Note the
        // parameter keys userid/companyid/id differ from the ones LoadData uses.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workoffice.example/apis/attendance-error/attendance-error-delete";
        params.put("userid",SharedPrefUtil.getUserID());
        params.put("companyid",SharedPrefUtil.getCompID());
        params.put("id",item_id);
        // The progress dialog is dismissed first in both callbacks, so it closes whether or not
        // the reply parses.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // On success the caller receives RESULT_OK and this screen closes, so the
                    // caller can reload its list. Otherwise the server's error message is shown
                    // through JsonUtil.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(SignAbortNewDetailActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(SignAbortNewDetailActivity.this,obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A null or non-JSON body makes the parse throw. The catch then only logs the
                // error, and no toast appears.
                dlg.dismiss();
                try{
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg=obj.getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 数据请求
     */
    private void LoadData(){
        // Fetches the record for item_id. Unlike deleteData, it sends the userid taken from the
        // intent rather than the logged-in user's id.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workoffice.example/apis/attendance-error/view01";
        params.put("user_id",userid);
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("item_id",item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try{
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if(JsonUtil.isSuccess(obj)){
                        JSONObject result = obj.getJSONObject("result");
                        // getString throws if a key is absent, which skips all later steps for
                        // that reply and lands in the catch. An empty value leaves the layout's
                        // default text in place.
                        if(!"".equals(result.getString("username"))){
                            apply_name.setText(result.getString("username"));
                        }
                        if(!"".equals(result.getString("str_error_cause"))){
                            // The cause text "str_error_cause" fills both tv_type_name here and
                            // tv_err_msg further down.
                            tv_type_name.setText(result.getString("str_error_cause"));
                        }
                        if(!"".equals(result.getString("created_at"))){
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if(!"".equals(result.getString("head_pic"))){
                            // head_pic is a path relative to the server, so it is appended to the
                            // host before Picasso loads it into the round avatar.
                            Picasso.with(SignAbortNewDetailActivity.this).load("http://app.workoffice.example/"+result.getString("head_pic")).into(img_head);
                        }
                        if(!"".equals(result.getString("error_date"))){
                            tv_err_date.setText(result.getString("error_date"));
                        }
                        if(!"".equals(result.getString("error_type"))){
                            tv_err_str.setText(result.getString("error_type"));
                        }
                        if(!"".equals(result.getString("str_error_cause"))){
                            tv_err_msg.setText(result.getString("str_error_cause"));
                        }
                        if(!"".equals(result.getString("reason"))){
                            tv_reason.setText(result.getString("reason"));
                        }
                        // The approval history is parsed for every status. A pending record never
                        // gets an adapter, so its list stays empty.
                        mlist = JSON.parseArray(result.getString("approval"),ApprovalApplyBean.class);
                        status = result.getString("status");
                        // Pending records show the approval bar and its divider when flag is "0".
                        // They show the title-bar menu only when the applicant's username equals
                        // the stored username, so only the applicant can edit or delete.
                        if("0".equals(status)){
                            tv_approval_result.setText("等待审核");
                            if("0".equals(flag)){
                                findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                                findViewById(R.id.v).setVisibility(View.VISIBLE);
                            }
                            if(result.getString("username").equals(SharedPrefUtil.getUserName())){
                                ly_right.setVisibility(View.VISIBLE);
                            }
                            tv_approval_result.setText("等待审核");
                        }else if("1".equals(status)){
                            tv_approval_result.setText("同意");
                            tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_green));
                            adapter = new ApprovalDetailAdapter(SignAbortNewDetailActivity.this,mlist,status);
                            lv_list.setAdapter(adapter);
                        }else if("2".equals(status)){
                            tv_approval_result.setText("不同意");
                            tv_approval_result.setTextColor(getResources().getColor(R.color.tv_color_red));
                            adapter = new ApprovalDetailAdapter(SignAbortNewDetailActivity.this,mlist,status);
                            lv_list.setAdapter(adapter);
                        }
                        // The edit screen's time comes from "apply_date", not from the
                        // "error_date" shown on screen. The cause is cached both as its text and
                        // as its id.
                        error_time = result.getString("apply_date");
                        errType = result.getString("error_type");
                        error_type_id = result.getString("error_type_id");
                        err_reason = result.getString("str_error_cause");
                        err_reason_id = result.getString("error_cause");
                        reason = result.getString("reason");

                    } else {
                        // A reply that JsonUtil does not judge successful hides the content and
                        // the approval bar and shows the no-data view.
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // As in deleteData, the server's "message" is shown only when the failure body
                // parses as JSON.
                dlg.dismiss();
                try{
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg=obj.getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is used for both the edit screen and the opinion screen. When either
        // returns RESULT_OK, the change is passed up and this screen closes.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is created before the switch and filled only by the approval branches.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Img:
                showPopupWindow(v);
                break;
            // Both approval branches open ApprovalOpinionActivity with type "6" and the same
            // applicant, application and workflow extras. Only flag differs: "0" for disagree and
            // "1" for agree.
            case R.id.tv_disagree:
                intent.setClass(SignAbortNewDetailActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag","0");
                intent.putExtra("type","6");
                intent.putExtra("applicant_user_id",userid);
                intent.putExtra("applyID",item_id);
                intent.putExtra("workflow_id",workflow_id);
                intent.putExtra("workflow_node_userid",workflow_node_userid);
                startActivityForResult(intent,200);
                break;
            case R.id.tv_agree:
                intent.setClass(SignAbortNewDetailActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type","6");
                intent.putExtra("applicant_user_id",userid);
                intent.putExtra("applyID",item_id);
                intent.putExtra("workflow_id",workflow_id);
                intent.putExtra("workflow_node_userid",workflow_node_userid);
                startActivityForResult(intent,200);
                break;
        }
    }
}
