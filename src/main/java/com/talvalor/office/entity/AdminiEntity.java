/*
 * Four public String fields with getters and no setters. Absent keys leave their fields null.
 */
package com.talvalor.office.entity;

/** A company admin of common/admin-list. Fields are filled by fastjson by name. */
public class AdminiEntity {
    public String user_id, head_pic, name, jobname;

    public String getUser_id() {
        return user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getName() {
        return name;
    }

    public String getJobname() {
        return jobname;
    }
}
