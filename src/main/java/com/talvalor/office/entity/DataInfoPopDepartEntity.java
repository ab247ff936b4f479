/*
 * Holds one department's name and depart_id in ResultBean; the outer class is empty and only
 * scopes it.
 */
package com.talvalor.office.entity;

/**
 * A department of data-board/son-depart (the statistics' scope popup). Filled by fastjson by name.
 */
public class DataInfoPopDepartEntity {

    public static class ResultBean {
        public String name, depart_id;

        public String getName() {
            return name;
        }

        public String getDepart_id() {
            return depart_id;
        }
    }
}
