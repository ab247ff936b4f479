/*
 * Shows one meeting room booking, chosen by the room_time_id intent extra, and lets its creator
 * cancel it. onCreate binds views, reads the user and company ids from preferences, sets up the
 * attendee grid, then loadData fetches the detail. On a success code setData fills the texts,
 * avatar and grid; otherwise the empty layout replaces the scroll view. Cancel asks for
 * confirmation, then submit calls the cancel endpoint and, on success, posts "meeting_edit" on the
 * default EventBus and closes.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberAllAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议预定详情页
 */
public class MeetingRoomApplyDeticalActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_head)
    ImageView mImgHead;
    @Bind(R.id.tv_person)
    TextView mTvPerson;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_sTime)
    TextView mTvSTime;
    @Bind(R.id.tv_eTime)
    TextView mTvETime;
    @Bind(R.id.tv_theme)
    TextView mTvTheme;
    @Bind(R.id.tv_note)
    TextView mTvNote;
    @Bind(R.id.GV)
    mGridView mGV;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Read once in onCreate; mUserID and mCompany_id go into both requests, and mUserID is also
     * compared with the booking's creator in setData.
     */
    private String mUserID, mCompany_id, mUserName;
    /**
     * Comes from the "room_time_id" intent extra and selects the booking in both the detail and
     * the cancel request.
     */
    private String mRoom_time_id;
    /**
     * Shared with the adapter by reference, so setData can append to it and notify the adapter
     * without building a new one.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<>();
    private GroupNumberAllAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_apply_detical);
        // Binding must come before initView, which writes to mTvTitle and mGV.
        ButterKnife.bind(this);
        // These ids have to be read before loadData, because its request parameters are built from
        // them.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mRoom_time_id = getIntent().getStringExtra("room_time_id");
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("会议预订详情");
        mAdapter = new GroupNumberAllAdapter(this, mList);
        mGV.setAdapter(mAdapter);
    }

    private void loadData() {
        // A wait dialog shows while the request runs; both the error and the response callback
        // dismiss it first.
        showWaitDialog("", false, null);
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                params.put("company_id", mCompany_id);
                params.put("room_time_id", mRoom_time_id);
        // A GET request, so the three parameters travel as query values.
        OkHttpUtils.get().url("http://app.meeting-host.example/apis/meet-room/order-room-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears; the scroll view stays visible
                        // with the layout's default texts.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A body that is not a JSON object makes parsing or getString throw,
                            // and the catch turns this into the server_error toast; exceptions
                            // thrown inside setData land in the same catch.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The success code is compared with the resource on the left, so a
                            // missing code (null) takes the else branch rather than throwing.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                ToastUtil.showToast(context, message, 0);
                                // Any non-success code hides the details and shows the empty
                                // layout beside the server's message.
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mViewSc.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    private void setData(String result) {
        // getString returns null for absent keys; theme and remark keep their layout text when
        // blank, while the other fields are set even when null.
        JSONObject object = JSONObject.parseObject(result);
        String name = object.getString("name");
        String room_name = object.getString("room_name");
        String date = object.getString("date");
        String theme = object.getString("theme");
        String remark = object.getString("remark");
        String begin_time = object.getString("begin_time");
        String end_time = object.getString("end_time");
        String head_pic = object.getString("head_pic");
        String create_user_id = object.getString("create_user_id");
        // The cancel button shows only when the logged-in user is the booker.
        if (mUserID.equals(create_user_id)) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(theme)) {
            mTvTheme.setText(theme);
        }
        if (!StringUtils.isBlank(remark)) {
            mTvNote.setText(remark);
        }
        mTvPerson.setText(name);
        mTvName.setText(room_name);
        // Date and time are joined with one space: date D with begin_time B shows "D B", and the
        // end text is built the same way.
        mTvSTime.setText(date + " " + begin_time);
        mTvETime.setText(date + " " + end_time);
        // head_pic is appended to the host base path; the same circle drawable serves as
        // placeholder while loading and as the image when loading fails.
        Picasso.with(context).load("http://app.meeting-host.example/" + head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgHead);
        List<GroupDetialMemberEntity> users = JSON.parseArray(object.getString("users"), GroupDetialMemberEntity.class);
        // Entries are appended, not replaced; loadData runs once from onCreate, so the list starts
        // out empty.
        mList.addAll(users);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_cancel, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Only position 1, the second button, leads to submit; the first button and a
                // cancelled dialog just close the dialog.
                showAlertDialog("", "您确认要取消预定么？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {
                            submit();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void submit() {
        // Sends the same three parameters as loadData, this time to the cancel endpoint.
        showWaitDialog("", false, null);
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                params.put("company_id", mCompany_id);
                params.put("room_time_id", mRoom_time_id);
        OkHttpUtils.get().url("http://app.meeting-host.example/apis/meet-room/cancel-room")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The "meeting_edit" string event lets EventBus subscribers
                                // refresh their data before this page closes.
                                EventBus.getDefault().post("meeting_edit");
                                finish();
                            } else {
                                // On failure the page stays open with the server's message, so the
                                // user can try again.
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }
}
