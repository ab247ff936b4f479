/*
 * Lets the user create a colleague group, using the user and company ids read from shared
 * preferences and a group number taken from the clock when the screen opens. Tapping one of three
 * rows sets the join type and checks only that row's radio button. The commit tap checks that a
 * type was picked and a name entered, then commitData rejects names of 20 or more characters and
 * otherwise posts the form. A success code closes the screen, and the server's message is toasted
 * in every parsed case.
 */
package com.talvalor.office.activity.work.colleague_group;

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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建同事小组
 *
 *
 */
@SuppressWarnings("ALL")
public class AddGroupActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTv_title;
    private RelativeLayout mLl_goback;
    private TextView mTv_group_id;
    private String mUserID;
    private String mCompID;
    private TextView mTv_cancel;
    private TextView mTv_commit;
    private RelativeLayout mRl_join1;
    private RelativeLayout mRl_join2;
    private RelativeLayout mRl_join3;
    private EditText mEt_group_name;
    private RadioButton mRb_join01;
    private RadioButton mRb_join02;
    private RadioButton mRb_join03;
    private TextView mTv_introduce;
    /**
     * Join type chosen by the rows: 0 until a row is tapped, then 1, 2 or 3, and sent as add_type.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Both ids are read once at creation, so later preference changes are not seen by this
        // screen.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        // initView must run first, because initEvent sets text and listeners on the views it looks
        // up.
        initView();
        initEvent();
    }

    private void initView() {
        mLl_goback = findViewById(R.id.rl_back);
        mTv_title = findViewById(R.id.tv_title);
        mEt_group_name = findViewById(R.id.et_group_name);
        mTv_introduce = findViewById(R.id.tv_introduce);
        mTv_group_id = findViewById(R.id.tv_group_id);
        mTv_cancel = findViewById(R.id.tv_cancel);
        mTv_commit = findViewById(R.id.tv_commit);
        mRl_join1 = findViewById(R.id.rl_join1);
        mRl_join2 = findViewById(R.id.rl_join2);
        mRl_join3 = findViewById(R.id.rl_join3);
        mRb_join01 = findViewById(R.id.rb_join01);
        mRb_join02 = findViewById(R.id.rb_join02);
        mRb_join03 = findViewById(R.id.rb_join03);
    }

    private void initEvent() {
        //生成一个时间值作为组号
        long time = System.currentTimeMillis();
        mTv_title.setText("新建小组");
        mTv_introduce.setText(R.string.create_group_introduce);
        mTv_group_id.setText(Long.toString(time));
        mLl_goback.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_commit.setOnClickListener(this);
        mRl_join1.setOnClickListener(this);
        mRl_join2.setOnClickListener(this);
        mRl_join3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Type 0 means no row has been tapped yet, and it is checked before the name, so a
                // missing type is reported first.
                if (type == 0) {
                    Toast.makeText(this, "请选择添加方式", Toast.LENGTH_SHORT).show();
                } else {
                    // Trimming makes a whitespace-only name count as empty.
                    if (TextUtils.isEmpty(mEt_group_name.getText().toString().trim())) {
                        Toast.makeText(this, "请添加小组名称", Toast.LENGTH_SHORT).show();
                    } else {
                        commitData();
                    }
                }
                break;
            //Radiobutton选择哪一项
            case R.id.rl_join1:
                // The three buttons are set by hand on every row tap, so exactly one stays checked
                // and always matches the stored type.
                type = 1;
                mRb_join01.setChecked(true);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join2:
                type = 2;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(true);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join3:
                type = 3;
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
        }
    }


    private void commitData() {
        // The wait dialog opens before the length check, so the rejecting branch must dismiss it
        // again.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workspace.example/apis/circle/create-group";
        String group_name = mEt_group_name.getText().toString().trim();
        // The limit applies to the trimmed name's char count: 19 characters are posted, 20 are
        // rejected without a request.
        if (group_name.length() >= 20) {
            dismissDialog();
            Toast.makeText(this, "字数超过20个字，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            params.put("user_id", mUserID);
            params.put("company_id", mCompID);
            params.put("group_name", group_name);
            // Concatenation turns the int into "1", "2" or "3".
            params.put("add_type", type + "");
            // Reads back the timestamp string that initEvent put into this view.
            params.put("group_num", mTv_group_id.getText().toString());
            OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network failure the screen stays open with its input kept, so the user
                    // can tap commit again.
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), 0);
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissDialog();
                    showLog(response);
                    try {
                        // A body that does not parse as JSON lands in the catch, which shows the
                        // server-error toast instead of the message.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        // The resource string is the receiver, so a missing code compares false
                        // instead of throwing.
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            finish();
                        }
                        // Runs for success and failure alike, so the server's message is shown
                        // whether or not the screen is closing.
                        ToastUtil.showToast(context, message, 0);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), 0);
                    }
                }
            });
        }
    }
}
