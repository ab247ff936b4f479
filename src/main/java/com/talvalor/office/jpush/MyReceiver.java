/*
 * Receives JPush broadcasts, announces each one on the default EventBus, and opens the app screen
 * a push points to when the user taps its notification. onReceive first parses the push's JSON
 * extra into the instance fields, then branches on the broadcast action. Only the
 * notification-opened branch reads those fields: it turns the push code into a target Activity
 * plus extras naming the record and its workflow. Registration, custom-message,
 * notification-arrival, rich-push-callback and unrecognised actions are otherwise only logged.
 */
package com.talvalor.office.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talvalor.office.MainActivity;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.activity.work.approve.DepartureApplyDetialActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.approve.PositiveApplyDetailActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    /**
     * Raw JSON text taken from the push's EXTRA_EXTRA; onReceive parses it into the four fields
     * below.
     */
    private String extras = "";
    /**
     * Push code compared as a string in the notification-opened branch. It starts as the empty
     * string, which matches no branch.
     */
    private String type = "";
    /**
     * Id of the record the push refers to. It is forwarded as "item_id", except for code 6, which
     * sends it as "task_id".
     */
    private String item_id = "";
    /**
     * Workflow id, forwarded under the key "workflow_id" by every branch from code 7 on.
     */
    private String work_id = "";
    /**
     * Workflow node user id, forwarded as "workflow_node_userid" by every branch from code 7 on.
     */
    private String work_user_id = "";

    /**
     * Handles one JPush broadcast. Parsing runs before the action check, so the fields are
     * refreshed for every action that carries the extra, though only a tapped notification uses
     * them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The push payload. This same bundle is later copied whole into the launch Intent.
        Bundle bundle = intent.getExtras();

        // Posted for every broadcast, before parsing and whatever the action is. String
        // subscribers therefore hear about registrations and taps as well as arriving messages,
        // and the event carries only the fixed text "jpush_msg", with no push data.
        EventBus.getDefault().post("jpush_msg");
        try {
            // A null extra skips parsing, which leaves the fields at their earlier values (the
            // empty string on a fresh instance).
            extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extras != null) {
                // Malformed JSON throws here, before any field is touched, so all four fields keep
                // their earlier values.
                JSONObject jsonObj = new JSONObject(extras);
                // getString throws JSONException on a missing key, and the catch below swallows
                // it. Keys read before the missing one keep their new values; later ones keep
                // their old values. For example, with "work_user_id" absent, type and item_id
                // update while work_user_id and work_id stay as they were.
                type = jsonObj.getString("type");
                item_id = jsonObj.getString("item_id");
                work_user_id = jsonObj.getString("work_user_id");
                work_id = jsonObj.getString("work_id");
            }
        } catch (Exception e) {
            // Parse failures are only printed. The action handling below still runs with whatever
            // field values resulted.
            e.printStackTrace();
        }
        // Registration action: the device's JPush registration id is logged here and not stored or
        // sent anywhere.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom message action: JPush delivers this without showing a notification, and only
            // its text is logged.
            Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接收到推送下来的通知");

            // Id of the notification JPush displayed. It is logged only and kept nowhere.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The user tapped a notification. The parsed push code picks the Activity and the
            // extras it receives.
            Log.d(TAG, "用户点击打开了通知");
            // 打开自定义的Activity
            Intent i = new Intent();

            // Push codes choose the screen. A code matching no branch leaves the Intent without a
            // target class, and nothing is started. Codes 1 to 3 add no extras of their own beyond
            // the push bundle copied in below.
            if ("1".equals(type)) {
                i.setClass(context, SysNoticeActivity.class);
            } else if ("2".equals(type)) {
                i.setClass(context, MainActivity.class);
            } else if ("3".equals(type)) {
                i.setClass(context, CareListActivity.class);
            } else if ("5".equals(type)) {  //日程
                // Schedule detail takes the record id under "item_id". Codes 4, 19 and 20 also
                // fall between branches and, like any unmatched code, open nothing.
                i.putExtra("item_id", item_id);
                i.setClass(context, ScheduleDetailsActivity.class);
            } else if ("6".equals(type)) {  //任务
                // Task detail reads the same id under the key "task_id" instead of "item_id".
                i.putExtra("task_id", item_id);
                i.setClass(context, TaskDetialActivity.class);
            } else if ("7".equals(type)) {  //请假
                // From code 7 on, codes come in pairs that share a target Activity and a "type"
                // extra. The first of each pair sends flag "0" and the second an empty flag.
                // Example: 7 and 8 both open VacateDetialActivity with type "1"; 7 sends flag "0"
                // and 8 sends flag "".
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "1");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("8".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "1");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("9".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                // Codes 9 and 10 send type "2", and 11 and 12 send type "3", still to
                // VacateDetialActivity.
                i.putExtra("type", "2");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("10".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "2");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("11".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "3");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("12".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "3");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("13".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("flag", "0");
                i.putExtra("workflow_id", work_id);
                // The "type" extra does not simply rise with the code: 13/14 send "6", 15/16 send
                // "5" and 17/18 send "4". Read the mapping from each branch rather than computing
                // it.
                i.putExtra("type", "6");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("14".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "6");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("15".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "5");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("16".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "5");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("17".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "4");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("18".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "4");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("21".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "7");
                // Codes 21 and 22 open FinancialReimbursementDetialActivity with type "7". The
                // same four extras are sent as for the VacateDetialActivity pairs.
                i.setClass(context, FinancialReimbursementDetialActivity.class);
            } else if ("22".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "7");
                i.setClass(context, FinancialReimbursementDetialActivity.class);
            } else if ("23".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                // Codes 23/24 return to VacateDetialActivity with type "10". After them, 25/26
                // send "8" and 27/28 send "9".
                i.putExtra("type", "10");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("24".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "10");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("25".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "8");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("26".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "8");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("27".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "9");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("28".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "9");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("29".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                // Codes 29 and 30 send type "11".
                i.putExtra("type", "11");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("30".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "11");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("31".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "12");
                // Codes 31 and 32 open DepartureApplyDetialActivity with type "12". Codes 33 to 36
                // go back to VacateDetialActivity, with "15" for 33/34 and then "13" for 35/36.
                i.setClass(context, DepartureApplyDetialActivity.class);
            } else if ("32".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "12");
                i.setClass(context, DepartureApplyDetialActivity.class);
            } else if ("33".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "15");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("34".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "15");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("35".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "13");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("36".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "13");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("37".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "14");
                // Codes 37 and 38 open PositiveApplyDetailActivity with type "14".
                i.setClass(context, PositiveApplyDetailActivity.class);
            } else if ("38".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "14");
                i.setClass(context, PositiveApplyDetailActivity.class);
            } else if ("39".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                // From 39 to 48, each pair's type rises by one, from "16" through "20". Worked
                // through: 39/40 give 16, 41/42 give 17, 43/44 give 18, so code 45 gives "19".
                i.putExtra("type", "16");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("40".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "16");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("41".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "17");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("42".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "17");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("43".equals(type)) {
                i.putExtra("item_id", item_id);
                // The extras are put in a different order here, but each key is distinct, so the
                // resulting Intent matches the neighbouring branches.
                i.putExtra("workflow_id", work_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "18");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("44".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "18");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("45".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "19");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("46".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "19");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("47".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "20");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("48".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "20");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("53".equals(type)) {
                // Codes 49 to 52 and 55 have no branch, so they fall through and open nothing.
                i.putExtra("item_id", item_id);
                // Codes 53 and 54 still open VacateDetialActivity, now with type "22"; 53 sends
                // flag "0" and 54 sends an empty flag.
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "22");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("54".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "22");
                i.setClass(context, VacateDetialActivity.class);
            } else if ("56".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "23");
                // Codes 56 and 57 open GoodsUseDetialActivity with type "23". Here the pair starts
                // on an even code, so flag "0" goes with 56.
                i.setClass(context, GoodsUseDetialActivity.class);
            } else if ("57".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "23");
                i.setClass(context, GoodsUseDetialActivity.class);
            } else if ("58".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "0");
                i.putExtra("type", "24");
                // Codes 58 and 59 are the highest handled. They open GoodsPurchaseDetialActivity
                // with type "24", and any higher code opens nothing.
                i.setClass(context, GoodsPurchaseDetialActivity.class);
            } else if ("59".equals(type)) {
                i.putExtra("item_id", item_id);
                i.putExtra("workflow_node_userid", work_user_id);
                i.putExtra("workflow_id", work_id);
                i.putExtra("flag", "");
                i.putExtra("type", "24");
                i.setClass(context, GoodsPurchaseDetialActivity.class);
            }

            // Runs after the branch extras, so the push bundle's own keys, including the raw
            // EXTRA_EXTRA JSON, reach the Activity too. A bundle key equal to one set above would
            // overwrite that value.
            i.putExtras(bundle);
            // Android requires NEW_TASK when starting an Activity from a Context that is not an
            // Activity, as a receiver's Context is.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (i.getComponent() != null) {
                context.startActivity(i);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callback: only the extra JSON is logged. The fields parsed above go unused
            // for this action.
            Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else {
            // Any other action is logged by name and otherwise ignored, apart from the EventBus
            // post already made.
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
