/*
 * Maps the report detail answer through Gson, which writes the private fields by reflection, so
 * each field name must equal its JSON key. The tree runs from the status code and message to the
 * report in result, then its comment list, then each comment's reply list; the getters are the
 * only way in.
 */
package com.talvalor.office.entity;

import java.util.List;

/** The answer of work-report/detail-report01. Filled by Gson. */
public class WorkReportDetailsEntity {
    /**
     * Gson leaves this 0 when the key is absent.
     */
    private int code;
    private String message;
    /**
     * Null when the answer has no result key, so every read below it needs a null check first.
     */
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
        private String head_pic, username, departmentname, created_at, summary, plain, advice,
                begin_date, end_date, report_type, user_id, dianbi;
        /**
         * A count sent by the server and kept apart from the comment list, so it need not equal
         * comment.size(); an absent key reads 0.
         */
        private int total_comment;
        /**
         * Null rather than empty when the key is missing, as Gson creates no list for an absent
         * key.
         */
        private List<CommentBean> comment;

        public String getHead_pic() {
            return head_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getSummary() {
            return summary;
        }

        public String getPlain() {
            return plain;
        }

        public String getAdvice() {
            return advice;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getReport_type() {
            return report_type;
        }

        /** The author. */
        public String getUser_id() {
            return user_id;
        }

        /** The viewer's coin balance. */
        public String getDianbi() {
            return dianbi;
        }

        public int getTotal_comment() {
            return total_comment;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * One comment on the report with its author, time, text and score, the score kept as a
         * String; its answers sit in reply.
         */
        public static class CommentBean {
            private String id, comment_user_id, comment_user_name, comment_user_pic, created_at,
                    content, score;
            /**
             * Null when the comment carries no reply key; check before iterating.
             */
            private List<ReplyBean> reply;

            public String getId() {
                return id;
            }

            public String getComment_user_id() {
                return comment_user_id;
            }

            public String getComment_user_name() {
                return comment_user_name;
            }

            public String getComment_user_pic() {
                return comment_user_pic;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            /**
             * One reply under a comment, linked back by comment_id; the two name fields keep their
             * JSON key names unchanged.
             */
            public static class ReplyBean {
                private String comment_id, user_id, dohuifuname, dohuifuhead_pic, beihuifuname,
                        created_at, content;

                public String getComment_id() {
                    return comment_id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getDohuifuname() {
                    return dohuifuname;
                }

                public String getDohuifuhead_pic() {
                    return dohuifuhead_pic;
                }

                public String getBeihuifuname() {
                    return beihuifuname;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
