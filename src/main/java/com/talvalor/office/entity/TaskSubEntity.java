/*
 * One sub-task as parsed by fastjson into public fields named after the JSON keys. The status and
 * all three ids are Strings, so comparisons on them are string comparisons, and a missing key
 * leaves null.
 */
package com.talvalor.office.entity;

/** A sub-task of user-task01/get-child-task-list. Fields are filled by fastjson by name. */
public class TaskSubEntity {
    public String id, content, name, end_time, status, task_user_id, user_id;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_user_id() {
        return task_user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
