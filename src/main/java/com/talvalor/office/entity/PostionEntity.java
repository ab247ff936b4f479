/*
 * Holds one permission holder row behind read-only getters; every value is a raw string from the
 * server.
 */
package com.talvalor.office.entity;

/**
 * A holder of a permission (examine/examine-position01): item_id the grant, position_id the
 * holder's user id, position_name the holder's name. Fields are filled by fastjson by name.
 */
public class PostionEntity {
    /**
     * is_admin is text rather than a boolean, so a check on it compares strings.
     */
    public String item_id, position_id, position_name, head_pic, is_admin;

    public String getItem_id() {
        return item_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getIs_admin() {
        return is_admin;
    }
}
