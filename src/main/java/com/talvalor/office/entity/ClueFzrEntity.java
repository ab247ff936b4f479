/*
 * A mutable holder of name, user_id and head_pic with getters and setters. The same type serves
 * the owner and the others, so a person's role comes from where the object sits, not from a field.
 */
package com.talvalor.office.entity;

/** A responsible person of a lead or a customer (the owner "main" or one of "others"). */
public class ClueFzrEntity {
    private String name;
    private String user_id;
    private String head_pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
