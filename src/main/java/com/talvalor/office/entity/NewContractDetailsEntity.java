package com.talvalor.office.entity;

/**
 * A record behind a period row (data-board/custorm-list, lead-list, contract-list,
 * call-on-sb-list): its name, responsible person and time, and the customer (custorm_id) or lead
 * (leads_id) it opens. Filled by fastjson by name.
 */
public class NewContractDetailsEntity {

    public static class ResultBean {
        public String custorm_id, leads_id, name, user_name, time;

        public String getCustorm_id() {
            return custorm_id;
        }

        public String getLeads_id() {
            return leads_id;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTime() {
            return time;
        }
    }
}
