/*
 * Holds one goods-use line as three private strings (name, num and units) that are set and read
 * through plain getters and setters; num is not checked to be numeric.
 */
package com.talvalor.office.entity;

/** A goods-use row, sent and read as {name, num, units}. */
public class GoodsUseEntity {
    private String name, num, units;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
