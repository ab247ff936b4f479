/*
 * A reply holder with an int code, a message and one ResultBean whose flags mix types: some are
 * Strings and some are ints.
 */
package com.talvalor.office.entity;

/**
 * 工作台的角色信息 main-info/work-info
 */
public class ApplyEntity {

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
        private String is_leader;
        private String is_have_node;
        /**
         * is_pubnotice, is_kaoqin and verification are ints, so a missing key reads as 0. The
         * String flags read as null instead.
         */
        private int is_pubnotice;
        private int is_kaoqin;
        private String job;
        private String is_open_email;
        private int verification;

        public String getIs_leader() {
            return is_leader;
        }

        public String getIs_have_node() {
            return is_have_node;
        }

        public int getIs_pubnotice() {
            return is_pubnotice;
        }

        public int getIs_kaoqin() {
            return is_kaoqin;
        }

        public String getJob() {
            return job;
        }

        public String getIs_open_email() {
            return is_open_email;
        }

        public int getVerification() {
            return verification;
        }
    }
}
