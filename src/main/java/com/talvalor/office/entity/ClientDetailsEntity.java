/*
 * A reply holder with an int code, a message and one ResultBean. The bean holds the customer's
 * fields, a list of LogsBean follow-ups and a MainBean. Counts and prices are Strings while
 * is_fuzeren is an int, so a missing is_fuzeren reads as 0 but missing text reads as null.
 */
package com.talvalor.office.entity;

import java.util.List;

/** A customer's summary (crm/customer/personal-detail01) as the details screen reads it with Gson. */
public class ClientDetailsEntity {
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
        private String next_contanct_time;
        /**
         * The only int in the bean. It defaults to 0 when the key is absent, so an absent key and
         * an explicit 0 look the same.
         */
        private int is_fuzeren;
        private String contanct_id;
        private String head_pic;
        private String username;
        private String is_vip;
        private String mobile;
        private String level;
        private String company_name;
        /**
         * follow_count and log_count are text and need parsing before any arithmetic. Nothing here
         * ties log_count to the size of logs.
         */
        private String follow_count;
        private List<LogsBean> logs;
        private String log_count;
        /**
         * yuji_price and chengjiao_price are strings as received. Decimal places and any
         * formatting are left to the caller.
         */
        private String yuji_price;
        private String chengjiao_price;
        /**
         * Null when the reply has no main object, in which case getMain().getName() throws a
         * NullPointerException.
         */
        private MainBean main;

        public String getNext_contanct_time() {
            return next_contanct_time;
        }

        public int getIs_fuzeren() {
            return is_fuzeren;
        }

        public String getContanct_id() {
            return contanct_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLevel() {
            return level;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public String getLog_count() {
            return log_count;
        }

        public String getYuji_price() {
            return yuji_price;
        }

        public String getChengjiao_price() {
            return chengjiao_price;
        }

        public MainBean getMain() {
            return main;
        }

        /** A follow-up record, newest first. */
        public static class LogsBean {
            private String head_pic;
            private String name;
            private String remark;
            /**
             * lianxi_type is kept as raw text, with no mapping here.
             */
            private String lianxi_type;
            private String address;
            private String follow_img;
            /**
             * follow_time is unparsed text. The order of logs is the order in which they were
             * received.
             */
            private String follow_time;

            public String getHead_pic() {
                return head_pic;
            }

            public String getName() {
                return name;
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

            public String getFollow_time() {
                return follow_time;
            }
        }

        /** The owner. */
        public static class MainBean {
            private String name;
            private String user_id;
            private String head_pic;

            public String getName() {
                return name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
