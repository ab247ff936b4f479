/*
 * Edits or dissolves an existing colleague-circle group, reusing the add-group layout. onCreate
 * reads the user and company from shared preferences and the group id, number, name and join type
 * from the intent. initView then binds the views and preselects the radio button for that type,
 * and initEvent fills in the texts and attaches listeners. Commit checks the join type and the
 * name, then posts them with EditGroup; the delete button asks for confirmation in a dialog and
 * then posts delGroup. Both requests return their result to the caller through setResult and
 * finish only when the server code matches the success code resource.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EditGroupActivity extends BaseActivity implements View.OnClickListener {

    public static final String NAME = "";
    private RelativeLayout mLl_goback;
    private TextView mTv_title;
    private RelativeLayout mRl_join1;
    private RadioButton mRb_join01;
    private RelativeLayout mRl_join2;
    private RadioButton mRb_join02;
    private EditText mEt_group_name;
    private TextView mTv_introduce;
    private TextView mTv_group_id;
    private TextView mTv_cancel;
    private TextView mTv_commit;
    private RelativeLayout mRl_join3;
    private RadioButton mRb_join03;
    private String mCompID;
    private String mUserID;
    private RelativeLayout mRlRight;
    private TextView mTvDelete;
    private String mGroup_id;
    private String mGroup_num;
    private String mGroup_name;
    /**
     * Join type for the group, 1 to 3 for the three rows; 0 blocks commit until a row is tapped.
     */
    private int mAdd_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mGroup_num = getIntent().getStringExtra("group_num");
        String add_type = getIntent().getStringExtra("add_type");
        // The add_type extra is a decimal string, e.g. "2", parsed here to 2 so the matching radio
        // button can be preselected; text that is not a number throws NumberFormatException here.
        mAdd_type = Integer.parseInt(add_type);
        mGroup_name = getIntent().getStringExtra("group_name");
        initView();
        initEvent();

    }

    private void initView() {
        initTitle();
        mEt_group_name = (EditText) findViewById(R.id.et_group_name);
        mTv_introduce = (TextView) findViewById(R.id.tv_introduce);
        mTv_group_id = (TextView) findViewById(R.id.tv_group_id);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mTv_commit = (TextView) findViewById(R.id.tv_commit);
        mRl_join1 = (RelativeLayout) findViewById(R.id.rl_join1);
        mRl_join2 = (RelativeLayout) findViewById(R.id.rl_join2);
        mRl_join3 = (RelativeLayout) findViewById(R.id.rl_join3);
        mRb_join01 = (RadioButton) findViewById(R.id.rb_join01);
        mRb_join02 = (RadioButton) findViewById(R.id.rb_join02);
        mRb_join03 = (RadioButton) findViewById(R.id.rb_join03);
        // The three buttons are set by hand rather than grouped, so exactly one is checked for
        // types 1 to 3; any other value, including 0, leaves all three unchecked.
        if (mAdd_type == 1) {
            mRb_join01.setChecked(true);
            mRb_join02.setChecked(false);
            mRb_join03.setChecked(false);
        } else if (mAdd_type == 2) {
            mRb_join01.setChecked(false);
            mRb_join02.setChecked(true);
            mRb_join03.setChecked(false);
        } else if (mAdd_type == 3) {
            mRb_join01.setChecked(false);
            mRb_join02.setChecked(false);
            mRb_join03.setChecked(true);
        }
    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mRlRight = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTvDelete = (TextView) findViewById(R.id.tv_right);
        // The right area of the shared title bar serves as the delete button, and its label is set
        // in initEvent.
        mRlRight.setVisibility(View.VISIBLE);
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        mTvDelete.setText("删除");
        mTv_title.setText("编辑小组");
        mTv_introduce.setText(R.string.create_group_introduce);
        // The group number is only displayed, while the name goes into the editable field so
        // commit sends whatever the user changed it to.
        mTv_group_id.setText(mGroup_num);
        mEt_group_name.setText(mGroup_name);
        mRlRight.setOnClickListener(this);
        mLl_goback.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_commit.setOnClickListener(this);
        mRl_join1.setOnClickListener(this);
        mRl_join2.setOnClickListener(this);
        mRl_join3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The type is checked before the name, so with no type chosen the type toast
                // appears even if the name is blank; a name of only spaces counts as empty after
                // trim.
                if (mAdd_type == 0) {
                    Toast.makeText(EditGroupActivity.this, "请选择添加方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEt_group_name.getText().toString().trim())) {
                    Toast.makeText(EditGroupActivity.this, "请添加小组名称", Toast.LENGTH_SHORT).show();
                } else {
                    EditGroup();
                }
                break;
            case R.id.rl_join1:
                // Each row tap updates mAdd_type and all three radio buttons together, keeping
                // them in line with what commit will send.
                mAdd_type = 1;
                mRb_join01.setChecked(true);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join2:
                mAdd_type = 2;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(true);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join3:
                mAdd_type = 3;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(true);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                View dialog_d = View.inflate(this, R.layout.dialog_del, null);
                TextView tv_title = (TextView) dialog_d.findViewById(R.id.tv_title);
                final TextView tv_left = (TextView) dialog_d.findViewById(R.id.tv_left);
                final TextView tv_right = (TextView) dialog_d.findViewById(R.id.tv_right);
                tv_title.setText("您的同事圈小组数据将会被同步删除，是否确认解散小组？");
                // Confirmation dialog: its left button only cancels it, while its right button
                // starts the delete request.
                final Dialog dialog = new Dialog(this, R.style.friend_dialog);
                dialog.setContentView(dialog_d);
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
                        delGroup();
                    }
                });
                break;
        }
    }

    private void delGroup() {
        // The wait dialog is dismissed first in both callbacks, so it closes on network failure,
        // server error and success alike.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "https://app.office.example/apis/circle/delete-group";
        String group_name = mEt_group_name.getText().toString().trim();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // Only the user, company and group id identify the group to delete; the name is not sent.
        params.put("group_id", mGroup_id);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // Success is decided by comparing the code field as a string with the
                    // SUCCESS_CODE resource; on a match the caller gets RESULT_OK with isDel set
                    // to true, and this screen closes.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        Intent intent = new Intent();
                        intent.putExtra("isDel", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // The server message is shown whether or not the code matched, so a refusal
                    // reaches the user too; a body that fails to parse lands in the catch and
                    // shows the server error text instead.
                    ToastUtil.showToast(context, message, 0);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    private void EditGroup() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "https://app.office.example/apis/circle/edit-group";
        // Declared final so the anonymous callback can put the exact name that was sent into the
        // result intent.
        final String group_name = mEt_group_name.getText().toString().trim();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_num", mGroup_num);
        params.put("group_id", mGroup_id);
        params.put("group_name", group_name);
        // The type is sent as its decimal string, e.g. 3 becomes "3", the same form in which the
        // add_type extra was read.
        params.put("add_type", mAdd_type + "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        Intent intent = new Intent();
                        intent.putExtra("group_name", group_name);
                        // mAdd_type is read when the response arrives, so the value returned under
                        // type is the field's value at that moment, as a string, alongside the new
                        // group name.
                        intent.putExtra("type", mAdd_type + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    ToastUtil.showToast(context, message, 0);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }
}
