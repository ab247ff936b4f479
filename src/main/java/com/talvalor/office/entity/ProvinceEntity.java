/*
 * Only the nested ResultBean holds data: a province's administrative code and its name, each with
 * a getter and a setter.
 */
package com.talvalor.office.entity;

/**
 * 省份列表
 */
public class ProvinceEntity {

    public static class ResultBean {
        private String ADM_code;
        private String name;

        public String getADM_code() {
            return ADM_code;
        }

        public void setADM_code(String ADM_code) {
            this.ADM_code = ADM_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
