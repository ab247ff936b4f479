/*
 * Models the contract-detail response as an outer envelope of code, message and result, where
 * result holds the contract itself, a num value and the list of products on it. Contract fields
 * are private with getters only, so they cannot be changed once parsed. Only ProductListBean has
 * setters and implements Serializable, which lets product rows be built or changed by hand and
 * passed along as a Serializable value.
 */
package com.talvalor.office.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A contract's detail (crm/contract/contract-detail01). Its product rows also travel between the
 * contract forms and the product picker.
 */
public class ContractDetailEntity {
    private int code;
    private String message;
    /**
     * result stays null if the response carries none, so callers of getResult() must check it
     * before calling getContract().
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ContractBean contract;
        /**
         * num is kept as given and is not computed from product_list here.
         */
        private String num;
        /**
         * product_list may be null when it is absent; nothing here replaces it with an empty list,
         * unlike the list fields of ColleagueGroupEntity.ResultBean.
         */
        private List<ProductListBean> product_list;

        public ContractBean getContract() {
            return contract;
        }

        public String getNum() {
            return num;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        /**
         * Every value is a string except is_shenpi_ren, including price and all the dates, so
         * numeric or date handling happens in callers.
         */
        public static class ContractBean {
            private String head_pic;
            private String apply_name;
            private String created_at;
            private String depart_name;
            private String status;
            /**
             * A name-based fill only finds a field whose name matches its key, so renaming
             * custorm_name or custorm_id as spelled would stop them from being filled.
             */
            private String custorm_name;
            private String contract_name;
            private String contract_code;
            private String username;
            private String name;
            private String due_time;
            private String price;
            private String bill_time;
            private String start_date;
            private String end_date;
            private String description;
            /**
             * Three fixed picture slots rather than a list; an unused slot holds null or whatever
             * the data gives.
             */
            private String photo1;
            private String photo2;
            private String photo3;
            private String examine_status;
            /**
             * An int flag, so a missing value reads as 0, the same value as an explicit 0.
             */
            private int is_shenpi_ren;
            private String user_id;
            private String node_name;
            /**
             * node_name_id is paired with node_name, the same pair of fields that
             * FlowSettingEntity carries.
             */
            private String node_name_id;
            private String custorm_id;
            private String own_id;

            public String getHead_pic() {
                return head_pic;
            }

            public String getApply_name() {
                return apply_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDepart_name() {
                return depart_name;
            }

            public String getStatus() {
                return status;
            }

            public String getCustorm_name() {
                return custorm_name;
            }

            public String getContract_name() {
                return contract_name;
            }

            public String getContract_code() {
                return contract_code;
            }

            public String getUsername() {
                return username;
            }

            public String getName() {
                return name;
            }

            public String getDue_time() {
                return due_time;
            }

            public String getPrice() {
                return price;
            }

            public String getBill_time() {
                return bill_time;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getDescription() {
                return description;
            }

            public String getPhoto1() {
                return photo1;
            }

            public String getPhoto2() {
                return photo2;
            }

            public String getPhoto3() {
                return photo3;
            }

            public String getExamine_status() {
                return examine_status;
            }

            public int getIs_shenpi_ren() {
                return is_shenpi_ren;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getNode_name() {
                return node_name;
            }

            public String getNode_name_id() {
                return node_name_id;
            }

            public String getCustorm_id() {
                return custorm_id;
            }

            public String getOwn_id() {
                return own_id;
            }
        }

        public static class ProductListBean implements Serializable {
            /**
             * The fixed UID keeps serialized rows readable only while the fields stay compatible.
             * Java serialization also needs the nested class to be static, which this one is.
             */
            private static final long serialVersionUID = 1L;
            private String id;
            private String product_name;
            /**
             * order_number stays a string, and setOrder_number accepts any text, so checks on it
             * belong to the caller.
             */
            private String order_number;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }
        }
    }
}
