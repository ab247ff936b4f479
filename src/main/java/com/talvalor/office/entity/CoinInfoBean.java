/*
 * Holds one coin-log entry as four strings; type and score are kept unparsed, so any test of type
 * or sum of score is done by the caller.
 */
package com.talvalor.office.entity;

/** A row of the coin log (get-integral-log02); type "1" is a gain. Filled by fastjson by name. */
public class CoinInfoBean {
    public String dates, name, type, score;

    public String getDates() {
        return dates;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }
}
