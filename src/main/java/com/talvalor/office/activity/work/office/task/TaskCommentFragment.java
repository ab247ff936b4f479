/*
 * Loads and shows the full comment list for one task inside a host screen. onViewCreated reads
 * task_id from the arguments and the company id from preferences, connects the adapter to mList
 * and fetches once; the host can call upData to fetch again. Every response replaces the whole
 * list. Comment taps from the adapter are passed to the listener the host registers through
 * ToCommentListener, which must be set before any row is tapped.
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
import com.talvalor.office.adapter.TaskCommentAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskCommentEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Describe 加载评论
 */

public class TaskCommentFragment extends BaseFragment {

  private mListView mLv_comment;
  private String mCompID;
  private String mTask_id;
  private List<TaskCommentEntity> mList = new ArrayList<>();
  private TaskCommentAdapter mAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_comment_load, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mLv_comment = (mListView) view.findViewById(R.id.lv_comment);
    // The creator must supply a "task_id" argument, because every request sends it.
    mTask_id = getArguments().getString("task_id");
    mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();
    mAdapter = new TaskCommentAdapter(getContext(), mList);
    mLv_comment.setAdapter(mAdapter);
    // Forwards the adapter's task id and user id to the host unchanged.
    mAdapter.setOnCommentListener(new TaskCommentAdapter.OnCommentListener() {
      @Override
      public void toComent(String task_id, String user_id) { //回调点击接口
        mOnToCommentListener.toComment(task_id, user_id);
      }
    });
    loadData();
  }

  /**
   * Refetches the whole list the same way as the first load; there is no paging.
   */
  public void upData() {
    loadData();
  }

  /**
   * user-task01/get-comment-list
   */
  private void loadData() {
    // No wait dialog is shown, and network errors only produce a toast.
    OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/get-comment-list")
        .addParams("company_id", mCompID)
        .addParams("task_id", mTask_id)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            ToastUtil.showToast(getContext(), getString(R.string.net_error), Toast.LENGTH_SHORT);
          }

          @Override
          public void onResponse(String s, int i) {
            try {
              // The list is emptied at the start of every response, so a non-success code or a
              // parse failure leaves it empty.
              mList.clear();
              mAdapter.notifyDataSetChanged();
              String code = JSONObject.parseObject(s).getString("code");
              String result = JSONObject.parseObject(s).getString("result");
              // Success is tested against the literal "200"; only then is "result" parsed as the
              // comment array.
              if ("200".equals(code)) {
                //解析评论列表
                List<TaskCommentEntity> taskCommentBeen = JSONObject.parseArray(result,
                    TaskCommentEntity.class);
                mList.addAll(taskCommentBeen);
                mAdapter.notifyDataSetChanged(); // 刷新
              } else {
                // Otherwise the server's message is shown.
                String message = JSONObject.parseObject(s).getString("message");
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
              }
            } catch (Exception e) {
              // Parse errors are only logged.
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Null until the host calls ToCommentListener.
   */
  private OnToCommentListener mOnToCommentListener;

  /**
   * 点击评论跳转监听接口
   */
  public interface OnToCommentListener {
    void toComment(String task_id, String user_id);
  }

  // 提供一个注册监听器的方法
  public void ToCommentListener(OnToCommentListener onToCommentListener) {
    // Holds a single listener; a later call replaces the earlier one.
    this.mOnToCommentListener = onToCommentListener;
  }
}
