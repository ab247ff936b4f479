/*
 * A read-only row of the organisation tree, built by TreeHelper from one OrganEntity and the depth
 * at which it was reached. The ids, names and flags are taken from the entity once into final
 * fields, so reassigning the entity's fields later does not reach the node.
 */
package com.talvalor.office.treeutils;

import com.talvalor.office.entity.OrganEntity;

/** One row of the organisation tree: a node of department/organ and its depth (0 = the company). */
public class Node {
    private final String id;
    private final String pId;
    private final String name;
    private final String is_depart;
    private final String p_name;
    private final String is_leader;
    /**
     * 0 for a root, one more for each step below it.
     */
    private final int level;

    public Node(OrganEntity entity, int level) {
        id = entity.getId();
        pId = entity.getParent_depart();
        name = entity.getName();
        is_depart = entity.getIs_depart();
        p_name = entity.getParent_name();
        is_leader = entity.getIs_leader();
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getIs_depart() {
        return is_depart;
    }

    public String getP_name() {
        return p_name;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public int getLevel() {
        return level;
    }
}
