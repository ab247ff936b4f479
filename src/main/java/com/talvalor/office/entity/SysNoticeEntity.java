/*
 * Only the nested ResultBean carries data. Each notice keeps its type, several id fields, a
 * message, content, a time and a flag, all as strings behind getters and setters.
 */
package com.talvalor.office.entity;

/**
 * 系统通知 common/news-list01
 */
public class SysNoticeEntity {

    /**
     * One notice. Nothing here ties item_id, applicant_user_id, work_id, work_user_id or record_id
     * to type, and any id the server does not send stays null.
     */
    public static class ResultBean {
        /**
         * type is text, so a reader that chooses what to open by it must compare strings.
         */
        private String type;
        private String item_id;
        private String applicant_user_id;
        private String work_id;
        private String work_user_id;
        private String record_id;
        /**
         * message and content are separate fields; nothing here derives one from the other.
         */
        private String message;
        private String content;
        private String time;
        /**
         * setFlag lets a caller change the flag locally after parsing.
         */
        private String flag;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getApplicant_user_id() {
            return applicant_user_id;
        }

        public void setApplicant_user_id(String applicant_user_id) {
            this.applicant_user_id = applicant_user_id;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }

        public String getWork_user_id() {
            return work_user_id;
        }

        public void setWork_user_id(String work_user_id) {
            this.work_user_id = work_user_id;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
