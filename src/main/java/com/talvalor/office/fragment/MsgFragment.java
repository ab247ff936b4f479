package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.msg.CompyApplyActivity;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.hx.chatui.activity.ChatActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息：系统通知、关怀祝福、公司申请（管理员）、同事圈通知及其未读数，以及聊天会话
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private SharedPutils sp;
    private final List<String> peers = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        sp = SharedPutils.getPreferences(context);
        for (int id : new int[]{R.id.rl_sys, R.id.rl_care, R.id.rl_apply, R.id.rl_group}) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.rl_apply).setVisibility("1".equals(sp.getIs_admin()) ? View.VISIBLE : View.GONE);
        ListView lv = (ListView) view.findViewById(R.id.lv_chat);
        adapter = new ArrayAdapter<>(context, R.layout.item_chat_message, R.id.tv_chatcontent, rows);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(context, ChatActivity.class).putExtra("userId", peers.get(position)));
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCount();
        showConversations();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        view = null;
        super.onDestroyView();
    }

    @Subscribe
    public void refresh(String flag) {
        if (flag.equals("jpush_msg") || flag.equals("redpoint") || flag.equals("allread")) {
            loadCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sys:
                startActivity(new Intent(context, SysNoticeActivity.class));
                break;
            case R.id.rl_care:
                startActivity(new Intent(context, CareListActivity.class));
                break;
            case R.id.rl_apply:
                startActivity(new Intent(context, CompyApplyActivity.class));
                break;
            case R.id.rl_group:
                startActivity(new Intent(context, GroupNoticeActivity.class));
                break;
        }
    }

    /**
     * 会话列表：每个有消息的会话一行（对方账号和最后一条消息）
     */
    private void showConversations() {
        peers.clear();
        rows.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            List<EMMessage> messages = conversation.getAllMessages();
            if (!messages.isEmpty()) {
                peers.add(conversation.getUserName());
                rows.add(conversation.getUserName() + "：" + messages.get(messages.size() - 1).getText());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 未读数 main-info/new-info
     */
    private void loadCount() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.office.example/apis/main-info/new-info")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json = JSONObject.parseObject(response);
                        if (view == null) {
                            return;
                        }
                        if (!"200".equals(json.getString("code"))) {
                            ToastUtil.showToast(context, json.getString("message"), 0);
                            return;
                        }
                        JSONObject result = json.getJSONObject("result");
                        showNum(R.id.tv_sys_num, result.getIntValue("sys_num"));
                        showNum(R.id.tv_care_num, result.getIntValue("care_num"));
                        showNum(R.id.tv_apply_num, result.getIntValue("apply_num"));
                        showNum(R.id.tv_group_num, result.getIntValue("circle_num"));
                    }
                });
    }

    private void showNum(int id, int num) {
        TextView tv = (TextView) view.findViewById(id);
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
