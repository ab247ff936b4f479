/*
 * Reads the response, then for each record its time, author, text, contact kind, place and image,
 * plus a nested list of comments. Every value is a string, and with getters only, nothing changes
 * once Gson has filled it.
 */
package com.talvalor.office.entity;

import java.util.List;

/** crm/customer/custorm-track-list: a customer's follow-up records with their comments (Gson). */
public class RecordClentDetailsEntity {
    private int code;
    private String message;
    /**
     * Null when the response lacks result, since Gson leaves absent keys unset.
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
         * comment_count is separate text that nothing here ties to the size of comments, and
         * follow_img is one string whose splitting into images, if any, is left to the reader.
         */
        private String id, follow_time, head_pic, name, comment_count, day, remark, lianxi_type, address, follow_img;
        /**
         * Null when the record has no comments key, so a reader must check it before listing.
         */
        private List<CommentsBean> comments;

        public String getId() {
            return id;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getName() {
            return name;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getDay() {
            return day;
        }

        public String getRemark() {
            return remark;
        }

        public String getLianxi_type() {
            return lianxi_type;
        }

        public String getAddress() {
            return address;
        }

        public String getFollow_img() {
            return follow_img;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * Each comment keeps only its author's name, its text and a picture, with no id or time.
         */
        public static class CommentsBean {
            private String name, content, head_pic;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
