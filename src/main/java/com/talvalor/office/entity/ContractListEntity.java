/*
 * Holds one contract row of the contract lists as private strings, each with a getter and a
 * setter. The outer class has no members and only scopes ResultBean, so lists are read as
 * ContractListEntity.ResultBean.
 */
package com.talvalor.office.entity;

/** The rows of the contract lists (crm/contract/contract-list and custorm-contract-list). */
public class ContractListEntity {

    /**
     * The setters make rows mutable, so a row changed in place after parsing shows the change
     * everywhere that same object is held.
     */
    public static class ResultBean {
        private String id;
        private String user_id;
        /**
         * id, user_id and custorm_id are strings, so matching ids means comparing text with
         * equals, not numbers.
         */
        private String custorm_id;
        private String created_at;
        private String contract_code;
        private String custorm_name;
        /**
         * price is text, so sums or sorting by amount need parsing by the caller; as strings, "10"
         * sorts before "9".
         */
        private String price;
        private String apply_time;
        /**
         * status and examine_status are two separate values kept as text; nothing here maps them
         * to labels.
         */
        private String status;
        private String examine_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContract_code() {
            return contract_code;
        }

        public void setContract_code(String contract_code) {
            this.contract_code = contract_code;
        }

        public String getCustorm_name() {
            return custorm_name;
        }

        public void setCustorm_name(String custorm_name) {
            this.custorm_name = custorm_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExamine_status() {
            return examine_status;
        }

        public void setExamine_status(String examine_status) {
            this.examine_status = examine_status;
        }
    }
}
