/*
 * One node type covers all three kinds of organisation entry, told apart by is_depart and by which
 * parent field is set. parent_depart and parent_name are the only writable fields, so a caller can
 * set a node's parent id and parent name after parsing. Every other value is fixed once it is
 * read.
 */
package com.talvalor.office.entity;

/**
 * A node of department/organ: the company, a department (is_depart "1", parent_depart its parent)
 * or a position (depart_id its department). Fields are filled by fastjson by name.
 */
public class OrganEntity {
    /**
     * Flags such as is_depart and is_leader are kept as strings, not booleans.
     */
    public String id, name, parent_depart, depart_id, parent_name, is_depart, is_leader;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent_depart() {
        return parent_depart;
    }

    public void setParent_depart(String parent_depart) {
        this.parent_depart = parent_depart;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getIs_depart() {
        return is_depart;
    }

    public String getIs_leader() {
        return is_leader;
    }
}
