/*
 * Carries a chosen contract filter as three label/id pairs, one each for manager, sort and status,
 * set one at a time through setters.
 */
package com.talvalor.office.entity;

/** The contract filter chosen on ConFilterActivity (labels and ids), posted on the EventBus. */
public class ConFilterEventEntity {
    /**
     * Each label sits beside its id, and setting one does not set the other, so both halves of a
     * pair must be set together; a pair that is never set stays null.
     */
    private String manager;
    private String managerid;
    private String sort;
    private String sortid;
    private String status;
    private String statusid;

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }
}
