/*
 * A mutable holder of three Strings with getters and setters. Unlike AdminiEntity, its fields are
 * private, so callers must go through the accessors.
 */
package com.talvalor.office.entity;

/** A member of a meeting being booked. */
public class AdminEntity {
    private String user_id, name, head_pic;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
