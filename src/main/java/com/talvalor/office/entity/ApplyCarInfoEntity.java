/*
 * The outer class has no fields. Only the nested ResultBean holds data, so lists of cars are typed
 * as ApplyCarInfoEntity.ResultBean.
 */
package com.talvalor.office.entity;

/** car/gain-apply: the cars one may apply for. */
public class ApplyCarInfoEntity {

    /** One car. Fields are filled by fastjson by name. */
    public static class ResultBean {
        public String id, xinghao, chepai;

        public String getId() {
            return id;
        }

        public String getXinghao() {
            return xinghao;
        }

        public String getChepai() {
            return chepai;
        }
    }
}
