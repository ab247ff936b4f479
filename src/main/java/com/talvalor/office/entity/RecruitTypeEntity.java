/*
 * One row type serves two lists, so a row sets either the department pair or the position pair,
 * and the other pair stays null.
 */
package com.talvalor.office.entity;

/**
 * A row of move-job-apply/department-list (depart_name, department_id) or position-list
 * (position_name, position_id). Fields are filled by fastjson by name.
 */
public class RecruitTypeEntity {
    public String depart_name, department_id, position_name, position_id;

    public String getDepart_name() {
        return depart_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getPosition_id() {
        return position_id;
    }
}
