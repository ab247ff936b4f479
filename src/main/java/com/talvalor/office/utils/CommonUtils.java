/*
 * Gives static access to app resources without a Context, reads the code field from JSON replies,
 * and deletes an approval item over HTTP. Every resource getter goes through getResources(), so it
 * needs MyApplication's instance to exist before it is called. deleteApprove shows a blank
 * progress dialog and sends a GET with the stored user and company ids plus the item id and type.
 * On a 200 code it finishes the calling activity and then posts the string "approve_finish" on the
 * default EventBus.
 */
package com.talvalor.office.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {

    /**
     * Reads from the application's Resources rather than an Activity's, so callers need no Context
     * of their own.
     */
    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * Returns the value already converted to pixels for the device density, as a float, not the
     * raw dp number.
     */
    public static float getDimens(int id) {
        return getResources().getDimension(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    /** The reply's "code", or null when the body can't be read as JSON (the failure is printed). */
    public static String responseCode(String response) {
        try {
            return JSONObject.parseObject(response).getString("code");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The dialog is dismissed in both callbacks before anything else runs; the activity passed in
     * is kept for the toasts and for finish() after the request returns.
     */
    public static void deleteApprove(final String item_id, String type, final Activity activity) {
        final ProgressDialog dlg = ProgressDialog.show(activity, "", "");
        OkHttpUtils.get().url("http://app.company.example/apis/flow-apply/delete-apply")
                .addParams("user_id", SharedPutils.getPreferences(activity).getUserID())
                .addParams("company_id", SharedPutils.getPreferences(activity).getCompany_id())
                .addParams("item_id", item_id)
                .addParams("type", type).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The server's message is shown for every parsed reply, whether or not
                            // the code signals success.
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            // Only the exact string "200" counts as success; any other code, or a
                            // missing one, leaves the activity open with just the message shown.
                            if ("200".equals(code)) {
                                activity.finish();
                                // The event is posted after finish(), so the screen is already
                                // closing when subscribers receive it.
                                EventBus.getDefault().post("approve_finish");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(activity, CommonUtils.getString(R.string.server_error), Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
