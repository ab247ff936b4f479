/*
 * Reads the people together with their current target; targert_money is the only writable field,
 * so a typed value can be kept on the same row.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/sale-target/add-target, read with Gson: the people a leader sets targets for. */
public class SaleTargetSetEntity {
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
         * targert_money must keep this spelling to match the JSON key, because Gson maps fields by
         * their exact names.
         */
        private String user_id, name, head_pic, targert_money;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getTargert_money() {
            return targert_money;
        }

        public void setTargert_money(String targert_money) {
            this.targert_money = targert_money;
        }
    }
}
