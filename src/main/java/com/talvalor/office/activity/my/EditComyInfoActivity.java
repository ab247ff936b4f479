/*
 * Shows the current company's profile for editing and, when the stored admin flag is "1", lets the
 * user dissolve the company. onCreate binds the views and starts two GET requests: loadComyInfo
 * fills the form and seeds natureid, scalesID and industryName, while loadScale fills the parallel
 * Scales and ScalesId lists that the staff-count picker reads. The two pickers and the
 * IndustryActivity result overwrite those three fields, and compInfoUpdata posts them together
 * with the trimmed text fields. Dissolving, after confirmation, clears local login data, opens
 * LoginActivity, finishes every activity in ActivityStack and logs out of chat and push.
 */
package com.talvalor.office.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompyScaleEntity;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司信息编辑页
 */
public class EditComyInfoActivity extends BaseActivity{
    /**
     * Session store that supplies the user id, company id, admin flag and email flag. It is
     * assigned in onCreate before either request is started, because both build their parameters
     * from it.
     */
    private SharedPutils sp;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_comy_name)
    EditText etComyName;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.et_contact_phone)
    EditText etContactPhone;
    @Bind(R.id.tv_sshy)
    TextView tvSshy;
    @Bind(R.id.ll_sshy)
    LinearLayout llSshy;
    @Bind(R.id.et_gszj)
    EditText etGszj;
    @Bind(R.id.tv_gsxz)
    TextView tvGsxz;
    @Bind(R.id.ll_gsxz)
    LinearLayout llGsxz;
    @Bind(R.id.tv_ygsl)
    TextView tvYgsl;
    @Bind(R.id.ll_ygsl)
    LinearLayout llYgsl;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_comy_id)
    TextView tvComyId;
    /**
     * Labels for the nature picker. The label at index i is stored as natureid i+1, so this order
     * must match the codes "1", "2" and "3" that loadComyInfo maps back to these same labels.
     */
    private String[] nature={"民营","国企","合资"};
    /**
     * Nature code sent as "type" on save. It stays empty until the server response or the picker
     * sets it.
     */
    private String natureid="";
    /**
     * Scales and ScalesId are parallel lists filled by loadScale: the label at index i pairs with
     * the key at the same index, so the picker shows one and stores the other. Both start empty,
     * so the picker lists nothing until that request has returned.
     */
    private List<String> Scales=new ArrayList<>();
    private List<String> ScalesId=new ArrayList<>();
    /**
     * Staff-count key sent as "workforce" on save. It is seeded from the loaded company info and
     * replaced when the picker is used.
     */
    private String scalesID="";
    private String industryId="";
    /**
     * Industry name sent on save. It comes from the server first and from IndustryActivity after
     * the user picks one.
     */
    private String industryName="";
    @Bind(R.id.tv_dissolve)
    TextView tvDissolve;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_companyinfo_edit);
        ButterKnife.bind(this);
        tvTitle.setText("公司信息");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // This assignment must come before the admin check and the two loads below, which all read
        // sp.
        sp=SharedPutils.getPreferences(context);
        // Only admins get the dissolve button. GONE also takes it out of the layout, so it cannot
        // be tapped.
        if (sp.getIs_admin().equals("1")){
            tvDissolve.setVisibility(View.VISIBLE);
        }else {
            tvDissolve.setVisibility(View.GONE);
        }

        // The two requests run independently and each calls showWaitDialog and dismissDialog.
        // Their responses may arrive in either order, which is harmless because they write
        // different fields.
        loadComyInfo();
        loadScale();
    }

    /**
     * 解散公司
     */
    private void DissolveCompany() {
        // Sends the user and company ids. On failure the local session is left untouched and only
        // a toast is shown.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.office-demo.example/apis/common/distory-team")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The code is read as a string and compared with "200".equals, so a
                            // missing code takes the else branch and shows the server message.
                            // Malformed JSON lands in the catch and shows the server-error toast.
                            String code= JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response) .getString("message");
                            if ("200".equals(code)){
                                ToastUtil.showToast(context,"解散公司成功",
                                        Toast.LENGTH_SHORT);
                                //清理本地登录用户的数据
                                SharedPutils.getPreferences(context).clearData();
                                // Local data is cleared before the login screen is started and the
                                // activity stack is finished, so the next screen starts without
                                // the old user's stored values.
                                startActivity(new Intent(context, LoginActivity.class));
                                ActivityStack.getInstance().finishAllActivity();
                                // Logs out of the chat helper, then resets the push alias to an
                                // empty string and the tags to an empty set, so pushes aimed at
                                // the old user's alias or tags no longer reach this device.
                                DemoHXSDKHelper.getInstance().logout(false, null);
                                Set<String> hashset = new HashSet<String>();
                                JPushInterface.setAlias(context, "", null);
                                JPushInterface.setTags(context, hashset, null);
                            }else {
                                ToastUtil.showToast(context,message,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * 加载内容
     */
    private void loadComyInfo() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.office-demo.example/apis/company-info/index")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code= JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response) .getString("message");
                            if ("200".equals(code)){
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                // Each text field uses a notBlank guard, so a null or blank value
                                // becomes an empty string. The single name field shows shot_name,
                                // and on save the same text is sent as both name and shot_name.
                                etComyName.setText(StringUtils.notBlank(result.getString("shot_name"))?
                                        result.getString("shot_name"):"");
                                // An email flag of "0" locks the name field and "1" unlocks it.
                                // Any other value leaves the state set in the layout.
                                if (sp.getis_open_email().equals("0")) {
                                    etComyName.setFocusable(false);
                                    etComyName.setEnabled(false);
                                }else if (sp.getis_open_email().equals("1")){
                                    etComyName.setFocusable(true);
                                    etComyName.setEnabled(true);
                                }
                                // Puts the cursor at the end of the loaded name. Using the current
                                // text length keeps the index in range even when the name is
                                // empty.
                                etComyName.setSelection(etComyName.getText().length());
                                tvComyId.setText(StringUtils.notBlank(result.getString("id"))?
                                        result.getString("id"):"");
                                etContact.setText(StringUtils.notBlank(result.getString("contacts"))?
                                        result.getString("contacts"):"");
                                etContactPhone.setText(StringUtils.notBlank(result.getString("cell_phone"))?
                                        result.getString("cell_phone"):"");
                                etGszj.setText(StringUtils.notBlank(result.getString("fixed_phone"))?
                                        result.getString("fixed_phone"):"");
                                etAddress.setText(StringUtils.notBlank(result.getString("address"))?
                                        result.getString("address"):"");
                                //公司性质
                                natureid=result.getString("type");
                                // Codes "1" to "3" map to the same labels as the nature array. Any
                                // other non-blank code is still kept in natureid, but tvGsxz is
                                // left unchanged.
                                if (StringUtils.notBlank(natureid)){
                                    if ("1".equals(natureid)){
                                        tvGsxz.setText("民营");
                                    }else if ("2".equals(natureid)){
                                        tvGsxz.setText("国企");
                                    }else if ("3".equals(natureid)){
                                        tvGsxz.setText("合资");
                                    }
                                }
                                // scalesID keeps the raw workforce key while tvYgsl shows
                                // workforce_name. A save made without reopening the picker
                                // therefore resends the loaded key.
                                scalesID=result.getString("workforce");
                                industryName=StringUtils.notBlank(result.getString("industry"))?
                                        result.getString("industry"):"";

                                tvSshy.setText(industryName);
                                tvYgsl.setText(StringUtils.notBlank(result.getString("workforce_name"))?
                                        result.getString("workforce_name"):"");
                            }else {
                                ToastUtil.showToast(context,message,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }

                    }
                });
    }
    /**
     * 加载员工人数
     */
    private void loadScale() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.office-demo.example/apis/company-info/scale")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Unlike the other responses, this one is parsed with Gson into
                            // CompyScaleEntity, so its code is an int and is compared numerically
                            // with 200.
                            CompyScaleEntity compyScaleEntity=new Gson()
                                    .fromJson(response, CompyScaleEntity.class);
                            int code= compyScaleEntity.getCode();
                            String message= compyScaleEntity.getMessage();
                            if (200==code){
                                List<CompyScaleEntity.ResultBean> result=compyScaleEntity.getResult();
                                // Each entry's value becomes the visible label and its key the
                                // stored id, both appended at the same index. For example, two
                                // entries give Scales [v0, v1] and ScalesId [k0, k1].
                                for (int i = 0; i < result.size(); i++) {
                                    String valur=result.get(i).getValue();
                                    String key=result.get(i).getKey();
                                    Scales.add(valur);
                                    ScalesId.add(key);
                                }
                            }else {
                                ToastUtil.showToast(context,message,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }

                    }
                });
    }
    /**
     * 显示员工人数选择框
     */
    private void showScalesDialog(){
        // show() comes before the window changes and setContentView because AlertDialog installs
        // its own content when first shown, which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the sheet to the bottom of the screen, sized to the device width returned by
        // DeviceUtil.
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title=(TextView)window.findViewById(R.id.tv_title);
        tv_title.setText("选择员工数量");
        // The adapter reads Scales directly, so the positions passed to onItemClick index both
        // parallel lists.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, Scales));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Picking position 2, for example, shows Scales[2] and stores ScalesId[2] in
                // scalesID.
                tvYgsl.setText(Scales.get(position));
                scalesID=ScalesId.get(position);
            }
        });
        // Cancel only closes the dialog, so scalesID and the label keep their previous values.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 选择公司性质
     */
    private void showcomynatureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title=(TextView)window.findViewById(R.id.tv_title);
        tv_title.setText("选择公司性质");
        // Reuses the common dialog layout with the fixed nature array as its items.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, nature));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvGsxz.setText(nature[position]);
                // Positions are zero-based, so tapping the second label (index 1) stores natureid
                // "2", matching the mapping in loadComyInfo.
                natureid= (position+1)+"";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 保存
     */
    private void compInfoUpdata() {
        // Posts the trimmed form text together with natureid, scalesID and industryName. Any of
        // these the user never touched is sent as loaded from the server, or as an empty string if
        // it was never set.
        Map<String, String> params = new HashMap<>();
        params.put("id",sp.getCompany_id());
        params.put("user_id",sp.getUserID());
        params.put("name",etComyName.getText().toString().trim());
        params.put("shot_name",etComyName.getText().toString().trim());
        params.put("industry",industryName);
        params.put("contacts",etContact.getText().toString().trim());
        params.put("fixed_phone",etGszj.getText().toString().trim());
        params.put("cell_phone",etContactPhone.getText().toString().trim());
        params.put("type",natureid);
        params.put("workforce",scalesID);
        params.put("address",etAddress.getText().toString().trim());
        OkHttpUtils.post()
                .params(params)
                .url("http://app.office-demo.example/apis/company-info/update-company-info")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,"请检查网络",Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse( String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // A missing code makes code.equals throw. The catch then prints the
                            // stack trace and shows the server-error toast.
                            if (code.equals("200")) {
                                ToastUtil.showToast(context,"信息保存成功",Toast.LENGTH_SHORT);
                                // On success, posts the string event "comyinfoSucess" to the
                                // default EventBus for any subscriber that takes a String, then
                                // closes this screen.
                                EventBus.getDefault().post("comyinfoSucess");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context,
                                    getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * One handler serves all six bound views and dispatches on the view id. Each tap arrives
     * through the debounced listeners set in the binder.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_sshy, R.id.ll_gsxz, R.id.ll_ygsl,R.id.tv_dissolve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Only the company name is required. If it is blank after trimming, the save is
                // skipped and a prompt is shown.
                if (StringUtils.isBlank(etComyName.getText().toString().trim())){
                    ToastUtil.showToast(context, "请输入公司名称",
                            Toast.LENGTH_SHORT);
                }else {
                    compInfoUpdata();
                }

                break;
            case R.id.ll_sshy:
                Intent intent=new Intent(context,IndustryActivity.class);
                // Request code 131 is the one onActivityResult checks to read the chosen industry.
                startActivityForResult(intent, 131);
                break;
            case R.id.ll_gsxz:
                showcomynatureDialog();
                break;
            case R.id.ll_ygsl:
                showScalesDialog();
                break;
            case R.id.tv_dissolve://解散公司
                // The confirm dialog lists cancel at index 0 and confirm at index 1. Only position
                // 1 triggers DissolveCompany; any other button just closes the dialog.
                showAlertDialog("", "确定解散公司吗？", new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onButtonClicked(Dialog dialog, int position,
                                                        Object tag) {
                                dialog.dismiss();
                                if (position == 1) {
                                    DissolveCompany();
                                }
                            }
                        }, true, true, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The industry changes only when IndustryActivity returns RESULT_OK for request 131 with
        // non-null data, so backing out of the picker keeps the previous industry.
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case 131:
                    if (null != data) {
                        // The returned "name" extra replaces industryName, which is shown here and
                        // sent on the next save.
                        industryId = data.getExtras().getString("id");
                        industryName = data.getExtras().getString("name");
                        tvSshy.setText(industryName);
                    }
                    break;
            }
        }
    }
}
