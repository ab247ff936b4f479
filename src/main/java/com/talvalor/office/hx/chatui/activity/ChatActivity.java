/*
 * Shows the one-to-one chat with the account passed as the "userId" extra and sends plain-text
 * messages to it. onCreate wires the views and loads the conversation, then renders it once. After
 * each send the server confirms, and the list is rebuilt from the conversation's stored messages;
 * the text is never added directly.
 */
package com.talvalor.office.hx.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：与 userId（对方的聊天账号，即手机号）的会话消息，以及发送文字
 */
public class ChatActivity extends BaseActivity {

    private EMConversation conversation;
    /**
     * Backing list shared with the adapter. showMessages clears and refills it in place, so the
     * adapter must keep this same list instance.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title)).setText(userId);
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, R.layout.item_chat_message, R.id.tv_chatcontent, rows);
        list.setAdapter(adapter);
        // The conversation is keyed by the account id. send reads the recipient back from
        // conversation.getUserName(), so no other field holds the peer's id.
        conversation = EMChatManager.getInstance().getConversation(userId);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showMessages();
    }

    /**
     * Whitespace-only input is trimmed to empty and ignored. The EMCallBack methods are posted
     * through runOnUiThread because they touch views and may not run on the main thread.
     */
    private void send() {
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, conversation.getUserName());
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input is cleared only on success, so a failed send keeps the typed
                        // text for a retry.
                        etMessage.setText("");
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(context, "发送失败", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void showMessages() {
        rows.clear();
        for (EMMessage m : conversation.getAllMessages()) {
            // Each row is "sender：text". The sender is the peer's account when the message came
            // from it, otherwise "我". For example, in the conversation with 15800000003, a message
            // from that account reading "hi" shows as "15800000003：hi".
            rows.add((conversation.getUserName().equals(m.getFrom()) ? m.getFrom() : "我") + "：" + m.getText());
        }
        // Without this call the ListView would keep showing the old rows after the list is
        // refilled.
        adapter.notifyDataSetChanged();
    }
}
