/*
 * Bundles the chosen report type, status, department id and name, and the date range, so one event
 * carries the whole filter. Every field starts null and is set through its own setter; any part
 * not set is still null when the event arrives.
 */
package com.talvalor.office.entity;

/** The filter of the received work reports that ReportFilterActivity posts on EventBus. */
public class RepFilterEntity {
    /**
     * Dates are kept as strings in whatever form the screen sets them; nothing here parses them or
     * checks that start_time comes before end_time.
     */
    private String huibao_type, zhuangtai, depart_id, depart_name, start_time, end_time;

    public String getHuibao_type() {
        return huibao_type;
    }

    public void setHuibao_type(String huibao_type) {
        this.huibao_type = huibao_type;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
