/*
 * Holds one member row with an admin flag and a group membership id, plus a sort key that only
 * setOrder assigns.
 */
package com.talvalor.office.entity;

/**
 * A member of circle/group-detail (is_admin "1" for the group's admin); order is the sort letter
 * the member lists give it. Filled by fastjson by name.
 */
public class GroupDetialMemberEntity1 {
    /**
     * All values are strings, so a flag like is_admin holds text such as "1" rather than a
     * boolean, and group_user_id is kept apart from user_id.
     */
    public String user_id, name, head_pic, is_admin, group_user_id;
    /**
     * Private and unset by default, so it stays null until setOrder gives it a value.
     */
    private String order;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public String getGroup_user_id() {
        return group_user_id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
