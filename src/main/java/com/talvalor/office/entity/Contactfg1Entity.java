/*
 * Holds one colleague of the address list with department data repeated on each row, so rows of
 * one department share the same department, departmentame and count values.
 */
package com.talvalor.office.entity;

/**
 * A colleague of address-book/address-list01, grouped by department (department id, departmentame
 * its name, count the size of its group). Fields are filled by fastjson by name.
 */
public class Contactfg1Entity {
    /**
     * count and is_admin are strings, so any comparison against them is a text comparison.
     */
    public String user_id, name, departmentame, department, count, jobname, head_pic, is_admin;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getDepartmentame() {
        return departmentame;
    }

    public String getDepartment() {
        return department;
    }

    public String getCount() {
        return count;
    }

    public String getJobname() {
        return jobname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getIs_admin() {
        return is_admin;
    }
}
