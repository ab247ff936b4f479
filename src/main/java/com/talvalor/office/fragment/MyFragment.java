/*
 * Shows the signed-in user's profile page. onCreateView binds the views, subscribes to EventBus
 * and fills in name, job, avatar, the admin-only manager row and the app version from
 * SharedPutils; an "infoSucess" string event fills them in again. Tapping a row opens the matching
 * activity, except the update row, which asks a server for the latest version and compares its
 * version_code with the installed versionCode. When the server's version is newer, a dialog
 * appears whose confirm button hands the download URL to UpdateManager. onDestroyView undoes the
 * binding and the EventBus registration made in onCreateView, so the two must stay paired.
 */
package com.talvalor.office.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.AboutUsActivity;
import com.talvalor.office.activity.my.AddedServiceActivity;
import com.talvalor.office.activity.my.CompanyInfoActivity;
import com.talvalor.office.activity.my.HelpDocumentActivity;
import com.talvalor.office.activity.my.InfoFeedbackActivity;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.my.PersonalInfoActivity;
import com.talvalor.office.activity.my.RecommendFriendActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.SettingActivity;
import com.talvalor.office.activity.my.manager.ManagerActivity;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.UpdateManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment {


    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled in onDestroyView, so
     * they can only be used between those two calls.
     */
    @Bind(R.id.iv_avaer)
    ImageView ivAvaer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.ll_com_info)
    LinearLayout llComInfo;
    @Bind(R.id.ll_coin)
    LinearLayout llCoin;
    @Bind(R.id.ll_zengzhi)
    LinearLayout llZengzhi;
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.ll_help_doc)
    LinearLayout llHelpDoc;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;
    @Bind(R.id.ll_update)
    LinearLayout llUpdate;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.tv_work_state)
    TextView tvWorkState;
    @Bind(R.id.ll_manger)
    LinearLayout llManger;
    @Bind(R.id.ll_scan)
    LinearLayout llScan;
    private View view;

    /**
     * Set in onCreateView before initDate runs, because initDate reads every displayed value from
     * it.
     */
    private SharedPutils sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initDate, which writes straight into the bound fields.
        ButterKnife.bind(this, view);
        //注册eventBus
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        initDate();
        return view;
    }

    /**
     * Reads the preferences again on every call, so calling it after a change shows the latest
     * saved values; it is used both at creation and on the refresh event.
     */
    private void initDate() {
        tvName.setText(sp.getUserName());
        // A blank or empty job falls back to a fixed "no position assigned" label instead of
        // showing nothing.
        if (StringUtils.notBlank(sp.getjob())) {
            tvWorkState.setText(sp.getjob());
        } else {
            tvWorkState.setText("未分配职位");
        }
        //头像显示
        Picasso.with(context).load(sp.getAvatar()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into(ivAvaer);
        // Only the exact string "1" shows the manager row; any other value hides it with GONE, so
        // the row also takes no space in the layout.
        if (sp.getIs_admin().equals("1")) {
            llManger.setVisibility(View.VISIBLE);
        } else {
            llManger.setVisibility(View.GONE);
        }
        // If the version lookup fails, the error is only printed and the label keeps its layout
        // default.
        try {
            String version = getVersionName();
            tvVersionCode.setText("V" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //个人信息更新后刷新
    @Subscribe
    public void getInfo(String falg) {
        // EventBus delivers by parameter type, so every String posted to the bus arrives here;
        // anything other than "infoSucess" is ignored.
        if (falg.equals("infoSucess")) {
            initDate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here balances the register in onCreateView; otherwise the bus would keep
        // the fragment and a later event would run initDate against fields that unbind has nulled.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This id list must match the cases in the switch: an id listed here but not handled below
     * gets a listener that does nothing.
     */
    @OnClick({R.id.ll_scan, R.id.ll_coin, R.id.ll_com_info,R.id.ll_zengzhi, R.id.ll_manger,R.id.ll_help_doc, R.id.ll_about_us, R.id.ll_update, R.id.ll_setting, R.id.ll_invite, R.id.ll_feedback, R.id.rl_info})

    public void onClick(View view) {
        // Every branch opens an activity except the update row, which runs a network check
        // instead.
        switch (view.getId()) {
            case R.id.ll_coin://我的币
                startActivity(new Intent(context, MyCoinActivity.class));
                break;
            case R.id.rl_info://个人信息
                startActivity(new Intent(context, PersonalInfoActivity.class));
                break;
            case R.id.ll_com_info://公司信息
                startActivity(new Intent(context, CompanyInfoActivity.class));
                break;
            case R.id.ll_manger://管理系统
                startActivity(new Intent(context, ManagerActivity.class));
                break;
            case R.id.ll_zengzhi://增值服务
                startActivity(new Intent(context, AddedServiceActivity.class));
                break;
            case R.id.ll_invite://推荐好友
                startActivity(new Intent(context, RecommendFriendActivity.class));
                break;
            case R.id.ll_scan: //扫一扫
                startActivity(new Intent(context, ScanActivity.class));
                break;
            case R.id.ll_help_doc://帮助文档
                startActivity(new Intent(context, HelpDocumentActivity.class));
                break;
            case R.id.ll_feedback://意见反馈
                startActivity(new Intent(context, InfoFeedbackActivity.class));
                break;
            case R.id.ll_about_us://关于我们
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.ll_update: //检查更新
                checkUpdate();
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;

        }
    }

    /**
     * Returns the installed versionName, for example "1.2.0", which initDate shows as "V1.2.0"; a
     * lookup failure is thrown to the caller, which catches it.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是当前应用的包名，flags 为 0
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Sends a GET with the fixed parameters mobile=0 and type=5 and expects JSON holding code,
     * message and, on success, a result object.
     */
    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "0");
        params.put("type", "5");
        OkHttpUtils.get().url("http://app.example/apis/common/app-version01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs on a network failure, where there is no body to parse, so only a generic
                // network error toast is shown.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only code "200" reads the result; any other code shows the server's own
                    // message.
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        String version_code = result.getString("version_code");
                        String content = result.getString("content");
                        String size = result.getString("size");
                        String version = result.getString("version");
                        String url = result.getString("url");
                        PackageManager packageManager = getActivity().getPackageManager();
                        int versionCode = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                        // For example, a server version_code of "12" against an installed
                        // versionCode of 11 opens the dialog, while 11 or lower shows the "already
                        // latest" toast. A missing or non-numeric value throws and ends in the
                        // server error toast below.
                        if (Integer.parseInt(version_code) > versionCode) {
                            updateDialog(url, content, size, version);
                        } else {
                            ToastUtil.showToast(context, "当前已是最新版本", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or lookup failure above lands here, so the user always gets a
                    // server error toast rather than silence.
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    private void updateDialog(final String url, String content, String size, String version) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // 在dialog显示前设置dialog的view
        EditText editText = new EditText(context);
        dialog.setView(editText);
        // setContentView is called after show, so the window displays the dialog_update layout and
        // not the EditText set above.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 设置dialog大小
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        window.setAttributes(params);
        // 指定自定义布局文件
        window.setContentView(R.layout.dialog_update);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        TextView tv_new_version = (TextView) window.findViewById(R.id.tv_new_version);
        TextView tv_new_version_size = (TextView) window.findViewById(R.id.tv_new_version_size);
        TextView tv_update_content = (TextView) window.findViewById(R.id.tv_update_content);
        tv_new_version.setText("最新版本：" + version);
        // The size is shown exactly as the server sent it, with an "M" appended.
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
                // The dialog is closed before the download starts, and any exception from starting
                // it is only printed.
                dialog.dismiss();
                try {
                    update(url, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A new UpdateManager is created for each confirmed update, using the URL from the server
     * response.
     */
    private void update(String url, Context con) {
        UpdateManager manager = new UpdateManager(con, url);
        manager.startDownload();
    }

}
