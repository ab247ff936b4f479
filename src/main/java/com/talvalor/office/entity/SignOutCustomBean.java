/*
 * One row type covers both customers and leads; type tells them apart, and item_id is the id of
 * whichever the row is.
 */
package com.talvalor.office.entity;

/** A customer or lead of crm/customer/my-custorm-lead. Fields are filled by fastjson by name. */
public class SignOutCustomBean {
    /**
     * follow_time is raw server text and is not parsed here.
     */
    public String item_id, company_name, type, address, follow_time;

    public String getItem_id() {
        return item_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getFollow_time() {
        return follow_time;
    }
}
