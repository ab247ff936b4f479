/*
 * Screen that adds a role to an approval flow node. onCreate reads the node id from the launching
 * intent and the user and company ids from preferences. Each selection row opens a chooser with
 * startActivityForResult. onActivityResult copies the returned ids into fields and the names into
 * the row labels. The header's right button runs submit, which checks the two required labels and
 * posts the ids as a form. On a success code it publishes "flow_create" on EventBus and closes.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateFlowRangeActivity extends BaseActivity {

    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;

    @Bind(R.id.tv_inform_person)
    TextView mTvInformPerson;
    @Bind(R.id.ll_inform_person)
    LinearLayout mLlInformPerson;
    @Bind(R.id.tv_range_pos)
    TextView mTvRangePos;
    @Bind(R.id.ll_range_pos)
    LinearLayout mLlRangePos;
    @Bind(R.id.tv_range_approve)
    TextView mTvRangeApprove;
    @Bind(R.id.ll_range_approve)
    LinearLayout mLlRangeApprove;

    /**
     * Both ids are read from SharedPutils in onCreate and sent unchanged as user_id and
     * company_id.
     */
    private String mUserID;
    private String mCompany_id;

    /**
     * Holds the "node_name_id" intent extra; getStringExtra gives null if the caller omitted it,
     * and that null goes into the request.
     */
    private String mNode_name_id;

    /**
     * These request codes only need to be distinct so onActivityResult can tell which chooser
     * answered.
     */
    private static final int SELECT_PERSON = 0x6e;
    private static final int SELECT_POS = 0x6f;
    private static final int SELECT_MEMBER = 0x70;

    /**
     * mIDs stays null until the member picker returns. It also decides whether the previous
     * selection is forwarded when the picker is reopened.
     */
    private String mIDs;
    private String names;
    /**
     * The department and type pairs start as "" rather than null, so the first launch of each
     * chooser receives empty extras.
     */
    String depart_id = "";
    String depart_name = "";
    String apply_id = "";
    String apply_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_flowrange);
        ButterKnife.bind(this);
        // Read before initView and before any submit, since every request includes this node id.
        mNode_name_id = getIntent().getStringExtra("node_name_id");
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        // Must run after ButterKnife.bind, because initView writes to bound fields that are null
        // until then.
        initView();
    }

    private void initView() {
        mTvLeft.setText("上一步");
        // The right button is the only way to call submit, so it is made visible here.
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("添加角色");
        mTvRight.setText("完成");
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_range_approve, R.id.ll_inform_person, R.id.ll_range_pos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_inform_person:
                Intent intent = new Intent(CreateFlowRangeActivity.this, SelectMemberActivity.class);
                // The earlier ids and names are passed only once a selection has come back; on
                // first open the picker gets no extras.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent, SELECT_PERSON);
                break;
            case R.id.ll_range_pos:
                Intent intent1 = new Intent(CreateFlowRangeActivity.this, ChooseUseRangeActivity.class);
                // The current ids and names are always passed back to the chooser, as "" before
                // any choice.
                intent1.putExtra("useDeptartIds", depart_id);
                intent1.putExtra("useDeptarName", depart_name);
                startActivityForResult(intent1, SELECT_POS);
                break;
            case R.id.ll_range_approve:
                Intent intent2 = new Intent(CreateFlowRangeActivity.this, ChooseUseApplyActivity.class);
                intent2.putExtra("applyIds", apply_id);
                intent2.putExtra("applyName", apply_name);
                startActivityForResult(intent2, SELECT_MEMBER);
                break;
        }
    }

    private void submit() {
        // Validation reads the label texts, not the stored ids. The labels change only in
        // onActivityResult, so a blank label means no chooser has returned yet. The
        // notified-person row is not checked.
        String pos = mTvRangePos.getText().toString();
        String approve = mTvRangeApprove.getText().toString();
        if (StringUtils.isBlank(pos)) {
            ToastUtil.showToast(context, "请选择适用部门", 0);
            return;
        }
        if (StringUtils.isBlank(approve)) {
            ToastUtil.showToast(context, "请选择适用类型", 0);
            return;
        }
        // The wait dialog opens before the request, and both callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", mNode_name_id);
        params.put("departments", depart_id);
        // zhihui_id carries the member ids, which are null if the picker never returned.
        params.put("zhihui_id", mIDs);
        params.put("types", apply_id);

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://server.example/apis/examination-node/add-node-role");
        builder.params(params);
        // Exactly one of onError or onResponse runs for this call. Network failures show the
        // net_error toast and keep the screen open so the user can retry.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissDialog();
                showLog(response);
                try {
                    // A malformed body makes fastjson throw JSONException, which the catch below
                    // turns into a server_error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only a code equal to the SUCCESS_CODE resource counts as success. The event
                    // goes out before finish so listeners can refresh while this screen closes.
                    // Any other code shows the server's message and leaves the inputs intact.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("flow_create");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled chooser leaves the stored ids and labels
        // unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case SELECT_PERSON:
                    // The picker returns the same "IDs" and "names" extras that onClick sends it;
                    // names goes into the row label.
                    mIDs = data.getStringExtra("IDs");
                    names = data.getStringExtra("names");
                    mTvInformPerson.setText(names);
                    break;
                case SELECT_POS:
                    // Both choosers return the id under "key" and the display text under "val".
                    // The id is what submit sends, and the text is what submit validates.
                    if (data != null) {
                        depart_id = data.getStringExtra("key");
                        depart_name = data.getStringExtra("val");
                        mTvRangePos.setText(depart_name);
                    }
                    break;
                case SELECT_MEMBER:
                    if (data != null) {
                        apply_id = data.getStringExtra("key");
                        apply_name = data.getStringExtra("val");
                        mTvRangeApprove.setText(apply_name);
                    }
                    break;
            }
        }
    }
}
