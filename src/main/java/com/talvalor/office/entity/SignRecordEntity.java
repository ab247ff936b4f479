/*
 * Holds one punch record: its kind as both type and typename, its day and time, a creation stamp,
 * the place, the company, the status and an error text, plus a button flag. It carries the same
 * punch_id, place_error and is_show_button fields as a row of the today list.
 */
package com.talvalor.office.entity;

/** A punch of user/punch-record02. Fields are filled by fastjson by name. */
public class SignRecordEntity {
    /**
     * day, time and created_at are separate strings; none is derived from another here.
     */
    public String id, type, typename, day, time, created_at, punch_address, company_name, status,
            place_error, punch_id;
    /**
     * An int, so it is 0 when the key is missing.
     */
    public int is_show_button;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPunch_address() {
        return punch_address;
    }

    public String getCompany_name() {
        return company_name;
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
