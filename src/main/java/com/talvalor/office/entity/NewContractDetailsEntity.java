/*
 * The outer class only scopes ResultBean, which carries one row; which of its id fields is set
 * depends on the list the row came from.
 */
package com.talvalor.office.entity;

/**
 * A record behind a period row (data-board/custorm-list, lead-list, contract-list,
 * call-on-sb-list): its name, responsible person and time, and what it opens: the customer
 * (custorm_id), or the lead or contract (id, with the contract's user_id). Filled by fastjson by name.
 */
public class NewContractDetailsEntity {

    public static class ResultBean {
        /**
         * Only the ids that fit the row's kind are filled, and the others stay null, so a reader
         * picks custorm_id or id according to the list it requested.
         */
        public String custorm_id, id, user_id, name, user_name, time;

        public String getCustorm_id() {
            return custorm_id;
        }

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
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
