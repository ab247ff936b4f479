/*
 * Wraps a single picture link, so a JSON array of member objects can be read into a list of these.
 */
package com.talvalor.office.entity;

/** A member's picture in a booking row. Filled by fastjson by name. */
public class HeadImageEntity {
    public String head_pic;

    public String getHead_pic() {
        return head_pic;
    }
}
