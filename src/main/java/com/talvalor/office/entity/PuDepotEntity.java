/*
 * Carries only the storehouse's new name; it stays null until setPname is called.
 */
package com.talvalor.office.entity;

/** EventBus event: the new name of the chosen storehouse. */
public class PuDepotEntity {
    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
