/*
 * Lists the members of a task whose status matches the status field, and lets the user send one of
 * them an alert. load fetches those members with the stored user and company ids, refills mList,
 * and switches between the list and an empty panel depending on whether any member came back. The
 * adapter's callback passes a member id to clock, which sends the alert request and shows the
 * server's message. Both requests show a wait dialog that each callback dismisses before doing
 * anything else.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UnCompleteFragment extends BaseFragment {

    /**
     * Shared with the adapter and refilled in place by load.
     */
    List<TaskMemBerEntity> mList = new ArrayList<>();
    private ListView mLv_member;
    private TaskUnCompleteAdapter mAdapter;
    private String mUserID, mCompID, task_id;
    private LinearLayout mLlNoData;
    /**
     * Fixed at "0". It is passed both to the adapter and as the status filter of the member
     * request, and nothing here changes it.
     */
    private String status = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPutils.getPreferences(getContext()).getUserID();
        mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();

        // The fragment must be created with arguments holding "task_id". That value scopes both
        // the member list and the alerts.
        task_id = getArguments().getString("task_id");

        mLv_member = (ListView) view.findViewById(R.id.lv_member);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_empty);
        mAdapter = new TaskUnCompleteAdapter(getContext(), mList,status);
        mLv_member.setAdapter(mAdapter);
        // The id the adapter reports is a member's id. clock sends it as user_id, so the alert
        // targets that member, not the logged-in user.
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String id) {
                clock(id);
            }
        });
        load();
    }

    /**
     * Shows the wait dialog, then asks the server to alert one member of this task. Only the
     * server's message is shown back; the list is not reloaded.
     */
    private void clock(String id) {
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/alert-task-user")
                .addParams("user_id", id)
                .addParams("company_id", mCompID)
                .addParams("task_id", task_id)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        // Returns before any toast when the fragment is no longer attached to an
                        // activity.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // The message is shown whatever code the server returns. A body that
                            // fails to parse shows the generic server-error toast instead.
                            String  message = JSONObject.parseObject(s).getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void load() {
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/get-people-in-task")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", task_id)
                .addParams("status", status)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        // Cleared before parsing, so a failed or unreadable reply ends in the
                        // empty state.
                        mList.clear();
                        List<TaskMemBerEntity> compNoticeRead = null;
                        // Any RuntimeException while parsing is treated as "no data" rather than
                        // an error, so no error toast is shown.
                        try {
                            String result = JSONObject.parseObject(s).getString("result");
                            compNoticeRead = JSON.parseArray(result, TaskMemBerEntity.class);
                        } catch (RuntimeException e) {
                            compNoticeRead = null;
                        }
                        // A null list after a parse failure adds nothing and leaves mList empty.
                        if (compNoticeRead != null) {
                            mList.addAll(compNoticeRead);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Zero members hides the ListView and shows ll_empty. One or more members
                        // does the opposite.
                        if (mList.size() != 0) {
                            mLv_member.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.GONE);
                        } else {
                            mLv_member.setVisibility(View.GONE);
                            mLlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
