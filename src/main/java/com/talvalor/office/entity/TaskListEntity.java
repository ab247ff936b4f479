/*
 * Holds one row of the task list answer, filled by fastjson through public fields whose names must
 * match the JSON keys. Every value, including the user count, the level and the status and
 * publisher flags, is kept as a String, so callers compare or parse it themselves, and an absent
 * key stays null.
 */
package com.talvalor.office.entity;

/** A row of user-task01/task-list. Fields are filled by fastjson by name. */
public class TaskListEntity {
    public String task_id, title, end_time, name, head_pic, task_users_count, my_finish_status, level, level_str, is_publisher, finish_status, finish_status_str, publisher;

    public String getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTask_users_count() {
        return task_users_count;
    }

    public String getMy_finish_status() {
        return my_finish_status;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_str() {
        return level_str;
    }

    public String getIs_publisher() {
        return is_publisher;
    }

    public String getFinish_status() {
        return finish_status;
    }

    public String getFinish_status_str() {
        return finish_status_str;
    }

    public String getPublisher() {
        return publisher;
    }
}
