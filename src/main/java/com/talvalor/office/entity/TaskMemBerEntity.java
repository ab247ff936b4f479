/*
 * One person of the task and company user lists, filled by fastjson by field name; the string
 * fields stay null when a key is missing.
 */
package com.talvalor.office.entity;

/** A person of user-task01/get-company-users, get-people-in-task or a task's users. Fields are filled by fastjson by name. */
public class TaskMemBerEntity {
    public String user_id, name, position_name, head_pic, department, department_name;
    /** circle/yao-user: nonzero when the person is already in the group. */
    public int flag;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getFlag() {
        return flag;
    }
}
