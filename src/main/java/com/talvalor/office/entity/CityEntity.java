/*
 * A mutable pair of a city code and a city name, both Strings with getters and setters. Nothing
 * checks that the two match.
 */
package com.talvalor.office.entity;

/**
 * 选中的城市
 */
public class CityEntity {

    private String city_code;
    private String city_name;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
