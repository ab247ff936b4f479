/*
 * Holds one purchase line as seven private strings filled through setters; nothing here ties
 * all_price to num and unit_price.
 */
package com.talvalor.office.entity;

/** A purchase line, sent and read as {type, name, norms, num, units, unit_price, all_price}. */
public class GoodsPurchaseEntity {
    /**
     * all_price is stored on its own, so a caller that wants num times unit_price must compute and
     * set it; num "3" and unit_price "2.5" give an all_price of "7.5" only if the caller sets that
     * value.
     */
    private String type, name, norms, num, units, unit_price, all_price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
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

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }
}
