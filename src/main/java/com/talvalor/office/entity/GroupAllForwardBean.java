/*
 * Holds one forward's author, text and time as strings; user_id has no getter, so it can only be
 * read through the public field.
 */
package com.talvalor.office.entity;

/** A forward of a talk (AllForward of circle/detail-shuo-shuo). Filled by fastjson by name. */
public class GroupAllForwardBean {
    public String user_id, name, head_pic, content, created_at;

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
