/*
 * Six public String fields with getters only. level is also a String, so any numeric use of it
 * needs parsing by the caller.
 */
package com.talvalor.office.entity;

/** A step (approver) of a flow, from examination-node/node-position-list. Filled by fastjson by name. */
public class ApprovalFlowPersonEntity {
    public String node_id, user_id, head_pic, username, level, position_name;

    public String getNode_id() {
        return node_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUsername() {
        return username;
    }

    public String getLevel() {
        return level;
    }

    public String getPosition_name() {
        return position_name;
    }
}
