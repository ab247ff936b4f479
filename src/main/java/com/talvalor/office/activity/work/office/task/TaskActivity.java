/*
 * Shows the current user's tasks with pull-to-refresh and paging, filtered by a status dropdown
 * and a scope dropdown. onCreate reads the user and company ids, registers for events, builds the
 * list and the popup, then requests page 1; loadData replaces the list for page 1, appends for
 * other pages and records the next page number for load-more. Both tab headers share one popup:
 * showTimePop fills it with the matching option array, and a pick stores the paired id in mStatus
 * or mType and reloads from page 1. A "task_create" event resets both filters and reloads.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskAdapter;
import com.talvalor.office.adapter.TaskPoptimeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskActivity extends BaseActivity {

  @Bind(R.id.rl_back)
  RelativeLayout mRlBack;
  @Bind(R.id.tv_title)
  TextView mTvTitle;
  @Bind(R.id.iv_right)
  ImageView mIvRight;
  @Bind(R.id.rl_right)
  RelativeLayout mRlRight;
  @Bind(R.id.tv_going)
  TextView mTvGoing;
  @Bind(R.id.iv_going)
  ImageView mIvGoing;
  @Bind(R.id.rl_going)
  RelativeLayout mRlGoing;
  @Bind(R.id.tv_range)
  TextView mTvRange;
  @Bind(R.id.iv_range)
  ImageView mIvRange;
  @Bind(R.id.rl_range)
  RelativeLayout mRlRange;
  @Bind(R.id.ll_tab)
  LinearLayout mLlTab;
  @Bind(R.id.lv)
  ListViewFinal mLv;
  @Bind(R.id.ptr)
  PtrClassicFrameLayout mPtr;
  @Bind(R.id.ll_noData)
  LinearLayout mLlNoData;
  /**
   * True means the status dropdown is closed, so the next tap on its tab opens it; every dismissal
   * path sets it back to true.
   */
  private boolean isGoingDown = true;
  private boolean isRangeDown = true;
  /**
   * Holds at most one index, the last status pick; when empty, the popup highlights index 0.
   * getEvent clears it.
   */
  private List<Integer> mGoingPos = new ArrayList<>();
  /**
   * Last scope pick; when empty, the popup highlights index 1, which matches the default mType "2"
   * through rangeId[1].
   */
  private List<Integer> mRangePos = new ArrayList<>();
  /**
   * Labels and ids are paired by index: a pick at position p shows goingArr[p] and sends
   * goingId[p], so both arrays must stay the same length and order.
   */
  private String[] goingArr = {"全部", "未开始", "进行中", "已完成", "逾期已完成"};
  private String[] goingId = {"0", "1", "2", "3", "4"};
  private String[] rangeArr = {"我负责的", "我参与的"};
  private String[] rangeId = {"1", "2"};
  /**
   * Passed to TaskAdapter and changed in place, with notifyDataSetChanged after each change; row
   * clicks index into it by position.
   */
  private List<TaskListEntity> mList = new ArrayList<>();
  private Solve7PopupWindow pop;
  private View pview;
  private ListView mLv_pop;
  private TaskAdapter mAdapter;
  int page = 1;
  private String mStatus = "0"; // 所有
  private String mType = "2"; // 我参与的

  // 加载更多用
  int mpage = 1;
  /**
   * Both ids are read once in onCreate and sent with every list request.
   */
  private String mCompany_id;
  private String mUserID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task);
    ButterKnife.bind(this);

    // The ids must be read before loadData runs, because it sends them as query parameters.
    mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
    mUserID = SharedPutils.getPreferences(context).getUserID();
    //注册EventBus
    EventBus.getDefault().register(this);
    // initView must run before any load, since it creates the mAdapter that onResponse notifies.
    initView();
    initPtr();
    loadData(1);
  }

  /**
   * 加载数据
   * user-task01/task-list
   * 参数: user_id, company_id, status, type, page
   */
  private void loadData(final int page) {
    // The wait dialog is shown for every page, and every callback path dismisses it first.
    showWaitDialog("", false, null);
    // mStatus and mType are read when the request is built, so a filter change followed by
    // loadData(1) requests the new filter.
    OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-list")
        .addParams("user_id", mUserID)
        .addParams("company_id", mCompany_id)
        .addParams("status", mStatus) // 0 全部
        .addParams("type", mType) // 我参与
        .addParams("page", page + "")
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            // page tells the callback which indicator to stop: page 1 came from the first load or
            // a pull refresh, any other page came from load-more.
            dismissDialog();
            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            // 结束刷新
            if (page == 1) {
              mPtr.refreshComplete();
            } else {
              // 加载更多 结束刷新
              mLv.onLoadMoreComplete();
            }
            // Any network failure also puts the list footer into its failure state.
            mLv.showFailUI();
          }

          @Override
          public void onResponse(String s, int i) {
            dismissDialog();
            try {
              // A response counts as a success only when its "code" equals the SUCCESS_CODE string
              // resource; "result" holds the task array.
              String code = JSONObject.parseObject(s).getString("code");
              if (getString(R.string.SUCCESS_CODE).equals(code)) {
                List<TaskListEntity> taskList = JSONObject.parseArray(
                    JSONObject.parseObject(s).getString("result"), TaskListEntity.class);
                // 1 下拉刷新 第一次加载
                if (page == 1) {
                  // Page 1 clears the list before appending, so a refresh replaces the rows
                  // instead of duplicating them.
                  mList.clear();
                  // 结束刷新
                  mPtr.refreshComplete();
                  // The no-data view depends only on page 1; an empty later page just turns
                  // load-more off.
                  if (taskList.size() == 0) {
                    mLlNoData.setVisibility(View.VISIBLE);
                  } else {
                    mLlNoData.setVisibility(View.GONE);
                    mPtr.setVisibility(View.VISIBLE);
                  }
                } else {
                  // 加载更多 结束刷新
                  mLv.onLoadMoreComplete();
                }
                // 有可能还有更多
                mLv.setHasLoadMore(taskList.size() > 0);
                // 当前page+1结果赋给最终page
                mpage = page + 1;
                // mpage was just set to page + 1, so a successful page 3 makes the next load-more
                // ask for page 4, and the new rows are appended after the existing ones.
                mList.addAll(taskList);
                mAdapter.notifyDataSetChanged();
              } else {
                // With a non-success code, only the indicator is stopped: the list and mpage stay
                // unchanged and no message is shown.
                if (page == 1) {
                  mPtr.refreshComplete();
                } else {
                  mLv.onLoadMoreComplete();
                }
              }
            } catch (Exception e) {
              // When parsing fails, a server-error toast is shown and the indicator is stopped;
              // rows already shown remain.
              e.printStackTrace();
              // 弹出解析出错提示框
              ToastUtil.showToast(context,
                  context.getString(R.string.server_error), Toast.LENGTH_SHORT);
              if (page == 1) {
                mPtr.refreshComplete();
              } else {
                mLv.onLoadMoreComplete();
              }
            }
          }
        });
  }

  private void initView() {
    mTvTitle.setText("任务");
    // The right header button is shown with an add icon, and onClick opens CreateTaskActivity from
    // it.
    mRlRight.setVisibility(View.VISIBLE);
    mIvRight.setBackgroundResource(R.drawable.icon_add);
    mAdapter = new TaskAdapter(this, mList);
    mLv.setAdapter(mAdapter);

    // The popup content is inflated once and reused by both dropdowns; showTimePop installs a new
    // adapter on every call.
    pview = LayoutInflater.from(this).inflate(R.layout.pop_task, null);
    // The popup fills the screen, so its dview area covers everything outside the option list and
    // catches taps there.
    pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(TaskActivity.this, TaskDetialActivity.class);
        // The clicked position indexes mList directly, and that row's task id goes to the detail
        // screen.
        intent.putExtra("task_id", mList.get(position).getTask_id());
        startActivity(intent);
      }
    });
    // The adapter passes the task id, a user id and the row's TextView; startTask updates that
    // TextView in place on success.
    mAdapter.setOnSendTaskListener(new TaskAdapter.SendTaskListener() {
      @Override
      public void onSendTaskListener(String taskId, String user_id, TextView view) {
        startTask(taskId, user_id, view);
      }
    });
  }

  /**
   * 下拉刷新 加载更多
   */
  private void initPtr() {
    mPtr.setLastUpdateTimeRelateObject(this);
    mPtr.disableWhenHorizontalMove(true);
    mPtr.setEnabledNextPtrAtOnce(true);
    // A pull refresh always reloads page 1, which replaces the list.
    mPtr.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(1);
      }
    });

    // 加载更多
    mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void loadMore() {
        // Load-more asks for mpage, the page after the last one that loaded successfully.
        loadData(mpage);
      }
    });
    // 自动下拉刷新
    mPtr.autoRefresh();
  }

  /**
   * toptimepop显示
   */
  private void showTimePop(String[] arr, final int type) {
    // The lookups run against the same inflated pview on every call.
    mLv_pop = (ListView) pview.findViewById(R.id.lv_pop);
    View view = pview.findViewById(R.id.dview); // 用于显示pop点击外部消失
    // The popup is neither focusable nor outside-touchable, so back presses reach the activity's
    // onBackPressed and outside taps are handled by dview's listener.
    pop.setFocusable(false);
    pop.setOutsideTouchable(false);
    pop.setBackgroundDrawable(new BitmapDrawable());
    mLv_pop.setBackgroundResource(R.color.white);
    // The popup opens below the tab bar.
    pop.showAsDropDown(mLlTab);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the dimmed area closes the popup and resets both tabs' styling and both open
        // flags.
        pop.dismiss();
        clearstate();
        isGoingDown = true;
        isRangeDown = true;
      }
    });


    // type 1 means status options and type 2 means scope options; arr must be the matching array,
    // because pick positions index goingId or rangeId.
    TaskPoptimeAdapter adapter = new TaskPoptimeAdapter(this, arr);
    mLv_pop.setAdapter(adapter);
    // 如果集合里面没有元素显示默认选中项
    if (type == 1) {
      if (mGoingPos.size() == 0) {
        adapter.setSelectedPosition(0);
      } else {
        Integer integer = mGoingPos.get(0);
        adapter.setSelectedPosition(integer);
      }
    } else if (type == 2) {
      if (mRangePos.size() == 0) {
        adapter.setSelectedPosition(1);
      } else {
        Integer integer = mRangePos.get(0);
        adapter.setSelectedPosition(integer);
      }
    }

    mLv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pop.dismiss();
        // clearstate resets both tabs to the default style, and the chosen tab is then restyled as
        // active below.
        clearstate();
        isGoingDown = true;
        isRangeDown = true;
        if (type == 1) {
          mTvGoing.setText(goingArr[position]);
          mTvGoing.setTextColor(getResources().getColor(R.color.tv_theme_color));
          mIvGoing.setBackgroundResource(R.drawable.icon_shangjianotu);
          mGoingPos.clear();
          mGoingPos.add(position);
          // For example, status position 3 sends goingId[3] = "3".
          mStatus = goingId[position]; // 提交请求字段赋值
        } else if (type == 2) {
          mTvRange.setText(rangeArr[position]);
          mTvRange.setTextColor(getResources().getColor(R.color.tv_theme_color));
          mIvRange.setBackgroundResource(R.drawable.icon_shangjianotu);
          mRangePos.clear();
          mRangePos.add(position);
          mType = rangeId[position]; // 提交请求字段赋值
        }
        // The old filter's rows are cleared and redrawn at once, before the page-1 reload, which
        // also resets mpage.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        loadData(1);
      }
    });
  }

  @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_going, R.id.rl_range})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        // 如果PopupWindow在显示的情况下，执行返回键时消除主题色
        if (pop.isShowing()) {
          clearpopstate();
          clearstate();
        } else {
          finish();
        }
        break;
      case R.id.rl_right:
        Intent intent = new Intent(this, CreateTaskActivity.class);
        startActivity(intent);
        break;
      case R.id.rl_going:
        // Opening one tab resets the other tab's style and marks it closed, because both share one
        // popup that showTimePop refills.
        clearstate();
        isRangeDown = true;
        // A first tap opens the dropdown and clears the flag; a second tap on the same tab closes
        // it and sets the flag again.
        if (isGoingDown) {
          showTimePop(goingArr, 1);
          isGoingDown = false;
          mIvGoing.setBackgroundResource(R.drawable.icon_shangjianotu);
          mTvGoing.setTextColor(getResources().getColor(R.color.tv_theme_color));
        } else {
          pop.dismiss();
          isGoingDown = true;
          clearstate();
        }
        break;
      case R.id.rl_range:
        clearstate();
        isGoingDown = true;
        if (isRangeDown) {
          showTimePop(rangeArr, 2);
          isRangeDown = false;
          mIvRange.setBackgroundResource(R.drawable.icon_shangjianotu);
          mTvRange.setTextColor(getResources().getColor(R.color.tv_theme_color));
        } else {
          pop.dismiss();
          isRangeDown = true;
          clearstate();
        }
        break;
    }
  }

  /**
   * 恢复状态
   */
  private void clearstate() {
    // Changes styling only; callers set the open flags and dismiss the popup themselves.
    mIvGoing.setBackgroundResource(R.drawable.icon_xiajiantou);
    mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
    mIvRange.setBackgroundResource(R.drawable.icon_xiajiantou);
    mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
  }

  /**
   * 回复状态 弹窗
   */
  private void clearpopstate() {
    // Closes the popup and marks both dropdowns closed, but leaves tab styling to clearstate.
    pop.dismiss();
    isGoingDown = true;
    isRangeDown = true;
  }

  /**
   * user-task01/start-task
   */
  private void startTask(String taskId, String user_id, final TextView view) {
    showWaitDialog("", false, null);
    // Sends the user id from the adapter callback, not mUserID.
    OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/start-task")
        .addParams("user_id", user_id)
        .addParams("task_id", taskId)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            dismissDialog();
            Toast.makeText(TaskActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT)
                .show();
          }

          @Override
          public void onResponse(String s, int i) {
            dismissDialog();
            try {
              String code = JSONObject.parseObject(s).getString("code");
              String message = JSONObject.parseObject(s).getString("message");
              // Here success is tested against the literal "200", and only then is the row's label
              // changed.
              if ("200".equals(code)) { // 成功执行开始任务
                view.setText("进行中");
                view.setTextColor(getResources().getColor(R.color.tv_theme_blue));
                view.setBackgroundColor(getResources().getColor(R.color.white));
              }
              // The server message is shown whether or not the task started.
              Toast.makeText(TaskActivity.this, message, Toast.LENGTH_SHORT)
                  .show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Needed because View.setBackground, used below, was added in API 16.
   */
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Subscribe
  public void getEvent(String flag) {
    // Every posted String reaches this method; only "task_create" resets the filters and reloads.
    if (flag.equals("task_create")) {//新建任务后重新加载
      mStatus = "0"; // 恢复默认值
      mType = "2"; // 我参与的
      mGoingPos.clear();
      mRangePos.clear();
      // Integer.parseInt("0") gives index 0, the default status label, and rangeArr[1] matches the
      // default mType "2".
      mTvGoing.setText(goingArr[Integer.parseInt(mStatus)]);
      mTvRange.setText(rangeArr[1]);
      mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
      mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
      mIvGoing.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
      mIvRange.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
      loadData(1);
    }
  }

  @Override
  public void onBackPressed() {
    // Same close-before-finish rule as the header back button.
    if (pop.isShowing()) {
      clearpopstate();
      clearstate();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering pairs with the register call in onCreate, so the bus stops delivering to, and
    // holding, the destroyed activity.
    super.onDestroy();
    //反注册EventBus
    EventBus.getDefault().unregister(this);
  }
}
