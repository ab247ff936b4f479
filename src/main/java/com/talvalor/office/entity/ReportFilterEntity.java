/*
 * Reads a code, a message and a list of department id and name pairs; result is null when the
 * answer has no such key.
 */
package com.talvalor.office.entity;

import java.util.List;

/** The answer of common/get-son-department (the departments to filter by). Filled by Gson. */
public class ReportFilterEntity {
    /**
     * 0 when absent, since Gson leaves an unset int at its default.
     */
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
        private String id, name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
