/*
 * Holds one group's id, name, add type, size and admin as strings, with membership as an int flag,
 * all behind read-only getters.
 */
package com.talvalor.office.entity;

/** A group of circle/company-group-list; isIn 1 when I am a member. Filled by fastjson by name. */
public class ColleagueGroupListEntity {
    public String group_id, group_name, add_type, group_num, admin_user_id;
    /**
     * An int, so a missing isIn reads as 0, the same value as an explicit 0.
     */
    public int isIn;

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

    public int getIsIn() {
        return isIn;
    }

    public String getAdmin_user_id() {
        return admin_user_id;
    }
}
