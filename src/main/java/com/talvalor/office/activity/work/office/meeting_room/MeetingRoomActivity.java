/*
 * Shows the user's company meeting rooms in a pull-to-refresh list. onCreate binds the views,
 * reads the user and company ids from preferences, registers on the EventBus, sets up the list and
 * starts an automatic refresh. Every reload goes through loadData, whether it comes from a pull,
 * the automatic refresh or a "meeting_fresh"/"meeting_del" bus string. loadData fetches the room
 * list over HTTP, replaces the contents of mList and redraws the adapter. Tapping a row opens that
 * room's detail screen, and admins also get an add button that opens the create screen.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talvalor.office.adapter.MeetingRoomAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.MeetingRoomEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetingRoomActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Read once in onCreate and sent as user_id on every list request; company_id below is handled
     * the same way.
     */
    private String mUserID;
    /**
     * Handed by reference to the adapter, so the rows shown are whatever loadData leaves here. The
     * item click handler indexes into it by position.
     */
    private List<MeetingRoomEntity> mList = new ArrayList<MeetingRoomEntity>();
    private MeetingRoomAdapter mAdapter;
    private String mCompany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Pairs with the unregister in onDestroy; without this registration getEvent is never
        // called.
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView so that mAdapter and the list exist before the automatic refresh's
        // request can complete and touch them.
        initPtr();
    }

    //初始化控件
    private void initView() {
        mTvTitle.setText("会议室");
        // Only an is_admin value of exactly "1" shows the add button. A null value or any other
        // value hides it.
        if("1".equals(SharedPutils.getPreferences(context).getIs_admin())){
            mRlRight.setVisibility(View.VISIBLE);
        }else{
            mRlRight.setVisibility(View.GONE);
        }
        mIvRight.setBackgroundResource(R.drawable.icon_add);
        mAdapter=new MeetingRoomAdapter(MeetingRoomActivity.this,mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MeetingRoomActivity.this,MeetingRoomDeticalActivity.class);
                // The detail screen receives the tapped room's id under the key "roomID".
                intent.putExtra("roomID",mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void getEvent(String flag) {
        // Every String posted on the default bus arrives here. A room added, changed or deleted
        // triggers a reload.
        if (flag.equals("meeting_fresh") || flag.equals("meeting_del")) {
          loadData();
        }
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            //下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               // Both a user pull and the autoRefresh call below arrive here.
               loadData();
            }
        });
        //自动刷新
        mPtr.autoRefresh();
    }
    private void loadData() {
        // The wait dialog appears on every load, including pulls, and each callback path dismisses
        // it first.
        showWaitDialog("", false, null);
        String url = "http://app.meetings.example/apis/meet-room/room-list";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        params.put("company_id",mCompany_id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            /**
             * 请求失败
             */
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                // refreshComplete is called on every outcome so the pull header stops spinning. On
                // a network failure mList is left untouched, so the previous rows stay visible.
                mPtr.refreshComplete();
                mLv.showFailUI();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            /**
             * 请求成功
             */
            @Override
            public void onResponse(String response, int i) {
                dismissDialog();
                showLog(response);
                try {
                    // Clearing before parsing means a server error code or a parse failure leaves
                    // an empty list rather than stale rows. Each branch below then notifies the
                    // adapter.
                    mList.clear();
                    // A body that is not a JSON object throws here and falls through to the catch,
                    // which shows the server_error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // The request counts as a success only when code equals the SUCCESS_CODE
                    // string resource. Any other code, including a missing one, goes to the else
                    // branch and toasts the server's message.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {//请求成功
                        String result = JSONObject.parseObject(response).getString("result");
                        mPtr.refreshComplete();
                        List<MeetingRoomEntity> list=JSONObject.parseArray(result,MeetingRoomEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // An empty result shows the empty layout and hides the whole pull
                        // container. For example, 0 rooms makes ll_empty visible and ptr gone,
                        // while 3 rooms does the reverse.
                        if(list.size()==0){
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mPtr.setVisibility(View.GONE);
                        }else{
                            mLlEmpty.setVisibility(View.GONE);
                            mPtr.setVisibility(View.VISIBLE);
                        }
                    } else {//请求失败
                        mPtr.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    mPtr.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
//点击事件
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Reachable only by admins, because rl_right is hidden for everyone else in
                // initView.
                Intent intent=new Intent(this,CreateMeetingRoomActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping this destroyed activity alive and from calling
        // getEvent on it.
        EventBus.getDefault().unregister(this);
    }
}
