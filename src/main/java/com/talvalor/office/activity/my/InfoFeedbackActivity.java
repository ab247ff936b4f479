/*
 * Feedback form screen: the user types feedback and a contact, then taps the right-hand button to
 * submit. onCreate inflates the layout and binds views, then initView sets the title bar and
 * counter before initEdit attaches a watcher. The watcher keeps the counter current and cuts input
 * beyond maxNumber. onClick checks that both fields are non-blank before comitFeedback sends them,
 * with the stored user id, as a GET request, and the screen closes only on a success code.
 */
package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InfoFeedbackActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.et_phone)
    EditText etPhone;
    /**
     * Preferences helper, set in initView; comitFeedback reads the user id from it, so it must be
     * set before any submit.
     */
    private SharedPutils sp;
    //设置文字最大字数
    private int maxNumber = 200;
    /**
     * Offset added to the text length for the counter; it stays 0, so the counter shows the raw
     * length.
     */
    private int mixNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_infofeedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("意见反馈");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        // The counter starts at "0/200"; the denominator is fixed text, not read from maxNumber.
        tvNum.setText(mixNumber + "/200");

        initEdit();
    }

    private void initEdit() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the latest full text so afterTextChanged can compare its length with
                // maxNumber.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = mixNumber + editable.length();
                tvNum.setText(number + "/200");
                editStart = etFeedback.getSelectionStart();
                editEnd = etFeedback.getSelectionEnd();
                // Example: a 201st character typed at the end gives editStart 201, so delete(200,
                // 201) removes it and the cursor returns to 200; min keeps the cursor within the
                // text length after the reset.
                if (temp.length() > maxNumber) {
                    ToastUtil.showToast(context, "你的输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // setText runs this watcher again with the shortened text, which updates the
                    // counter to the new length.
                    etFeedback.setText(editable);
                    etFeedback.setSelection(Math.min(tempSelection, etFeedback.length()));
                }
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void comitFeedback() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        // Both values are trimmed here, matching the blank checks in onClick.
        params.put("content", etFeedback.getText().toString().trim());
        params.put("contact", etPhone.getText().toString().trim());
        OkHttpUtils.get().url("http://api.host.example/apis/user/feedback").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // A missing code makes equals throw, and the catch below turns that into the
                    // server error toast, as it does for unparsable JSON.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        // Only a 200 code closes the screen; any other code shows the server's
                        // message and keeps the form filled so the user can retry.
                        finish();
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

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_right:
                // The checks run in order, so with both fields empty only the feedback prompt
                // appears; the request is sent only when both are non-blank after trimming.
                if (StringUtils.isBlank(etFeedback.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入意见反馈", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etPhone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入联系方式", Toast.LENGTH_SHORT);
                } else {
                    comitFeedback();
                }
                break;
        }
    }
}
