/*
 * Blank checks in which null, "" and whitespace-only text all count as blank; notBlank and
 * isNotBlank give the same result.
 */
package com.talvalor.office.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        // trim() drops every char up to U+0020, so a run of tabs and spaces counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean notBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
