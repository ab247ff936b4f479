/*
 * Lets the user edit an existing leave request. It fills the form from a JSON string passed in the
 * launching intent, fetches the company's leave types for the type picker, and posts the edited
 * form with any newly picked photos back to the server. The steps share state: the leave config
 * id, the approval node id and the time unit code start from the intent, can be replaced by picker
 * dialogs or activity results, and are read by submit. Photos are held in two lists: selectList
 * for every picture shown, and old_list for the server URLs still kept. submit sends old_list
 * joined into one string and uploads only local files.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.adapter.VacateTypeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.VacateType;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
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
 * 修改请假申请
 */
public class ModifyVacateActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_vacate_type)
    TextView mTvVacateType;
    @Bind(R.id.ll_vacate_type)
    LinearLayout mLlVacateType;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.et_vacate_time)
    EditText mEtVacateTime;
    @Bind(R.id.tv_time_unit)
    TextView mTvTimeUnit;
    @Bind(R.id.rl_time_unit)
    RelativeLayout mRlTimeUnit;
    @Bind(R.id.ll_vacate_time)
    LinearLayout mLlVacateTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;

    /**
     * Request code for the approval flow picker; onActivityResult matches it to read the chosen
     * node.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private String mCompany_id;
    private String mUserID;
    /**
     * Upper limit on pictures for both the grid adapter and the picker.
     */
    private int maxSelectNum = 3;
    private ModifyGridImageAdapter mAdapter;
    /**
     * Filled once by loadVacateType and read by the leave-type dialog. It stays empty if the
     * request fails or has not finished yet.
     */
    List<VacateType> mList = new ArrayList<>();
    private String mLeave_config_id;
    /**
     * Starts with the node id from the intent. submit refuses to send while this is empty.
     */
    private String node_name_id = "";
    /**
     * Unit code sent as "type": "1" for hours and "2" for days. It also indexes strings as the
     * code minus one.
     */
    private String mTimeUnit = "1";
    private String mId;

    /**
     * Rebuilt on every submit from the local entries of selectList.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Every picture shown in the grid, both server images and newly picked local ones. The image
     * picker replaces this list as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * URLs of server images still kept. submit joins them into old_img so the server knows which
     * existing images remain.
     */
    private List<String> old_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every view in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apply_leave);
        ButterKnife.bind(this);

        // The company and user ids are read from preferences once. Both the leave-type request and
        // the submit request use them.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // initView runs first so the form is filled before the wait dialog of loadVacateType
        // appears.
        initView();
        loadVacateType();
    }

    /**
     * Fills the form from the "result" extra. The extra must be a JSON object with the leave
     * fields and an "img_arr" array of image URLs.
     */
    private void initView() {
        mTvTitle.setText("编辑请假申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        String result = getIntent().getStringExtra("result");
        JSONObject object = JSONObject.parseObject(result);

        mLeave_config_id = object.getString("leave_config_id");
        String typename = object.getString("typename");
        node_name_id = object.getString("node_name_id");
        String node_name = object.getString("node_name");
        String begin_date = object.getString("begin_date");
        String end_date = object.getString("end_date");
        String hours = object.getString("hours");
        // The server's unit code replaces the default "1" here, and the time unit label below is
        // derived from it.
        mTimeUnit = object.getString("type");
        String reason = object.getString("reason");

        mEtVacateTime.setText(hours);
        mTvApprovalFlow.setText(node_name);
        mId = object.getString("id");
        mTvStartTime.setText(begin_date);
        mTvVacateType.setText(typename);
        mTvEndTime.setText(end_date);
        mEtRemark.setText(reason);
        // The label is looked up as code minus one: "1" gives strings[0] (hours), "2" gives
        // strings[1] (days).
        if (Integer.parseInt(mTimeUnit) >= 0) {
            mTvTimeUnit.setText(strings[Integer.parseInt(mTimeUnit) - 1]);
        }
        // Each server URL becomes a LocalMedia with only its path set, so the grid can show server
        // and local pictures the same way.
        List<String> img = JSON.parseArray(object.getString("img_arr"), String.class);
        for (int i = 0; i < img.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(img.get(i));
            selectList.add(media);
        }
        // old_list starts as a copy of the same URLs, in the same order as the first entries of
        // selectList.
        old_list.addAll(img);
        mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);

        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter gets both lists, so it can tell server images from local ones.
        mAdapter.setList(selectList, old_list);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int p, int type) {
                // The adapter reports the grid position p and a second index. When that index is
                // below the count of kept server images, the item is treated as a server image and
                // removed from both lists. Otherwise it is removed only from selectList. Example:
                // two server images and one local image; deleting the local one at position 2 with
                // index 2 leaves old_list untouched.
                if (type < old_list.size()) {    //服务器返回的图片
                    selectList.remove(p);  //数据源中  移除
                    old_list.remove(p);
                    mAdapter.notifyItemRangeChanged(p, old_list.size());   //重新绑定  数据源
                }else {
                    selectList.remove(p);  //数据源删除
                    mAdapter.notifyItemRangeChanged(p, selectList.size());//重新绑定  数据源
                }
                mAdapter.notifyItemRemoved(p);

            }
        });
    }

    /**
     * GETs the company's leave types and appends them to mList. A wait dialog blocks the screen
     * until the reply or error arrives.
     */
    private void loadVacateType() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("company_id", mCompany_id);
        OkHttpUtils.get()
                .url("http://app.leave-service.example/apis/user-leave/leave-type")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The reply is expected to have a "code" and a "result" JSON array. A
                            // non-success code adds nothing and shows nothing, and a parse failure
                            // shows the server error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                List<VacateType> list = JSONObject.parseArray(result, VacateType.class);
                                mList.addAll(list);
                            }
                        }catch (Exception e){
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }
                });
    }

    /**
     * Single click handler for the views wired in the binder; it branches on the clicked view's
     * id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_vacate_type, R.id.rl_time_unit, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                // The approval flow picker is opened with type "18" and answers through
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "18");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_vacate_type:
                // "0" selects the leave-type list in showTypeDialog and "1" selects the time-unit
                // list.
                showTypeDialog("0");
                break;
            case R.id.rl_time_unit:
                showTypeDialog("1");
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The day is written without a leading zero, so day 5 shows as "5".
                        // submit's "dd" pattern still parses it, because the day is followed by a
                        // space, not a digit.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    /**
     * Labels for the time units. Their order matches the codes, with index 0 for code "1" and
     * index 1 for code "2".
     */
    private String[] strings = new String[]{"小时", "天数"};

    /**
     * Shows a picker pinned to the bottom of the screen at full device width. type "1" lists time
     * units; any other value lists leave types from mList. Both layouts must contain tv_title, lv
     * and tv_cancel.
     */
    private void showTypeDialog(String type) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is sized and filled, so the attributes and content
        // view apply to a window that already exists.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);

        if ("1".equals(type)) {
            window.setContentView(R.layout.dialog_wrap_content_layout);
            final ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");

            lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    dialog.dismiss();
                    mTvTimeUnit.setText(strings[position]);
                    // The picked row maps to the unit code: row 0 gives "1" (hours) and row 1
                    // gives "2" (days).
                    mTimeUnit = (position + 1) + "";
                }
            });
        } else {
            window.setContentView(R.layout.dialog_common);
            final ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");

            // An empty mList, for example when the leave-type request failed, gives an empty list
            // with only the cancel action.
            VacateTypeAdapter adapter = new VacateTypeAdapter(context, mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Picking a row changes both the shown name and the config id that submit
                    // sends, which keeps the two in step.
                    VacateType vacateType = mList.get(position);
                    mTvVacateType.setText(vacateType.getName());
                    mLeave_config_id = vacateType.getLeave_config_id();
                }
            });
        }

        // Cancel only closes the dialog and changes no form state.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks the form in a fixed order and stops at the first empty field with a toast. If all
     * checks pass, it posts the edit as a multipart form.
     */
    private void submit() {
        String vacateType = mTvVacateType.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String vacateTime = mEtVacateTime.getText().toString().trim();

        String remark = mEtRemark.getText().toString();

        // The approval node is checked first, so a form from the intent with no node id cannot be
        // sent even when every other field is filled.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), 0);
        } else if (TextUtils.isEmpty(vacateType)) {
            ToastUtil.showToast(context, "请选择请假类型", 0);
        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), 0);
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), 0);
        } else if (TextUtils.isEmpty(vacateTime)) {
            ToastUtil.showToast(context, "请输入请假时长", 0);
        } else {
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                // An unparseable time throws, and the catch skips the order check, so submission
                // still goes ahead. Equal start and end times pass, since compareTo returns 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date startDate = sdf.parse(startTime);
                    Date endDate = sdf.parse(endTime);
                    if (startDate.compareTo(endDate) > 0) {
                        ToastUtil.showToast(context, getString(R.string.compare_time), 0);
                        return;
                    }
                } catch (Exception c) {
                }
            }
            // Joins the kept server URLs, each followed by "#": ["a", "b"] gives "a#b#".
            String old_img = "";
            for (int j = 0; j < old_list.size(); j++) {
                old_img = old_img + old_list.get(j) + "#";
            }
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID); //用户id
            params.put("company_id", mCompany_id); //企业id
            params.put("node_name_id", node_name_id); //审批流程node_name_id
            params.put("leave_id", mId); //请假id
            params.put("leave_config_id", mLeave_config_id); //请假配置id
            params.put("reason", remark); //请假原因
            params.put("begin_date", startTime); //开始时间
            params.put("end_date", endTime); //结束时间
            params.put("time", vacateTime); //请假时长
            params.put("type", mTimeUnit); //请假单位 1 小时 2 天
            params.put("old_img",old_img);

            PostFormBuilder build = OkHttpUtils.post();
            // files is cleared first so a second submit after a failure does not upload the same
            // file twice.
            files.clear();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                // Only paths containing "storage" are uploaded as files. Server URLs reach the
                // server through old_img instead.
                if (localMedia.getPath().contains("storage")) {
                    File file = new File(localMedia.getPath());
                    files.add(file);
                }
            }
            for (int i = 0; i < files.size(); i++) {
                // Uploads are numbered from one: the first local file goes as part "photo1" named
                // "image1".
                build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
            }

            build.url("http://app.leave-service.example/apis/user-leave/leave-modify02")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // On success, subscribers get the "approve_finish" event and the
                                // screen closes. The server's message is shown as a toast whether
                                // or not the code was success.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("approve_finish");
                                    finish();
                                }
                                ToastUtil.showToast(context, message, 0);
                            }catch (Exception e){
                                ToastUtil.showToast(context,getString(R.string.server_error),0);
                            }
                        }
                    });
        }
    }

    /**
     * Asks before leaving. Only the second button, "确定", closes the screen; the first button and
     * cancelling the dialog keep it open.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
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

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * Opens the multi-select gallery, with the camera allowed, limited to maxSelectNum. It is
     * seeded with selectList, so the current pictures appear already chosen.
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ModifyVacateActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, leave all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                case SELECT_APPROVE_FLOW:
                    // A null intent is ignored, keeping the previous node. Otherwise the label and
                    // the id that submit checks are updated together.
                    if (data != null) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
