/*
 * Holds one follow-up of a lead as plain strings behind getters only, with no setters, so values
 * arrive by writing the fields directly. The outer class has no members and only scopes
 * ResultBean.
 */
package com.talvalor.office.entity;

/** A row of crm/leads/follow-up-leads (one follow-up of a lead). Filled by fastjson by name. */
public class ClueRecordEntity {

    public static class ResultBean {
        /**
         * All six values stay strings, including month, week_time and time; nothing here parses or
         * formats them.
         */
        public String name, month, week_time, time, head_pic, leads_id;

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

        public String getLeads_id() {
            return leads_id;
        }
    }
}
