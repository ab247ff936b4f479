/*
 * Holds one join-company application as private strings with getters and setters. The outer class
 * has no members and only scopes ResultBean, so readers must target CompyApplyEntity.ResultBean
 * directly.
 */
package com.talvalor.office.entity;

/**
 * 公司申请：加入公司的申请 common/news-list
 */
public class CompyApplyEntity {

    /**
     * Unlike the public-field beans, these fields are private, so anything that fills them goes
     * through the setters or through reflection.
     */
    public static class ResultBean {
        private String user_id;
        private String item_id;
        /**
         * manage_status is a string code; its values are not interpreted anywhere in this class.
         */
        private String manage_status;
        private String time;
        private String message;
        private String name;
        /**
         * sp_time is a second time string kept beside time; neither one is parsed.
         */
        private String sp_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getManage_status() {
            return manage_status;
        }

        public void setManage_status(String manage_status) {
            this.manage_status = manage_status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSp_time() {
            return sp_time;
        }

        public void setSp_time(String sp_time) {
            this.sp_time = sp_time;
        }
    }
}
