/*
 * Has the same response shape as the product list: code, message and a list of rows read by Gson.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/product/category-list01 and store-list01: categories or storehouses, the default last (Gson). */
public class ProductTypeEntity {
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
         * One row type serves both lists, so a category row sets category_name and a storehouse
         * row sets store_name, leaving the other null.
         */
        private String id, category_name, store_name;

        public String getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
