/*
 * Models the customer-search response as a code, a message and a list of customers, each with an
 * id, a username and a company name. All fields are private and can only be read through getters.
 */
package com.talvalor.office.entity;

import java.util.List;

/** The customers to pick for a contract (crm/customer/search-custorm01). */
public class CustomerEntity {
    private int code;
    private String message;
    /**
     * result is null when it is absent, not an empty list.
     */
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
        private String id;
        private String username;
        private String company_name;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getCompany_name() {
            return company_name;
        }
    }
}
