/*
 * Holds one liker's id, name, picture and the time of the like; user_id has no getter and is read
 * as a field.
 */
package com.talvalor.office.entity;

/** One who liked a talk (zanMember of circle/detail-shuo-shuo). Filled by fastjson by name. */
public class GroupZanMemberEntity {
    /**
     * created_at is kept as the server's text and is not parsed.
     */
    public String user_id, name, head_pic, created_at;

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getCreated_at() {
        return created_at;
    }
}
