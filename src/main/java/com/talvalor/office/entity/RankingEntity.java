/*
 * Holds the response code, the message and a list of name and amount pairs; the order is the
 * server's, since nothing here sorts.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/statistics/amount-rank, read with Gson: the staff by their sales amount of a month, largest first. */
public class RankingEntity {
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
         * amount is text, so a comparison or a sum must parse it first.
         */
        private String name, amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
