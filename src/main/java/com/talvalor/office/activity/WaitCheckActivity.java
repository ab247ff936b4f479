/*
 * Shows a pending team application for the company passed in the intent, and lets the user cancel
 * it or go back to login. The right header action asks for confirmation in a two-button dialog.
 * Only the second button sends the cancel request with the intent's userId, and a "200" reply
 * closes the screen. The login button finishes the activities held by ActivityStack before
 * starting LoginActivity.
 */
package com.talvalor.office.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WaitCheckActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_compName)
    TextView tvCompName;
    @Bind(R.id.bt_login)
    Button btLogin;
    /**
     * Both values come from intent extras in onCreate. compName is only displayed; userId is sent
     * as "user_id" when cancelling.
     */
    private String compName;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitcheck);
        ButterKnife.bind(this);
        tvTitle.setText("等待审批");
        // The right header row becomes the cancel action; its taps reach onClick as R.id.rl_right.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消申请");
        compName = getIntent().getStringExtra("compName");
        userId = getIntent().getStringExtra("userId");
        // A blank or missing company name leaves tvCompName with its layout text.
        if(StringUtils.notBlank(compName)){
            tvCompName.setText(compName);
        }
    }

    //取消申请
    private void cancleApply(){
        // Dismissed first in both callbacks, before any toast or finish.
        showWaitDialog("",false,null);
        Map<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        OkHttpUtils.get().url("http://app.office.example/apis/common/cancel-team-apply").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try{
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Putting the constant first keeps a missing code from throwing. Both branches
                    // toast the server message, and only success also finishes.
                    if("200".equals(code)){
                        ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                        finish();
                    }else{
                        ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right,R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
            break;
            case R.id.rl_right:
                // Button positions follow the string array: position 0 (取消) only dismisses, and
                // position 1 (确定) sends the cancel request.
                showAlertDialog("您确定取消申请吗", "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        switch (position) {
                            case 1:
                               cancleApply();
                            break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
            break;
            case R.id.bt_login:
                // Finishes the activities held by ActivityStack, then opens LoginActivity.
                ActivityStack.getInstance().finishAllActivity();
                startActivity(new Intent(this,LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
