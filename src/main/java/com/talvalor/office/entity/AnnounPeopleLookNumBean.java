/*
 * Wraps a reply as code and message strings plus a list of ResultBean people. code is kept as
 * text, so callers compare it as a String.
 */
package com.talvalor.office.entity;

import java.util.List;

/** The answer of admin-notice/notice-read-list. Fields are filled by fastjson by name. */
public class AnnounPeopleLookNumBean {
    public String code, message;
    /**
     * Null when the reply has no result key, so check it before iterating.
     */
    public List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /** One person: avatar, name and department. */
    public static class ResultBean {
        public String head_pic, username, depart_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getDepart_name() {
            return depart_name;
        }
    }
}
