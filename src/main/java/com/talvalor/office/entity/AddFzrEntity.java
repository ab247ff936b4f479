/*
 * Three public String fields with getters only. Each field stays null when the reply lacks that
 * key.
 */
package com.talvalor.office.entity;

/** A colleague of common/get-department-list, offered as a responsible person. Filled by fastjson by name. */
public class AddFzrEntity {
    public String user_id, name, head_pic;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
