/*
 * Shows one colleague-circle group: its avatar letter, name, number, join rule, member count and
 * the first four members. onCreate reads the group fields from intent extras and the user and
 * company ids from stored preferences, then builds the views before wiring them. loadData fetches
 * the group detail asynchronously and refills the member preview. It also stores the server's
 * admin flag, which is later passed to the member list. The edit and member-list screens are
 * opened for a result, and onActivityResult either reloads and repaints the header or, when the
 * group was deleted, posts "colleague_edit" on EventBus and finishes with RESULT_OK.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberFourAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GroupApplyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLl_goback;
    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    private String mGroup_name;
    private TextView mTv_name;
    private TextView mTv_apply_type;
    private String mAdd_type;
    private TextView mTv_initial;
    private TextView mTv_title;
    /**
     * Admin flag as reported by the server. It is set only in loadData's success branch and stays
     * null until that response arrives.
     */
    private String mIs_admin;
    private TextView mTv_apply;
    private String mGroup_num;
    private TextView mTv_group_id;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced. It never holds more than four members.
     */
    private List<GroupDetialMemberEntity> mList=new ArrayList<>();
    private GroupNumberFourAdapter mFourAdapter;
    private GridView mGv_number;
    private LinearLayout mLl_number;
    private TextView mTv_number;
    private RelativeLayout mRl_right;
    private TextView mTv_edit;
    private int mIsIn;
    /**
     * Values come from intent extras and default to -1 when missing. Any value other than 1 is
     * treated as non-admin, and any mIsIn other than 1 as not joined.
     */
    private int mIsAdmin;
    /**
     * The two request codes let onActivityResult tell the edit screen's result apart from the
     * member list's.
     */
    private static final int REQUEST_OK =111;
    private static final int REQUEST_DELETE =112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply);

        // These ids are sent with every detail request made by loadData.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mGroup_name = getIntent().getStringExtra("group_name");
        mAdd_type = getIntent().getStringExtra("add_type");
        mGroup_num = getIntent().getStringExtra("group_num");
        mIsAdmin = getIntent().getIntExtra("isAdmin",-1);//0是非管理员
        mIsIn = getIntent().getIntExtra("isIn",-1);//1是已经申请进入 0是没有
        // initView must run first, because initEvent sets text on the views and loadData's
        // callback writes to mTv_number and the adapter.
        initView();
        initEvent();
    }

    private void initView() {
        initTitle();
        mTv_initial = (TextView) findViewById(R.id.tv_initial);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_group_id = (TextView) findViewById(R.id.tv_group_id);
        mTv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        mTv_apply = (TextView) findViewById(R.id.tv_apply);
        mTv_number = (TextView) findViewById(R.id.tv_number);
        mLl_number = (LinearLayout) findViewById(R.id.ll_number);
        mGv_number = (GridView) findViewById(R.id.gv_number);
        mFourAdapter = new GroupNumberFourAdapter(this,mList);
        mGv_number.setAdapter(mFourAdapter);

    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mRl_right = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_edit = (TextView) findViewById(R.id.tv_right);
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        // The request is asynchronous; the header below is filled from the intent extras at once,
        // not from the response.
        loadData();
        mTv_title.setText("同事圈小组");
        mLl_goback.setOnClickListener(this);
        // The apply button shows only for a non-admin who has not joined. For example, isAdmin 0
        // with isIn 0 or -1 gives visible, while isIn 1 hides it.
        if (mIsAdmin==1){
            mTv_apply.setVisibility(View.GONE);
        }else {
            if (mIsIn == 1){
                mTv_apply.setVisibility(View.GONE);
            }else {
                mTv_apply.setVisibility(View.VISIBLE);
            }
        }
        mTv_apply.setOnClickListener(this);
        mRl_right.setOnClickListener(this);
        mLl_number.setOnClickListener(this);
        // The first character of the name is the avatar letter, so the group_name extra must be
        // non-null and non-empty.
        mTv_initial.setText(mGroup_name.substring(0,1));
        mTv_group_id.setText(mGroup_num);
        mTv_name.setText(mGroup_name);

        // Join rules: 1 is admin invitation only, 2 is member invitation, 3 is a personal
        // application approved by an admin. Any other value keeps the layout's default text, and a
        // null add_type throws here.
        if (mAdd_type.equals("1")){
            mTv_apply_type.setText("只有管理员邀请才能进入");
        }else if (mAdd_type.equals("2")){
            mTv_apply_type.setText("组员邀请才能进入");
        }else if (mAdd_type.equals("3")){
            mTv_apply_type.setText("个人申请管理员批准才能进入");
        }

        // Only an admin sees the right-hand "Edit" entry that opens EditGroupActivity.
        if (mIsAdmin==1){
            mRl_right.setVisibility(View.VISIBLE);
            mTv_edit.setText("编辑");
        }else {
            mRl_right.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The edit screen opens only when a group number was passed in.
                if (mGroup_num!=null){
                    Intent intent=new Intent(this,EditGroupActivity.class);
                    intent.putExtra("group_id",mGroup_id);
                    intent.putExtra("group_num",mGroup_num);
                    intent.putExtra("add_type",mAdd_type);
                    intent.putExtra("group_name",mGroup_name);
                    startActivityForResult(intent,REQUEST_OK);
                }

                break;
            case R.id.ll_number:
                Intent intent = new Intent(this,GroupMemberListActivity.class);
                intent.putExtra("group_id",mGroup_id);
                intent.putExtra("add_type",mAdd_type);
                // The flag comes from the server's is_admin, not the intent. Before the detail
                // response arrives it is null, which sends 0.
                intent.putExtra("is_admin","1".equals(mIs_admin) ? 1 : 0);
                // Returning RESULT_OK under REQUEST_DELETE reloads the member preview.
                startActivityForResult(intent,REQUEST_DELETE);
                break;
            case R.id.tv_apply:
                Intent intent1 = new Intent(this, ApplyReasonActivity.class);
                intent1.putExtra("group_id",mGroup_id);
                // This is started without a result, so the page does not refresh after an
                // application.
                startActivity(intent1);
                break;
        }
    }

    private void loadData() {
        Map<String, String> params=new HashMap<>();
        String url= "http://app.workhub.example/apis/circle/group-detail";

        params.put("user_id",mUserID);
        params.put("company_id",mCompID);
        params.put("group_id",mGroup_id);

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the current preview and count stay
                        // as they were.
                        ToastUtil.showToast(context, getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");

                            // A code that differs from SUCCESS_CODE leaves the screen unchanged
                            // with no message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)){
                                String result = JSONObject.parseObject(response).getString("result");
                                JSONObject obj = JSONObject.parseObject(result);
                                mIs_admin = obj.getString("is_admin");
                                // The list is cleared only on success, so a failed reload keeps
                                // the old preview.
                                mList.clear();

                                List<GroupDetialMemberEntity> array = JSONObject.parseArray(obj.getString("member"),GroupDetialMemberEntity.class);

                                // The grid gets at most four members while the count text uses the
                                // full size. For example, 7 members gives 4 tiles and "7名成员" (7
                                // members).
                                if (array.size() > 4){
                                    for (int i = 0; i < 4; i++) {
                                        mList.add(array.get(i));
                                    }
                                }else {
                                    mList.addAll(array);
                                }
                                mTv_number.setText(array.size() +"名成员");

                                mFourAdapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {
                            // Any parse failure lands here, including a missing member array,
                            // where array.size() throws.
                            ToastUtil.showToast(context,getString(R.string.server_error),0);

                        }
                    }

                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen changes nothing.
        if (resultCode==RESULT_OK){
            switch (requestCode) {

                case REQUEST_DELETE:
                    loadData();
                    break;

                case REQUEST_OK:
                    // isDel comes from EditGroupActivity, and data must be non-null on this path.
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    if (isDel){
                        // The group is gone, so this tells subscribers such as GroupListActivity
                        // to reload, passes RESULT_OK up and closes the page.
                        EventBus.getDefault().post("colleague_edit");
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        if (resultCode == RESULT_OK){
                            // The detail is reloaded, then the header is repainted from the
                            // returned extras. Note that the join rule is read under "type", not
                            // "add_type".
                            loadData();
                            mGroup_name = data.getStringExtra("group_name");
                            mAdd_type = data.getStringExtra("type");

                            mTv_name.setText(mGroup_name);
                            mTv_initial.setText(mGroup_name.substring(0,1));
                            if ("1".equals(mAdd_type)){
                                mTv_apply_type.setText("只有管理员邀请才能进入");
                            }else if ("2".equals(mAdd_type)){
                                mTv_apply_type.setText("组员邀请才能进入");
                            }else if ("3".equals(mAdd_type)){
                                mTv_apply_type.setText("个人申请管理员批准才能进入");
                            }
                            // The list screen refreshes its first page when it receives this
                            // event.
                            EventBus.getDefault().post("colleague_edit");
                        }
                    }

                    break;
            }
        }
    }
}
