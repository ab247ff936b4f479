/*
 * A mutable holder of four Strings with getters and setters, so a step can be filled field by
 * field in code.
 */
package com.talvalor.office.entity;

/** A step of an application's approval trail (the detail's users[]). */
public class ApprovalFlowEntity {
    private String head_pic;
    private String title;
    /**
     * time is kept as text exactly as received. No parsing or formatting happens here.
     */
    private String time;
    private String message;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
