/*
 * Only the nested ResultBean carries data: five public Strings with getters.
 */
package com.talvalor.office.entity;

/** car/list-car: the cars of one state. */
public class CarInfoEntity {

    /** One car of the list. Fields are filled by fastjson by name. */
    public static class ResultBean {
        /**
         * status and is_admin are text flags, so callers compare them with equals.
         */
        public String id, img, xinghao, status, is_admin;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getXinghao() {
            return xinghao;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_admin() {
            return is_admin;
        }
    }
}
