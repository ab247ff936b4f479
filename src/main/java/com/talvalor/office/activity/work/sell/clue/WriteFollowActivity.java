/*
 * Collects a follow-up record and posts it as a multipart form together with up to three photos.
 * The intent carries either "clueID" or "custorm_id"; submit sends whichever applies and, on a 200
 * code, posts an EventBus string naming which kind was followed, then closes. Photos live in
 * selectList, which the picker result replaces wholesale and which GridImageAdapters shows.
 * Leaving, by the back arrow or the back key, always passes through a confirm dialog.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 写跟进: a follow-up record of a lead ("clueID") or of a customer ("custorm_id"): how the contact
 * was made, what was said, where, up to three photos and when to contact again.
 */
public class WriteFollowActivity extends BaseActivity {
    /**
     * The chosen label itself is what the form sends as lianxi_type.
     */
    private String[] types = {"电话", "短信", "QQ", "微信", "邮件", "上门拜访", "其他"};
    private TextView tvType;
    private TextView tvNextTime;
    private EditText etContent;
    private EditText etAddress;
    private GridImageAdapters mAdapter;
    /**
     * Replaced, not appended to, on each picker result. The picker is seeded with it, so it always
     * holds the full current selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private SharedPutils sp;
    /**
     * Either extra may be absent and become null. submit treats a non-blank clueID as a lead and
     * otherwise uses custorm_id.
     */
    private String clueID = "";
    private String custorm_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_writefollow);
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        custorm_id = getIntent().getStringExtra("custorm_id");
        ((TextView) findViewById(R.id.tv_title)).setText("写跟进");
        ((TextView) findViewById(R.id.tv_right)).setText("提交");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvNextTime = (TextView) findViewById(R.id.tv_next_time);
        etContent = (EditText) findViewById(R.id.et_content);
        etAddress = (EditText) findViewById(R.id.et_address);
        // One listener serves all four views and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_back:
                        leavedialog();
                        break;
                    case R.id.rl_right:
                        // tvType stays empty until a contact type is picked, so the type is
                        // checked before the content.
                        if (StringUtils.isBlank(tvType.getText().toString())) {
                            ToastUtil.showToast(context, "请选择联系方式", Toast.LENGTH_SHORT);
                        } else if (StringUtils.isBlank(etContent.getText().toString().trim())) {
                            ToastUtil.showToast(context, "请输入跟进内容", Toast.LENGTH_SHORT);
                        } else {
                            // The address, the next contact time and the photos are optional; they
                            // are sent empty when not given.
                            submit();
                        }
                        break;
                    case R.id.ll_type:
                        showTypeDialog();
                        break;
                    case R.id.ll_next_time:
                        // Stores the picked moment as "yyyy-MM-dd HH:mm", which is the exact text
                        // sent later as next_contact_time.
                        TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                            @Override
                            public void setDataViewClickListener(Date date) {
                                tvNextTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                            }
                        });
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.rl_back, R.id.rl_right, R.id.ll_type, R.id.ll_next_time}) {
            findViewById(id).setOnClickListener(listener);
        }
        initPicture();
    }

    private void initPicture() {
        mAdapter = new GridImageAdapters(context, new GridImageAdapters.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Passing selectList with selectionMedia reopens the picker with the current
                // photos already ticked, so the result is the whole set, capped at three with the
                // camera offered.
                PictureSelector.create(WriteFollowActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        RecyclerView rvRecycler = (RecyclerView) findViewById(R.id.rv_recycler);
        // A three-column grid, matching the three-photo cap.
        rvRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvRecycler.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(3);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail previews the photos, starting at the tapped one.
                PictureSelector.create(WriteFollowActivity.this).externalPicturePreview(position, selectList);
            }
        });
    }

    private void showTypeDialog() {
        // The window is configured after show(): it is pinned to the bottom, made as wide as the
        // device, and given the common list layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ((TextView) window.findViewById(R.id.tv_title)).setText("选择联系方式");
        ListView lv = (ListView) window.findViewById(R.id.lv);
        // Each row inflates dialog_common_item and writes the label into tv_name.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, types));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions match the types array, so the tapped row's label becomes the chosen
                // type.
                tvType.setText(types[position]);
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void submit() {
        showWaitDialog("", false, null);
        // Captured as final so the callback posts the event that matches what was submitted.
        final boolean lead = StringUtils.notBlank(clueID);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Exactly one id is sent, under "leads_id" for a lead or "custorm_id" for a customer.
        params.put(lead ? "leads_id" : "custorm_id", lead ? clueID : custorm_id);
        params.put("lianxi_type", tvType.getText().toString());
        params.put("remark", etContent.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        params.put("next_contact_time", tvNextTime.getText().toString());
        PostFormBuilder builder = OkHttpUtils.post();
        // Files are numbered from 1 in selection order. Two photos give fields photo1 and photo2
        // with names image1 and image2.
        for (int i = 0; i < selectList.size(); i++) {
            builder.addFile("photo" + (i + 1), "image" + (i + 1), new File(selectList.get(i).getPath()));
        }
        builder.url("http://app.crm-host.example/apis/crm/leads-follow-log/leads-follow-log-add")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            // The server's message is shown whatever the code, so a rejection
                            // explains itself. Only a 200 code ends the screen.
                            String message = JSONObject.parseObject(s).getString("message");
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            if (code.equals("200")) {
                                // Screens that listen for these exact strings refresh their
                                // follow-up lists.
                                EventBus.getDefault().post(lead ? "followClueScuess" : "followClientScuess");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // On a cancelled pick, or another request code, the old selection stays as it was.
            selectList = PictureSelector.obtainMultipleResult(data);
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish directly. It opens the same confirm dialog as the back
        // arrow.
        leavedialog();
    }

    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Position 1 is "确定". "取消" and an outside cancel only close the dialog.
                        if (position == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }
}
