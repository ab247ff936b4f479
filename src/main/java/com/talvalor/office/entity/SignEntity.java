/*
 * Holds one punch's title, address, status, place error text and id, plus an int that decides
 * whether a button is shown.
 */
package com.talvalor.office.entity;

/** A punch of today in user/today-punch-list. Fields are filled by fastjson by name. */
public class SignEntity {
    public String title, address, status, place_error, punch_id;
    /**
     * 0 when the key is absent, the int default.
     */
    public int is_show_button;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getPlace_error() {
        return place_error;
    }

    public int getIs_show_button() {
        return is_show_button;
    }

    public String getPunch_id() {
        return punch_id;
    }
}
