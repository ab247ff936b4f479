/*
 * Models the whole response of the scale request as a code, a message and a list of key/value
 * options.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 公司员工人数（规模）列表 company-info/scale
 */
public class CompyScaleEntity {

    private int code;
    private String message;
    /**
     * result starts null and has no setter, so only reflection fills it; callers must check it for
     * null before iterating.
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
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
