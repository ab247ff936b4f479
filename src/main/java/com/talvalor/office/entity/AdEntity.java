/*
 * A data holder whose four public String fields are read through getters. It has no setters and no
 * logic.
 */
package com.talvalor.office.entity;

/** An image of common/get-punch-img. Fields are filled by fastjson by name. */
public class AdEntity {
    public String url, is_html, redirect, title;

    public String getUrl() {
        return url;
    }

    public String getIs_html() {
        return is_html;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }
}
