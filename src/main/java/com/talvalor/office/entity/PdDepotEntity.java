/*
 * Carries an id and a name together, so a subscriber can switch to the replacement storehouse from
 * one event; both stay null until their setters run.
 */
package com.talvalor.office.entity;

/** EventBus event: the storehouse now chosen, after the chosen one was deleted (id and name). */
public class PdDepotEntity {
    private String pid, pname;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
