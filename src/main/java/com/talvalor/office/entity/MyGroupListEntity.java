/*
 * Holds one group's id, name, join mode, member count and admin flag as strings behind read-only
 * getters.
 */
package com.talvalor.office.entity;

/** A group of circle/my-group-list; is_admin "1" when I manage it. Filled by fastjson by name. */
public class MyGroupListEntity {
    /**
     * group_num is text, not an int, so a missing count stays null rather than 0.
     */
    public String group_id, group_name, add_type, group_num, is_admin;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getAdd_type() {
        return add_type;
    }

    public String getGroup_num() {
        return group_num;
    }

    public String getIs_admin() {
        return is_admin;
    }
}
