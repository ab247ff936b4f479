/*
 * One leave type, its shown name and its config id, filled by fastjson by field name.
 */
package com.talvalor.office.entity;

/** A leave type of user-leave/leave-type. Fields are filled by fastjson by name. */
public class VacateType {
    public String name, leave_config_id;

    public String getName() {
        return name;
    }

    public String getLeave_config_id() {
        return leave_config_id;
    }
}
