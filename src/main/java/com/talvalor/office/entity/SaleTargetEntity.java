/*
 * Unlike the list responses beside it, result here is a single object holding the month's total
 * and the per-person list. All amounts are strings, so the total comes from the server and is not
 * recomputed here.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/sale-target/sale-list, read with Gson: the targets of a month and their sum. */
public class SaleTargetEntity {
    private int code;
    private String message;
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
        /**
         * Server-given text; it is not checked against the sum of the list's target_money values.
         */
        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One person's target of the month and the amount achieved in it. */
        public static class ListBean {
            /**
             * Both amounts are text, so any progress ratio must be computed by the reader after
             * parsing, with target_money possibly zero.
             */
            private String id, name, head_pic, target_money, finsh_money;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getTarget_money() {
                return target_money;
            }

            public String getFinsh_money() {
                return finsh_money;
            }
        }
    }
}
