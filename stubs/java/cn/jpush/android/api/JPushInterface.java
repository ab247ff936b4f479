/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api). There is no push server here: the
 * device's alias and tags stay in memory. Only the members the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias = "";
    private static Set<String> tags = new HashSet<>();

    /** callback: the app passes null; nothing calls back here. */
    public static void setAlias(Context context, String alias, Object callback) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, Set<String> tags, Object callback) {
        JPushInterface.tags = new HashSet<>(tags);
    }
}
