/*
 * Mirrors a whole response: an int code, a message and a list of products, held in private fields
 * of the kind Gson fills. Each product also holds et_num, its only writable field, which keeps the
 * quantity typed on screen next to the parsed data.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/product/product-list01: the company's products (Gson). */
public class ProductEntity {
    /**
     * 0 when the response has no code key, since Gson leaves an unset int at its default.
     */
    private int code;
    private String message;
    /**
     * Null, not empty, when the response has no result key, so callers must check it before
     * iterating.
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
        /**
         * store and market_price are text, so any arithmetic on them needs parsing first.
         */
        private String id, product_name, number, store, market_price;
        /** The quantity typed for this product when a contract orders it (OrderProductActivity). */
        private String et_num;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getNumber() {
            return number;
        }

        public String getStore() {
            return store;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getEt_num() {
            return et_num;
        }

        public void setEt_num(String et_num) {
            this.et_num = et_num;
        }
    }
}
