/*
 * Only the nested ResultBean holds data: six public Strings with getters.
 */
package com.talvalor.office.entity;

/** A row of crm/leads/follow-up-customer (one follow-up of a customer). Filled by fastjson by name. */
public class ClientRecordEntity {

    public static class ResultBean {
        /**
         * month, week_time and time are separate text pieces as sent. Nothing here combines or
         * checks them.
         */
        public String name, month, week_time, time, head_pic, custorm_id;

        public String getName() {
            return name;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek_time() {
            return week_time;
        }

        public String getTime() {
            return time;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getCustorm_id() {
            return custorm_id;
        }
    }
}
