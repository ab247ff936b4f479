/*
 * Carries only the category's new name, which is null until setPname sets it.
 */
package com.talvalor.office.entity;

/** EventBus event: the new name of the chosen product category. */
public class PuTypeEntity {
    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
