/*
 * Lists the company's car models from the server and lets the user pick one, add one, rename one
 * or delete one. onCreate reads the user and company ids, binds views, builds the adapter over
 * mList and then calls loadData. Picking a row or the default entry returns an id and a name to
 * the caller with RESULT_OK and finishes. Add, rename and delete each post to the server; any
 * response clears mList and reloads it. The adapter's click callback opens the rename dialog for
 * the row whose position is the view's tag.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarTradeMarkAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CarTrademarkEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆型号
 */
public class CarTrademarkActicity extends BaseActivity implements CarTradeMarkAdapter.Callback {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv)
    ItemRemoveRecyclerView mRv;
    @Bind(R.id.rl_default)
    RelativeLayout mRlDefault;
    private CarTradeMarkAdapter mAdapter;
    /**
     * Handed to the adapter and never reassigned; it is only cleared and refilled, each time
     * followed by notifyDataSetChanged.
     */
    private List<CarTrademarkEntity> mList = new ArrayList<>();
    /**
     * Read once in onCreate and sent with every request this screen makes.
     */
    private String mUserID;
    private String mCompany_id;
    /** The id of the company's default model, the first of car-xh, which the list leaves out. */
    private String mDefaultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_trademark);
        ButterKnife.bind(this);
        // Read before loadData, because the first request already needs both ids.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("车辆型号");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("新增");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CarTradeMarkAdapter(this, mList, this);
        mRv.setAdapter(mAdapter);
        mRv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes mList, which holds only the non-default models.
                String car_id = mList.get(position).getId();
                String name = mList.get(position).getXinghao();
                intent.putExtra("id", car_id);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDeleteClick(int position) {
                // Deletes by the row's server id; the list refreshes when the server answers.
                String id = mList.get(position).getId();
                del(id);
            }
        });
    }

    private void loadData() {
        // Every request shows this wait dialog, and both of its callbacks dismiss it.
        showWaitDialog("", false, null);
        OkHttpUtils.post().url("http://app.company.example/apis/car/car-xh")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                String code = JSONObject.parseObject(s).getString("code");
                // The code is compared as a string against the SUCCESS_CODE resource.
                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                    String result = JSONObject.parseObject(s).getString("result");
                    List<CarTrademarkEntity> carTrademar = JSON.parseArray(result, CarTrademarkEntity.class);
                    // A success response must carry at least one entry, because the first one is
                    // split off as the default before the rest become rows.
                    mDefaultId = carTrademar.remove(0).getId();
                    // addAll appends, so each caller clears mList before reloading to avoid
                    // duplicate rows.
                    mList.addAll(carTrademar);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a non-success code the default row is hidden and mList is left as it was.
                    mRlDefault.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                addshowDialog();
                break;
            case R.id.rl_default://默认型号
                Intent intent = new Intent();
                // mDefaultId stays null until a load succeeds, so a tap before then returns a null
                // id with the fixed name.
                String car_id = mDefaultId;
                String name = "默认型号";
                intent.putExtra("id", car_id);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Opens a centred dialog for a new model name. Its width is 7/10 of the device width in
     * integer math; for example, 1080 × 7 / 10 = 756 px.
     */
    private void addshowDialog() {

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context,
                R.style.dialog_style).create();
        EditText editText = new EditText(context);
        dialog.setView(editText);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;  //可设置dialog的位置
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(params);
        //加这一行代码才能自己定义布局
        window.setContentView(R.layout.dialog_edit_layout);
        // These views belong to dialog_edit_layout, so they can only be found after
        // setContentView.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so blank input shows a toast and the user
                // must reopen the dialog. Input is trimmed first; for example, "  A6 " is sent as
                // "A6".
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    commit(et_remark.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入车辆型号", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Renames model id to name. On any response, success or not, the list is emptied and reloaded
     * and the server's message is shown. On a network error only the wait dialog closes and the
     * list stays as it was.
     */
    private void commitUp(String name, String id) {
        showWaitDialog("", false, null);
        OkHttpUtils.post().url("http://app.company.example/apis/car/update-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("xinghao", name)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                // Emptying and notifying before loadData keeps stale rows off screen, and it keeps
                // the next addAll from duplicating them.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
                String message = JSONObject.parseObject(s).getString("message");
                Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like commitUp but adds a new model, so no id is sent.
     */
    private void commit(String name) {
        showWaitDialog("", false, null);
        OkHttpUtils.post().url("http://app.company.example/apis/car/add-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("xinghao", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
                String message = JSONObject.parseObject(s).getString("message");
                Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes model id and then reloads the list the same way as add and rename.
     */
    private void del(String id) {
        showWaitDialog("", false, null);
        OkHttpUtils.post().url("http://app.company.example/apis/car/del-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                mList.clear();
                // loadData only fills mList in its callback, which comes later, so the notify
                // after it still shows the cleared list until the reload arrives.
                loadData();
                mAdapter.notifyDataSetChanged();
                String message = JSONObject.parseObject(s).getString("message");
                Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void click(View v) {
        // The adapter tags the clicked view with its row position, which indexes mList.
        int postion = (int) v.getTag();
        editshowDialog(mList.get(postion).getXinghao(), mList.get(postion).getId());
    }

    /**
     * Works like addshowDialog, but the field is prefilled with the current name and Confirm sends
     * a rename for id.
     */
    private void editshowDialog(String proName, final String id) {

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context,
                R.style.dialog_style).create();
        EditText editText = new EditText(context);
        dialog.setView(editText);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;  //可设置dialog的位置
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(params);
        //加这一行代码才能自己定义布局
        window.setContentView(R.layout.dialog_edit_layout);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setText(proName);
        // Places the cursor after the prefilled name.
        et_remark.setSelection(proName.length());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    // Sends the trimmed new name with the id the dialog was opened for.
                    commitUp(et_remark.getText().toString().trim(), id);
                } else {
                    ToastUtil.showToast(context, "请输入车辆型号", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
