package com.talvalor.office.entity;

import java.util.List;

/** examination-node/choice-node-list, read with Gson: the approval flows one may choose. */
public class ApprovalProcessEntity {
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
        private String node_name_id;
        private String node_name;

        public String getNode_name_id() {
            return node_name_id;
        }

        public String getNode_name() {
            return node_name;
        }
    }
}
