/*
 * An immutable pair of a label and an int icon, both fixed at construction and only read
 * afterwards, so a changed tile needs a new instance.
 */
package com.talvalor.office.entity;

/** A tile of SelectApplyTypeActivity: its label and icon; a blank label is a grid filler. */
public class SelectApprovalTypeEntity {
    private final String name;
    private final int icon;

    public SelectApprovalTypeEntity(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
