/*
 * Joins a list of strings into one text, with a separator placed only between items.
 */
package com.talvalor.office.utils;

import java.util.List;

/** List helpers. */
public class JListKit {

    /** The items joined by the separator, "," when it is null; "" for an empty or null list. */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    // The separator goes before every item but the first, so ["a","b","c"] with
                    // "-" gives "a-b-c"; a null item appends "null".
                    sb.append(separator == null ? "," : separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
