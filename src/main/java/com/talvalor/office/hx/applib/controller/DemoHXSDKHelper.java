/*
 * Returns the shared helper cast down; it throws ClassCastException unless the last constructed
 * helper is this subclass.
 */
package com.talvalor.office.hx.applib.controller;

public class DemoHXSDKHelper extends HXSDKHelper {

    public static DemoHXSDKHelper getInstance() {
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }
}
