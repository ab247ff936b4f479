/*
 * Holds one supplies record as five public strings behind read-only getters; type and status stay
 * text and are not mapped to labels here.
 */
package com.talvalor.office.entity;

/** A row of office-supplies/receive-list or purchase-list. Fields are filled by fastjson by name. */
public class GoodsUseRecordEntity {
    public String head_pic, type, user_name, apply_time, status;

    public String getHead_pic() {
        return head_pic;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getStatus() {
        return status;
    }
}
