/*
 * Two public Strings with getters. id and xinghao stay null when absent.
 */
package com.talvalor.office.entity;

/** car/car-xh: one car model. Fields are filled by fastjson by name. */
public class CarTrademarkEntity {
    public String id, xinghao;

    public String getId() {
        return id;
    }

    public String getXinghao() {
        return xinghao;
    }
}
