/*
 * A reply holder with an int code and a list of ResultBean customers. Unlike the other replies it
 * has no message field, so any message in the reply is not kept.
 */
package com.talvalor.office.entity;

import java.util.List;

/** A page of customers (crm/customer/custorm-list02), read with Gson. */
public class ClientListEntity {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String head_pic;
        private String username;
        private String company_name;
        private String last_time;
        /**
         * custorm_status is a text code, so compare it with equals.
         */
        private String custorm_status;

        public String getId() {
            return id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getCustorm_status() {
            return custorm_status;
        }
    }
}
