/*
 * Only the nested ResultBean holds data: one department's id and name, read through getters.
 */
package com.talvalor.office.entity;

/** department/department-list: the company's departments. */
public class OrganDepartListEntity {

    /** A department. Fields are filled by fastjson by name. */
    public static class ResultBean {
        /**
         * Both stay null when a key is missing; nothing here checks them.
         */
        public String id, name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
