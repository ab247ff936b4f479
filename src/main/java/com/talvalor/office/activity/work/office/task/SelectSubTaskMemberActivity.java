/*
 * Lists the people of one task so the user can pick the assignee of a sub-task. The caller passes
 * "task_id"; onCreate wires the list and runs a single GET of the task's detail, whose
 * result.users array fills the shared list. A tap returns that person's name and user_id to the
 * caller and closes the screen. A back tap closes without setting a result.
 */
package com.talvalor.office.activity.work.office.task;

import android.widget.AdapterView;
import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择指派人: picks one of the task's people (task-detail users) as the assignee of a sub-task;
 * returns RESULT_OK with name and user_id.
 */
public class SelectSubTaskMemberActivity extends BaseActivity {
    /**
     * Filled only by the one loadData call, so addAll never duplicates rows. List positions match
     * the tapped rows.
     */
    private final List<TaskMemBerEntity> mList = new ArrayList<>();
    private TaskUnCompleteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subtask_member);
        ((TextView) findViewById(R.id.tv_title)).setText("选择指派人");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        // The same list object is handed to the adapter, so the notifyDataSetChanged after loading
        // is enough to show it.
        mAdapter = new TaskUnCompleteAdapter(this, mList, "1");
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskMemBerEntity member = mList.get(position);
                // The caller reads the pick from the extras "name" and "user_id" of this RESULT_OK
                // intent.
                setResult(RESULT_OK, new Intent().putExtra("name", member.getName())
                        .putExtra("user_id", member.getUser_id()));
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        SharedPutils sp = SharedPutils.getPreferences(context);
        // The task comes from the "task_id" extra given by the caller, along with the signed-in
        // user and company from preferences.
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-detail")
                .addParams("user_id", sp.getUserID())
                .addParams("company_id", sp.getCompany_id())
                .addParams("task_id", getIntent().getStringExtra("task_id"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                // The wait dialog is closed on both paths, error and response.
                dismissDialog();
                JSONObject answer = JSONObject.parseObject(s);
                if ("200".equals(answer.getString("code"))) {
                    // Only the users array nested inside result is used; the rest of the task
                    // detail is ignored.
                    mList.addAll(JSONObject.parseArray(answer.getJSONObject("result").getString("users"),
                            TaskMemBerEntity.class));
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
