/*
 * Holds one picture path as a string; building a full address from it is left to callers.
 */
package com.talvalor.office.entity;

/** A picture of a talk: its path on the server. Filled by fastjson by name. */
public class ColleagueLastImgEntity {
    public String url;

    public String getUrl() {
        return url;
    }
}
