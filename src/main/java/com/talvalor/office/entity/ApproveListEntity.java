/*
 * A mutable row holder of eleven Strings, each with a getter and a setter and no logic. Every
 * value, including ids, times and status codes, is kept as the text received.
 */
package com.talvalor.office.entity;

/** A row of the approval lists (examine/my-apply-list, examine/all-examine-list). */
public class ApproveListEntity {
    /**
     * All ids here are Strings, so comparisons must use equals, not ==. None of them is checked or
     * converted in this class.
     */
    private String type;
    private String item_id;
    private String work_user_id;
    private String apply_user_id;
    private String work_id;
    /**
     * color_type and status are codes held as text. This class gives them no meaning.
     */
    private String color_type;
    private String head_pic;
    private String name;
    private String work_name;
    /**
     * apply_time is not parsed. Sorting by it compares strings, which follows time order only if
     * the format has a fixed width.
     */
    private String apply_time;
    private String status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getWork_user_id() {
        return work_user_id;
    }

    public void setWork_user_id(String work_user_id) {
        this.work_user_id = work_user_id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getColor_type() {
        return color_type;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
