/*
 * Holds one notice of the colleague-circle message list: its time, its text, whether to offer a
 * detail link and whether it was viewed. Only the nested ResultBean carries data; the outer class
 * just scopes it.
 */
package com.talvalor.office.entity;

/**
 * 同事圈通知 circle/message-list
 */
public class GroupNoticeEntity {

    /**
     * One notice, with private fields behind getters and setters, so a bean-style JSON reader
     * fills it through the setters.
     */
    public static class ResultBean {
        private String time;
        private String content;
        /**
         * An int flag, unlike is_view, which stays a string; it is 0 when the key is absent, the
         * Java default.
         */
        private int is_show_check_detail;
        private String is_view;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_show_check_detail() {
            return is_show_check_detail;
        }

        public void setIs_show_check_detail(int is_show_check_detail) {
            this.is_show_check_detail = is_show_check_detail;
        }

        public String getIs_view() {
            return is_view;
        }

        public void setIs_view(String is_view) {
            this.is_view = is_view;
        }
    }
}
