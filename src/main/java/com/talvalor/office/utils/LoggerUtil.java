/*
 * Both logging overloads have empty bodies, so calls produce no output.
 */
package com.talvalor.office.utils;

public class LoggerUtil {

    public static void show(String TAG, String msg) {
    }

    public static void show(String TAG, String msg, int level) {
    }
}
