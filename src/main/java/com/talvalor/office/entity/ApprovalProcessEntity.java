/*
 * A reply holder with an int code, a message and a list of ResultBean. One bean type serves three
 * replies, and each reply fills only its own pair of fields.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * examination-node/choice-node-list, read with Gson: the approval flows one may choose; also the
 * contract representatives (crm/contract/custorm-list: custorm_id, username; follow-list:
 * follow_user_id, name).
 */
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
        /**
         * node_name_id and node_name are the flow-list pair. The other four fields stay null for
         * that reply.
         */
        private String node_name_id;
        private String node_name;
        /**
         * custorm_id and username are the representatives pair. follow_user_id and name are the
         * follow-list pair.
         */
        private String custorm_id;
        private String username;
        private String follow_user_id;
        private String name;

        public String getNode_name_id() {
            return node_name_id;
        }

        public String getNode_name() {
            return node_name;
        }

        public String getCustorm_id() {
            return custorm_id;
        }

        public String getUsername() {
            return username;
        }

        public String getFollow_user_id() {
            return follow_user_id;
        }

        public String getName() {
            return name;
        }
    }
}
