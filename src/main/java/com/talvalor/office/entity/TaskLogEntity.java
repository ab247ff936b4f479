/*
 * One task log line with its text, creation time and picture, filled by fastjson by field name;
 * absent keys stay null.
 */
package com.talvalor.office.entity;

/** A line of user-task01/get-task-logs. Fields are filled by fastjson by name. */
public class TaskLogEntity {
    public String content, created_at, head_pic;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
