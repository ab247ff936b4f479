/*
 * Holds one notice row as seven strings with read-only getters; time and created_at are separate
 * fields, as are user_name and name, and none of them is parsed.
 */
package com.talvalor.office.entity;

/** A row of admin-notice/my-notice and to-me-notice. Fields are filled by fastjson by name. */
public class CompAnnounEntity {
    public String id, title, time, user_name, name, created_at, head_pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
