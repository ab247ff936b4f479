/*
 * One colleague entry filled by fastjson through public fields named after the JSON keys;
 * departname is the only field that also has a setter.
 */
package com.talvalor.office.entity;

/** A colleague of department/depart-teams. Fields are filled by fastjson by name. */
public class WorkReportSearchEntity {
    public String user_id, name, head_pic, departname;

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

    public void setDepartname(String departname) {
        this.departname = departname;
    }
}
