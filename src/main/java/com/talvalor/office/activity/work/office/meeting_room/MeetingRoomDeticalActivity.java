/*
 * Shows the details of one meeting room. onCreate reads the company and user ids from preferences
 * and the room id from the launching intent, builds the views, then loadData requests the room's
 * details over HTTP. A successful response is kept raw in mResult and parsed by setData into the
 * header views and the time-slot list behind the RecyclerView adapter. String flags posted on
 * EventBus reload the data or close the screen, and the edit and book buttons open other screens
 * with the ids and data loaded here.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MettingRoomTimeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.MettingRoomTimeEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetingRoomDeticalActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_pos)
    TextView mTvPos;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.lv)
    RecyclerView mLv;
    @Bind(R.id.tv_book)
    TextView mTvBook;
    private String mRoomID;
    private String mCompany_id;
    private String mUserID;
    private List<MettingRoomTimeEntity> mList = new ArrayList<>();
    private MettingRoomTimeAdapter mAdapter;
    private String mRoom_name;
    /**
     * Starts empty so the edit screen gets an empty string if it is opened before a load succeeds.
     */
    private String mResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetingroom_detical);
        ButterKnife.bind(this);
        // Registered before the first load and kept until onDestroy, so flags posted while another
        // screen is on top still reach getEvent.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mRoomID = getIntent().getStringExtra("roomID");
        initView();
        loadData();
    }


    private void initView() {
        mTvTitle.setText("会议室详情");
        // Only an is_admin value of exactly "1" shows the edit button; any other value, including
        // null, hides it.
        if ("1".equals(SharedPutils.getPreferences(context).getIs_admin())) {
            mRlRight.setVisibility(View.VISIBLE);
            mTvRight.setText("编辑");
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        mAdapter = new MettingRoomTimeAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Turning off nested scrolling lets the list scroll along with its enclosing layout
        // instead of on its own.
        mLv.setNestedScrollingEnabled(false);
        mLv.setLayoutManager(manager);
        mLv.addItemDecoration(new ApproveDecoration(this));
        mLv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                Intent intent = new Intent(context, MeetingRoomApplyDeticalActivity.class);
                // The position indexes mList, the same list the adapter was given, so it matches
                // the row that was tapped.
                intent.putExtra("room_time_id", mList.get(position).getRoom_time_id());
                startActivity(intent);
            }
        });
    }


    private void loadData() {

        // The wait dialog is dismissed first thing in both onError and onResponse, so it closes
        // whether the request fails or succeeds.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("room_id", mRoomID);
        OkHttpUtils
                .get()
                .url("http://app.workplace.example/apis/meet-room/room-detail01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 dismissDialog();
                                 ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 dismissDialog();
                                 showLog(response);
                                 try {
                                     // The body is parsed again for each of code, message and
                                     // result. A non-JSON body throws here and ends in the
                                     // server-error toast below.
                                     String code = JSONObject.parseObject(response).getString("code");
                                     String message = JSONObject.parseObject(response).getString("message");
                                     if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                         String result = JSONObject.parseObject(response).getString("result");
                                         // The raw result is stored before setData runs, so the
                                         // edit screen still gets it even if parsing the fields
                                         // below fails.
                                         mResult = result;
                                         setData(result);
                                     } else {
                                         ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                     }

                                 } catch (Exception e) {
                                     // Also catches any exception thrown inside setData, so a
                                     // malformed result shows this toast and leaves the earlier
                                     // views as they were.
                                     ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                                 }

                             }
                         }
                );
    }

    /**
     * Fills the header from the room fields and replaces the time slots. mList is cleared and
     * refilled in place rather than reassigned, so the list reference handed to the adapter in
     * initView is the one that changes before notifyDataSetChanged.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        String room_image = object.getString("room_image");
        mRoom_name = object.getString("room_name");
        String room_address = object.getString("room_address");
        String hold_number = object.getString("hold_number");
        // room_image is a path relative to the server root. The same drawable is shown while
        // loading and on failure.
        Picasso.with(this).load("http://app.workplace.example/" + room_image)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).into(mIvPhoto);
        mTvName.setText(mRoom_name);
        mTvPos.setText(room_address);
        mTvNum.setText(hold_number+"人");
        mList.clear();
        // A missing list key makes JSON.parseArray produce nothing to add, and the exception from
        // addAll is caught by the try in onResponse after mList was already cleared.
        List<MettingRoomTimeEntity> list=  JSON.parseArray(object.getString("list"),MettingRoomTimeEntity.class);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives every String posted on the default bus; strings other than these three flags are
     * ignored.
     */
    @Subscribe
    public void getEvent(String flag){
        // Both flags reload through loadData, which shows the wait dialog again and replaces the
        // list through setData.
        if ("meeting_fresh".equals(flag) || "meeting_edit".equals(flag)) {
            loadData();
        }else if ("meeting_del".equals(flag)){
            // The room this screen shows has been deleted, so it closes instead of reloading.
            finish();
        }
    }



    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opens the creation screen in edit mode with the raw result JSON, so it can prefill
            // from the data loaded here.
            case R.id.rl_right:
                Intent intent = new Intent(MeetingRoomDeticalActivity.this, CreateMeetingRoomActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("roomID", mRoomID);
                intent.putExtra("result", mResult);
                startActivity(intent);
                break;
            case R.id.tv_book:
                Intent intent1 = new Intent(MeetingRoomDeticalActivity.this, CreateMeetingApplyActivity.class);
                intent1.putExtra("roomID", mRoomID);
                // mRoom_name stays null until setData has run at least once.
                intent1.putExtra("roomName", mRoom_name);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate; without it the bus would keep
        // delivering flags to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
