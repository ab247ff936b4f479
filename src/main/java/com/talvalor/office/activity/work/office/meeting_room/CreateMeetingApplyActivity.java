/*
 * Lets a user book one meeting room: it reads the room id and name from the launching intent,
 * shows a date, start time, end time, theme, remark and a member grid, and posts the booking to
 * the server. The member list starts with the logged-in user, is replaced from the member picker's
 * result, and is also the source of the comma-joined ids sent on submit. Views must be bound in
 * onCreate before initView uses them. A successful booking broadcasts "meeting_fresh" on EventBus
 * and closes the screen; failures only show a toast.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateMeetingPersonAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.AdminEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//创建会议室 预定
public class CreateMeetingApplyActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_meet_room)
    TextView mTvMeetRoom;
    @Bind(R.id.ll_meet_room)
    LinearLayout mLlMeetRoom;
    @Bind(R.id.tv_data)
    TextView mTvData;
    @Bind(R.id.ll_data)
    LinearLayout mLlData;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.et_theme)
    EditText mEtTheme;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.gv_member)
    mGridView mGvMember;


    /**
     * Company and user ids come from saved preferences and are sent with every booking request.
     */
    private String mCompany_id;
    private String mUserID;//登录人ID
    private CreateMeetingPersonAdapter mAdapter;
    private String mAvatar;
    private String mUserName;
    /**
     * Members shown in the grid and sent as join_users; it holds the current user until the picker
     * returns a new selection.
     */
    private List<AdminEntity> mList = new ArrayList<>();
    /**
     * Comma-joined ids, names and pictures of mList, rebuilt before opening the picker so that it
     * can show the current selection.
     */
    private String mIDs = "";
    private String names = "";
    private String head_pic = "";
    /**
     * Request code for the member picker; onActivityResult handles only this code.
     */
    private static final int SELECT_MEMBER=210;
    /**
     * Set from the "roomID" and "roomName" intent extras; the id goes into the request and the
     * name is only displayed.
     */
    private String mRoomID;
    private String mRoomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createmeeting_apply);
        // Binding has to happen after setContentView and before initView, because initView writes
        // to the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mAvatar = SharedPutils.getPreferences(context).getNoPreHeadPic();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        //获取会议室ID 以及 名称
        mRoomID=getIntent().getStringExtra("roomID");
        mRoomName=getIntent().getStringExtra("roomName");
        // Called last, so the room name and user details are already loaded when the views are
        // filled in.
        initView();
    }

    //初始化控件
    private void initView() {
        //设置标题
        mTvTitle.setText("会议室预定");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");

        //设置会议室名字
        mTvMeetRoom.setText(mRoomName);

        // Seeds the member list with the logged-in user, so a booking always has at least one
        // participant unless the picker replaces the list.
        AdminEntity admin=new AdminEntity();
        admin.setUser_id(mUserID);
        admin.setHead_pic(mAvatar);
        admin.setName(mUserName);
        mList.add(admin);

        mAdapter = new CreateMeetingPersonAdapter(this, mList);
        mGvMember.setAdapter(mAdapter);
        mGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rebuilds the three strings from mList on every tap; each entry ends with a
                // comma, so ids u1 and u2 give "u1,u2,".
                mIDs = names = head_pic = "";
                for (int i = 0; i < mList.size(); i++) {
                    if (i == 0) {
                        mIDs = mList.get(0).getUser_id() + ",";
                        names = mList.get(0).getName() + ",";
                        head_pic = mList.get(0).getHead_pic() + ",";
                    } else {
                        mIDs += mList.get(i).getUser_id() + ",";
                        names += mList.get(i).getName() + ",";
                        head_pic += mList.get(i).getHead_pic() + ",";
                    }
                }
                // Only a tap at index mList.size(), one past the last member, opens the picker; a
                // tap on a member cell only rebuilds the strings.
                if (mList.size() == position) {
                    Intent intent = new Intent(context, MeetingSelectMemberActivity.class);
                    if (mIDs != null) {
                        intent.putExtra("IDs", mIDs);
                        intent.putExtra("names", names);
                        intent.putExtra("head_pic", head_pic);
                    }
                    // The result comes back in onActivityResult with SELECT_MEMBER as its request
                    // code.
                    startActivityForResult(intent, SELECT_MEMBER);
                }
            }
        });
    }

    //控件点击事件
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_data, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_right://提交
                submit();
                break;
            case R.id.ll_data://选择日期
                // Date picker in year-month-day mode; a chosen day shows as, for example,
                // "2024-03-05", and that text is sent as "date".
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvData.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_sDate://选择开始时间H:M
                // Hour-minute picker; "HH" is a 24-hour clock, so 2:05 pm shows as "14:05" and is
                // sent as begin_time.
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate://选择结束时间H:M
                // Same as the start time, but fills the end time that is sent as end_time.
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    //提交
    private void submit() {
        // The values are read from the views' text, so an empty string means the field was never
        // picked or typed.
        String date = mTvData.getText().toString();//日期
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        String title = mEtTheme.getText().toString();//会议主题
        String remark = mEtRemark.getText().toString();//备注
        // Every id is followed by a comma, so members u1 and u2 give "u1,u2,", the same shape the
        // grid handler builds.
        String joinIDs="";
        if(mList.size()!=0){
            for (int i = 0; i < mList.size(); i++) {
                joinIDs +=mList.get(i).getUser_id()+",";
            }
            // Checks run in this order and only the first missing value is reported; the remark is
            // optional and is sent even when empty.
            if (TextUtils.isEmpty(date)) {
                ToastUtil.showToast(context, "请选择日期", Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(title)) {
                ToastUtil.showToast(context, "请输入会议主题", Toast.LENGTH_SHORT);
            } else{
                // The wait dialog is dismissed in both callbacks, so it closes whether the request
                // fails or returns.
                showWaitDialog("", false, null);
                Map<String,String>parm=new HashMap<String, String>();
                parm.put("user_id",mUserID);
                parm.put("company_id",mCompany_id);
                parm.put("room_id",mRoomID);
                parm.put("date",date);
                parm.put("begin_time",startTime);
                parm.put("end_time",endTime);
                parm.put("join_users",joinIDs);
                parm.put("theme",title);
                parm.put("remark",remark);
                // The fields go as form parameters; a null value such as a missing room id is put
                // into the map as is.
                OkHttpUtils.post().url("http://api.example/apis/meet-room/order-meet01").params(parm).build().execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissDialog();
                                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                dismissDialog();
                                showLog(response);
                                try {
                                    // The body is parsed twice; text that is not JSON throws here
                                    // and is reported as a server error by the catch below.
                                    String code = JSONObject.parseObject(response).getString("code");
                                    String msg = JSONObject.parseObject(response).getString("message");
                                    // Success is decided only by the code string matching the
                                    // SUCCESS_CODE resource; any other code shows the server's
                                    // message.
                                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                        // Other screens can subscribe to this string to reload
                                        // their meeting lists before this screen closes.
                                        EventBus.getDefault().post("meeting_fresh");
                                        finish();
                                    } else {
                                        ToastUtil.showToast(context,msg, Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                                }
                            }
                        }
                );
            }
        }else{
            ToastUtil.showToast(context, "请选择会议人员", Toast.LENGTH_SHORT);
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current member list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:
                    // The picker's result replaces the whole list, including the seeded current
                    // user unless the picker returns that user again.
                    mList.clear();
                    String IDs = data.getStringExtra("IDs");
                    String name = data.getStringExtra("names");
                    String avatar = data.getStringExtra("head_pic");
                    mIDs = IDs;
                    names = name;
                    head_pic = avatar;
                    // The picker joins them without a trailing comma; names and pictures keep
                    // empty entries (a member without a picture), so all three stay aligned.
                    String[] split = IDs.split(",");
                    String[] split1 = name.split(",", -1);
                    String[] split2 = avatar.split(",", -1);
                    // The loop count follows the ids; with ids "u1,u2", names "Ann,Bo" and
                    // pictures ",p2" it adds two members, the first with an empty picture.
                    for (int i = 0; i < split.length; i++) {
                        AdminEntity e = new AdminEntity();
                        e.setUser_id(split[i]);
                        e.setName(split1[i]);
                        e.setHead_pic(split2[i]);
                        mList.add(e);
                    }
                    // Redraws the grid so it shows the new members.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
