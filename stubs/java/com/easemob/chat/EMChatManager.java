/*
 * Stand-in for the EaseMob chat SDK (com.easemob.chat). There is no chat server here: login
 * answers success for any account, and the user's nick and conversations stay in memory.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;
    private String nick;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        nick = null;
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        this.nick = nick;
        return true;
    }
}
