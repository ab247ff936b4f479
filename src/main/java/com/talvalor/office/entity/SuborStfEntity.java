/*
 * Holds a colleague's id, name, picture and department, and the time and kind of the last punch.
 */
package com.talvalor.office.entity;

/** A colleague of department/depart-teams01 with today's last punch. Filled by fastjson by name. */
public class SuborStfEntity {
    public String user_id, name, head_pic, departname, punch_time, punch_type;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getDepartname() {
        return departname;
    }

    /**
     * Lets a caller overwrite the parsed department text; none of the other fields has a setter.
     */
    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getPunch_time() {
        return punch_time;
    }

    public String getPunch_type() {
        return punch_type;
    }
}
