/*
 * Stand-in for the EaseMob chat SDK (com.easemob.chat). There is no chat server here: login
 * answers success for any account, and the user's nick and conversations stay in memory (a new
 * login starts with none); a sent message is kept in its conversation and delivered to no one.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;
    private String nick;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        conversations.clear();
        // The callback runs at once on the calling thread, before login returns, whereas the SDK
        // answers later from its own thread once the server replies.
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        nick = null;
        conversations.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with the user of that chat name, made empty on first use. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Keeps the message in the conversation with its receiver; fails when nobody is logged in. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(1, "not logged in");
            return;
        }
        getConversation(message.getTo()).addMessage(message);
        callback.onSuccess();
    }

    /** The conversations by the other user's chat name, in the order they were opened. */
    public Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        // The nick is only kept here and nothing reads it, whereas the SDK sends it to the chat
        // server.
        this.nick = nick;
        return true;
    }
}
