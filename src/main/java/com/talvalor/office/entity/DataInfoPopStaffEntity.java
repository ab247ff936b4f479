/*
 * Holds one staff member's name and user_id in ResultBean; the outer class is empty and only
 * scopes it, in the same shape as the department popup type.
 */
package com.talvalor.office.entity;

/**
 * A staff member of data-board/son-staff (the statistics' scope popup). Filled by fastjson by name.
 */
public class DataInfoPopStaffEntity {

    public static class ResultBean {
        public String name, user_id;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
