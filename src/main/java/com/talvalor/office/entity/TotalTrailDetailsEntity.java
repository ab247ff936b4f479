/*
 * The outer class only scopes ResultBean, which fastjson fills by field name. Each contact-type
 * count is a String, one per field phone, qq, wx, smbf, email and msg, kept next to the staff
 * member's user_id and name; missing keys leave null.
 */
package com.talvalor.office.entity;

/**
 * A staff member's follow-ups of one period row (data-board/custorm-record-by-time), counted
 * by contact type. Filled by fastjson by name.
 */
public class TotalTrailDetailsEntity {

    public static class ResultBean {
        public String user_id, name, phone, qq, wx, smbf, email, msg;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getWx() {
            return wx;
        }

        public String getSmbf() {
            return smbf;
        }

        public String getEmail() {
            return email;
        }

        public String getMsg() {
            return msg;
        }
    }
}
