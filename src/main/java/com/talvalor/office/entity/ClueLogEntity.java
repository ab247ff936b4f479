/*
 * A reply holder with an int code, a message and a list of ResultBean log entries. Each entry has
 * a day, a time, the content text and an avatar.
 */
package com.talvalor.office.entity;

import java.util.List;

/** The operation log of a lead or a customer (crm/leads/lead-use-log, crm/customer/custorm-use-log), read with Gson. */
public class ClueLogEntity {
    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * day and time are kept apart as received. Grouping entries by day means comparing day
         * strings.
         */
        private String day;
        private String time;
        private String content;
        private String head_pic;

        public String getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
