/*
 * A reply holder with an int code, a message and a list of ResultBean entries. Each entry is a
 * sent item with its sender, time, picture, score and remark, all kept as Strings.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 关怀祝福：收到的礼物和打赏 shop/gift/blessing-list
 */
public class CareListEntity {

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
        private String id;
        /**
         * type is the only field that tells entries apart, so callers branch on its text.
         */
        private String type;
        private String created_at;
        private String gift_pic;
        private String send_id;
        private String send_name;
        private String send_pic;
        private String mobile;
        /**
         * score is a String, so summing or comparing scores needs parsing. A missing score is null
         * rather than 0.
         */
        private String score;
        private String remark;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getGift_pic() {
            return gift_pic;
        }

        public String getSend_id() {
            return send_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public String getSend_pic() {
            return send_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getScore() {
            return score;
        }

        public String getRemark() {
            return remark;
        }
    }
}
