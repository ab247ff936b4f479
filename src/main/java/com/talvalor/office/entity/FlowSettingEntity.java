/*
 * Holds one approval flow as an id and a name, both strings with read-only getters.
 */
package com.talvalor.office.entity;

/** An approval flow of examination-node/node-list. Fields are filled by fastjson by name. */
public class FlowSettingEntity {
    public String node_name_id, node_name;

    public String getNode_name_id() {
        return node_name_id;
    }

    public String getNode_name() {
        return node_name;
    }
}
