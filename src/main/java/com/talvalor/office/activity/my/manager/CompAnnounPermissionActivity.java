/*
 * Lets the user view and edit who holds one permission type, chosen by the "type" intent extra:
 * "1" manages administrators, and other types manage a list of positions. onCreate binds views,
 * registers with EventBus and reads the company and user ids before initView sets the texts and
 * picks one of two adapters and loaders. Deleting a row goes through a confirmation dialog and
 * then a GET request; on success the list is fetched again rather than edited locally. The add
 * button opens AddPermissionsPostionActivity with the ids already listed, and a "person_fresh"
 * event triggers a reload.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AdminPermissionAdapter;
import com.talvalor.office.adapter.CompAnnounPermissionAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AdminiEntity;
import com.talvalor.office.entity.PostionEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.talvalor.office.view.SlideView.PermissionItemRemoveRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounPermissionActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private PermissionItemRemoveRecyclerView mRv;
    /**
     * Backs CompAnnounPermissionAdapter when mType is not "1", while mAdminList backs
     * AdminPermissionAdapter when it is. The position passed to onDeleteClick indexes whichever
     * list is active.
     */
    private List<PostionEntity> mList = new ArrayList<>();
    private List<AdminiEntity> mAdminList = new ArrayList<>();
    private String mType;//1-管理员 5-考勤报告 7-公司通告
    private String mCompany_id;
    private String mUserID;
    private CompAnnounPermissionAdapter mAdapter;
    private AdminPermissionAdapter mAdminAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ_permession);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mRv = (PermissionItemRemoveRecyclerView) findViewById(R.id.rv);
        // getStringExtra returns null when the extra is absent; then no title branch matches and
        // the non-admin path runs with a null type.
        mType = getIntent().getStringExtra("type");
        // These ids are read once here and sent as query parameters on the requests below.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        // Calling equals on the literal keeps a null mType from throwing.
        if ("5".equals(mType)) {
            mTvTitle.setText("考勤报告权限设置");
            mTvNoticeTitle.setText("考勤报告权限范围:");
            String content = "1.属于行政部门的工作，进行公司考勤记录的统计，例如上下班打卡、请假、外出、调休等统计#" +
                    "2.查看各部门的考勤记录，便于公司内部的考勤管理";
            // Each '#' in the text becomes a CRLF, so the two numbered points show on separate
            // lines.
            content = content.replace("#", "\r\n");
            mTvNoticeContent.setText(content);
        } else if ("7".equals(mType)) {
            mTvTitle.setText("公司通告管理设置");
            mTvNoticeTitle.setText("公司通告权限范围:");
            mTvNoticeContent.setText("1.属于行政部门的工作、进行公司重大事项以及其他信息的发布，例如节假日通知，人事调动等");
        } else if ("1".equals(mType)) {
            mTvTitle.setText("管理员设置");
            mTvNoticeTitle.setText("管理员权限范围:");
            mTvNoticeContent.setText("1.公司信息修改;2.创建及修改组织架构;3.权限分配管理。");
        }
        // The add button is shown for every type.
        mRlRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.drawable.icon_add);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        //管理员
        if ("1".equals(mType)) {
            // Only one of mAdminAdapter and mAdapter is ever created and the other stays null. Any
            // code touching an adapter must therefore branch on mType the same way.
            mAdminAdapter = new AdminPermissionAdapter(context, mAdminList);
            mRv.setAdapter(mAdminAdapter);
            loadAdmin();
        } else {//非管理员
            mAdapter = new CompAnnounPermissionAdapter(context, mList);
            mRv.setAdapter(mAdapter);
            loadData();
        }

        mRv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onDeleteClick(int position) {
                // Admin rows are identified by user id and other rows by item id; that id is what
                // the delete request sends.
                String id;
                if ("1".equals(mType)) {
                    id = mAdminList.get(position).getUser_id();
                } else {
                    id = mList.get(position).getItem_id();
                }
                leave(id, position);
            }
        });

    }

    /**
     * The second parameter, item_id, carries the list position, not an id; after confirmation it
     * is used to read that row's is_admin flag.
     */
    private void leave(final String id, final int item_id) {
        showAlertDialog("", "确认删除吗?", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Index 1 is the confirm button in the array above; index 0 and a cancel only
                // close the dialog.
                if (position == 1) {
                    if ("1".equals(mType)) {
                    /*管理员删除*/
                        if (mAdminList.size() == 1) {
                            // Reached when the admin list has exactly one entry. With two admins
                            // either one may be deleted, and the one left cannot be.
                            ToastUtil.showToast(context, "您是最后一位管理员不可删除", Toast.LENGTH_SHORT);
                        } else {
                            DelAdmin(id);
                        }
                    } else {
                    /*非管理员删除*/
                        if ("1".equals(mList.get(item_id).getIs_admin())) {
                            // A position row whose is_admin is "1" is refused here and no request
                            // is sent.
                            ToastUtil.showToast(context, "该用户是管理员，不可删除", Toast.LENGTH_SHORT);
                        } else {
                            del(id);
                        }
                    }
                }

            }
        }, true, true, null);
    }

    private void DelAdmin(String id) {
        // The wait dialog is dismissed first in both onError and onResponse, so it closes whatever
        // the outcome.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", id);
        params.put("companyid", mCompany_id);

        OkHttpUtils.get().url("http://app.sample-host.example/apis/common/cancel-admin").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // Success means the response code equals the SUCCESS_CODE string resource. On
                    // success the full admin list is fetched again; otherwise the server's message
                    // is shown.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        loadAdmin();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A body that is not JSON ends here with only the server_error toast, and the
                    // list is left unchanged.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void del(String id) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // Unlike DelAdmin, this request also sends the current user id and the permission type
        // alongside the item id.
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("item_id", id);
        params.put("type", mType);

        OkHttpUtils.get().url("http://app.sample-host.example/apis/examine/delete-examine-position01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        loadData();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void loadAdmin() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("companyid", mCompany_id);

        OkHttpUtils.get().url("http://app.sample-host.example/apis/common/admin-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // The list is cleared and redrawn before the code is checked. A failed or
                    // unparsable response therefore leaves the list empty rather than stale.
                    mAdminList.clear();
                    mAdminAdapter.notifyDataSetChanged();
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(s).getString("result");
                        // result is parsed as a JSON array of AdminiEntity; one addAll and one
                        // notify redraw the whole list.
                        List<AdminiEntity> list = JSONObject.parseArray(result, AdminiEntity.class);
                        mAdminList.addAll(list);
                        mAdminAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        // The empty view is shown only for a non-success code; a success with an
                        // empty array leaves it as it was.
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /*除管理员外*/
    private void loadData() {
        // Follows the same flow as loadAdmin, but fetches positions and sends the type, so the
        // rows belong to this permission type.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("type", mType);

        OkHttpUtils.get().url("http://app.sample-host.example/apis/examine/examine-position01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(s).getString("result");
                        List<PostionEntity> list = JSONObject.parseArray(result, PostionEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * EventBus接收刷新事件，重新加载列表
     */
    @Subscribe
    public void getEvent(String flag) {
        // Any other string is ignored. The reload picks its loader by mType, the same way initView
        // does.
        if (flag.equals("person_fresh")) {
            if ("1".equals(mType)) {
                loadAdmin();
            } else {
                loadData();
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Collects the ids already in the list, user ids in admin mode and position ids
                // otherwise, and sends them as the "IDs" extra with the type. Deletion uses item
                // ids, but this list carries position ids.
                ArrayList<String> list = new ArrayList<>();
                if ("1".equals(mType)) {
                    for (int i = 0; i < mAdminList.size(); i++) {
                        list.add(mAdminList.get(i).getUser_id());
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        list.add(mList.get(i).getPosition_id());
                    }
                }
                Intent intent = new Intent(this, AddPermissionsPostionActivity.class);
                intent.putExtra("type", mType);
                intent.putStringArrayListExtra("IDs", list);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
