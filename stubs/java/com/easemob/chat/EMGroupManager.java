/*
 * Stand-in for the EaseMob chat SDK (com.easemob.chat): groups, kept in memory (none here).
 */
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
