/*
 * Only the nested ResultBean holds data: four public Strings with getters, each null when absent.
 */
package com.talvalor.office.entity;

/** A row of the lead lists (crm/leads/get-leads-list01, search-by-name-tel). Filled by fastjson by name. */
public class ClueEntity {

    public static class ResultBean {
        /**
         * id is text, so it is passed on as received and compared with equals.
         */
        public String id, contacts_name, company_name, last_time;

        public String getId() {
            return id;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
