/*
 * Shows the log entries of one task in a list. onViewCreated reads the task id from the fragment
 * arguments, binds an adapter to the shared mList and calls loadData. loadData fetches the logs
 * with an HTTP GET and refills mList in place. A wait dialog covers the request and is dismissed
 * in both callbacks. A reply with code "200" fills the list, any other code shows the server's
 * message, and a parse failure shows a generic server-error toast.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskLogAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskLogEntity;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskLogFragment extends BaseFragment {
    private mListView mLv_all_comment;
    private TaskLogAdapter mAdapter;
    /**
     * Backing list handed to the adapter. It is cleared and appended to in place rather than
     * replaced, so the adapter keeps seeing the same list after each reload.
     */
    private List<TaskLogEntity> mList = new ArrayList<>();
    private String mTask_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_load, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_comment);
        // The fragment must be created with an arguments bundle holding "task_id", because that
        // value is sent as the request's only parameter.
        mTask_id = getArguments().getString("task_id");
        mAdapter = new TaskLogAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);
        // Called after the adapter is bound, so the notifyDataSetChanged calls in the response
        // reach a list view that already shows mList.
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/get-task-logs")
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        // The dialog is dismissed before this check so it never stays up. The
                        // early return skips getString, which needs the fragment attached to read
                        // resources.
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The list is emptied before the code is checked, so a non-200 reply or a
                        // parse failure leaves an empty list instead of stale entries.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        dismissDialog();
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // The body is parsed once for each of code, result and message. result
                            // stays raw JSON text and becomes TaskLogEntity objects only when code
                            // is "200".
                            String code = JSONObject.parseObject(s).getString("code");
                            String result = JSONObject.parseObject(s).getString("result");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                List<TaskLogEntity> taskLogBeen = JSONObject.parseArray(result, TaskLogEntity.class);
                                mList.addAll(taskLogBeen);
                                mAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while parsing a malformed body ends here, after
                            // the list has already been emptied.
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

}
