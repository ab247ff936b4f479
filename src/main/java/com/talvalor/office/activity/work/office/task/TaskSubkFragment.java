/*
 * Lists the child tasks of one task and lets the user finish or edit them. loadData fetches the
 * children for the stored user and company, refills mList, and sets isPublisher by comparing the
 * first child's user_id with the logged-in user. That flag gates the item click, which opens
 * CreateTaskActivity in modify mode for children whose status is "0" or "1". The adapter's finish
 * control calls finish, which reloads on success. An edit screen returning RESULT_OK also reloads,
 * and upData lets other code request the same refresh.
 */
package com.talvalor.office.activity.work.office.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskSubAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskSubEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskSubkFragment extends BaseFragment {
    private mListView mLv_all_comment;
    private TaskSubAdapter mAdapter;
    private List<TaskSubEntity> mList = new ArrayList<>();
    private String mTask_id, mUserID, mCompID;
    /**
     * Set only by a successful loadData. It stays false until then, so item clicks do nothing
     * before the first reply.
     */
    private boolean isPublisher;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to reload
     * after an edit.
     */
    private static final int REQUEST_MODIFY = 120;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_load, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User and company ids come from stored preferences and are sent as query parameters on
        // both requests made here.
        mUserID = SharedPutils.getPreferences(getContext()).getUserID();
        mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_comment);
        mTask_id = getArguments().getString("task_id");

        mAdapter = new TaskSubAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);
        // The adapter reports the id of the child whose finish control was pressed, and finish
        // sends it as task_id.
        mAdapter.setOnFinishClickListener(new TaskSubAdapter.finishClickListener() {
            @Override
            public void onFinishClickListener(String id) {
                finish(id);
            }
        });
        loadData();
        mLv_all_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, which matches the rows because the adapter was
                // built on the same list.
                if (isPublisher) {
                    TaskSubEntity bean = mList.get(position);
                    // Only status "0" or "1" opens the editor; children with any other status
                    // ignore the click.
                    if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
                        Intent intent = new Intent(getContext(), CreateTaskActivity.class);
                        // These extras carry the child's current fields into the edit screen. Its
                        // result comes back through onActivityResult under REQUEST_MODIFY.
                        intent.putExtra("isModify",true);
                        intent.putExtra("sub_task_id",bean.getId());
                        intent.putExtra("content",bean.getContent());
                        intent.putExtra("end_time",bean.getEnd_time());
                        intent.putExtra("task_user_id",bean.getTask_user_id());
                        intent.putExtra("task_user_name",bean.getName());
                        startActivityForResult(intent,REQUEST_MODIFY);
                    }
                }

            }
        });


    }

    /**
     * Public entry for other code to refresh the children; it just calls loadData.
     */
    public void upData() {
        loadData();
    }

    private void loadData() {
        // Unlike finish, this request shows no wait dialog, so reloads after an edit or a finish
        // run without one.
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/get-child-task-list")
                .addParams("task_id", mTask_id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(getContext(),getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Cleared before parsing, so a non-200 code or a parse failure leaves the
                        // list empty.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String result = JSONObject.parseObject(s).getString("result");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                List<TaskSubEntity> taskLogBeen = JSONObject.parseArray(result, TaskSubEntity.class);
                                mList.addAll(taskLogBeen);
                                mAdapter.notifyDataSetChanged();
                                // Publisher status is decided from the first child only: if its
                                // user_id equals the logged-in id, every row is treated as
                                // editable by this user. An empty result throws here and is caught
                                // below, leaving isPublisher at its previous value.
                                String user_id = mList.get(0).getUser_id();
                                if (mUserID.equals(user_id)) {//是发布人
                                    isPublisher = true;
                                } else {//子任务自己和第三人
                                    isPublisher = false;
                                }
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Marks one child task finished, sending the child's id as task_id together with the stored
     * user and company ids.
     */
    private void finish(String id) {
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/finish-child-task")
                .addParams("task_id", id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(getContext(),getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The rows disappear as soon as any reply arrives. A "200" reply refills
                        // them through loadData, while any other code leaves the list empty.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                loadData();
                            }
                            // The server message is shown for success and failure codes alike,
                            // after the reload request has been started.
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so backing out of the edit screen leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MODIFY:
                    loadData();
                    break;
            }
        }
    }
}
