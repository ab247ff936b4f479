/*
 * Stand-in for the EaseMob chat SDK (com.easemob.chat): the messages with one user, in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    /** The messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    void addMessage(EMMessage message) {
        messages.add(message);
    }
}
