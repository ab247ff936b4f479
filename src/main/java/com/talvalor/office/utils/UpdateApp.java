/*
 * Asks the server for the latest app version and offers a download when it is newer than the
 * installed build. checkUpdate sends a GET with fixed mobile and type parameters and reads code,
 * message and the result object from the reply. On code 200 it compares the reply's version_code
 * with the installed package's versionCode and calls updateDialog only when the server's value is
 * higher. Confirming in the dialog passes the URL to UpdateManager, which downloads the file and
 * starts the installer. Network errors and replies that cannot be parsed show toasts through
 * ToastUtil.
 */
package com.talvalor.office.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UpdateApp {

    private Context context = null;

    public void checkUpdate(final Context context) {

        Map<String, String> params = new HashMap<>();
        params.put("mobile", "0");
        params.put("type", "5");
        ((GetBuilder) OkHttpUtils.get().url("http://app.company.example/apis/common/app-version01"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // If the reply has no code, this call throws; the catch below then shows the
                    // server-error toast.
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        String version_code = result.getString("version_code");
                        String content = result.getString("content");
                        String size = result.getString("size");
                        String version = result.getString("version");
                        String url = result.getString("url");
                        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                        // For example, a server version_code of "12" against an installed
                        // versionCode of 11 opens the dialog, while an equal or lower value does
                        // nothing and shows no message. A version_code that is not numeric throws
                        // NumberFormatException and is reported as a server error.
                        if (Integer.parseInt(version_code) > versionCode) {
                            updateDialog(url, content, size, version, context);
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private static class Res {
        public String ver;
        public String url;
        public String note;
        public String size;
    }

    private void updateDialog(final String url, String content, String size, String version, final Context context) {
        // show() must come before the window changes below, because setContentView installs
        // dialog_update into the window the dialog creates. That content replaces the EditText set
        // as the view, and findViewById only finds the layout's views after this point.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is four fifths of the device width, multiplied before dividing: a width of
        // 1080 from DeviceUtil gives 4320 / 5 = 864.
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        window.setAttributes(lp);

        window.setContentView(R.layout.dialog_update);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);

        TextView tv_new_version = (TextView) window.findViewById(R.id.tv_new_version);
        TextView tv_new_version_size = (TextView) window.findViewById(R.id.tv_new_version_size);
        TextView tv_update_content = (TextView) window.findViewById(R.id.tv_update_content);

        // The labels read latest version, version size and update content. The size string gets an
        // M suffix appended exactly as received.
        tv_new_version.setText("最新版本：" + version);
        tv_new_version_size.setText("版本大小：" + size + "M");
        tv_update_content.setText("更新内容：" + content);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the download starts. Any exception thrown while
                // UpdateManager starts is only printed.
                dialog.dismiss();
                try {
                    update(url, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void update(String url, Context context) {
        new UpdateManager(context, url).startDownload();
    }

}
