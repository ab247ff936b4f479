/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api). There is no push server here: the
 * device's alias and tags stay in memory. A push reaches the app as the broadcast the SDK would
 * deliver: an Intent with one of the ACTION_ names below and its EXTRA_ values (a test sends it).
 * Only the members the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    /** The JSON payload of a notification or message, e.g. {"type":"5","item_id":...}. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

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
