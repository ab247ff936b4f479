/*
 * Screen for filing a leave request. It loads the company's leave types on creation and lets the
 * user pick an approval flow, a leave type, start and end times, a duration with its unit, a
 * remark and up to three images, then posts everything as a multipart form. onCreate must bind the
 * views and read the company and user ids before initView and loadVacateType use them. Picks come
 * back through onActivityResult and dialog callbacks, which set node_name_id, mLeave_config_id,
 * mTimeUnit and selectList; submit reads those fields, validates them in order and sends the
 * request. On the success code it posts "finish" on the default EventBus and closes.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.GridImageAdapter;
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

public class CreateApplyLeaveActivity extends BaseActivity {

    /**
     * Request code for ApprovalProcessActivity. onActivityResult uses it to tell the flow result
     * apart from the image picker's CHOOSE_REQUEST.
     */
    private static final int SELECT_APPROVE_FLOW = 110;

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
     * Read from stored preferences in onCreate and sent both with the leave-type query and with
     * the submission.
     */
    private String mCompany_id;
    private String mUserID;
    private GridImageAdapter mAdapter;
    /**
     * Caps both the grid adapter and the gallery picker at three images.
     */
    private int maxSelectNum = 3;

    /**
     * Images picked so far. onActivityResult replaces the whole list with the picker result, and
     * submit reads it to build the uploaded files.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Leave types filled by loadVacateType. The type dialog shows this list and indexes it by the
     * clicked position, so it stays empty if the request fails or the code is not the success
     * code.
     */
    List<VacateType> mList = new ArrayList<>();
    /**
     * Id of the approval flow returned by ApprovalProcessActivity. It stays empty until a flow is
     * chosen, and submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Set only when a leave type is picked in the dialog. submit checks the label text, not this
     * field.
     */
    private String mLeave_config_id;
    /**
     * Duration unit sent as "type": "1" for the first option in the unit dialog and "2" for the
     * second. The default is "1".
     */
    private String mTimeUnit = "1";

    /**
     * Rebuilt from selectList on every submit.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apply_leave);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // Runs once per creation. The result is appended to mList, so a second call would
        // duplicate the entries.
        loadVacateType();
    }

    /**
     * Sends a GET request with company_id behind a non-cancelable wait dialog, which both
     * callbacks dismiss. On the success code, "result" is parsed as a VacateType array and added
     * to mList. A parse failure shows the server-error toast, and any other code is ignored
     * without a message.
     */
    private void loadVacateType() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("company_id", mCompany_id);

        OkHttpUtils.get().url("http://api.oa-server.example/apis/user-leave/leave-type")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                List<VacateType> list = JSONObject.parseArray(result, VacateType.class);
                                mList.addAll(list);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * Sets the header and shows the submit area. It then builds a three-column image grid whose
     * adapter shares selectList and opens the picker through onAddPicClickListener.
     */
    private void initView() {
        mTvTitle.setText("新建请假申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // onAddPicClickListener is a field initializer, so it is already set by the time onCreate
        // calls this method.
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter receives the current list object. Because onActivityResult reassigns
        // selectList, it hands the new list to the adapter again.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);

        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview is chosen by the kind that pictureToVideo reports for the item, and
                // any other value does nothing. The size check keeps get(position) from running on
                // an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * One handler serves all seven tappable areas. Its id list must match the containers that get
     * listeners in the binder, or a new area will never reach this switch.
     */
    @OnClick({R.id.rl_back, R.id.ll_select_way, R.id.ll_vacate_type, R.id.ll_sDate, R.id.ll_eDate, R.id.rl_right, R.id.rl_time_unit})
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
                // Passes type "18" to ApprovalProcessActivity. The chosen flow comes back in
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "18");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_vacate_type:
                // Any argument other than "1" opens the leave-type list; "1" opens the unit list.
                showTypeDialog("0");
                break;

            case R.id.rl_time_unit:
                showTypeDialog("1");
                break;

            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date day) {
                        // Writes the picked date into the start label, which submit later parses
                        // with dd. A single-digit day prints unpadded, and SimpleDateFormat still
                        // parses it because the digit count is ignored when a non-digit follows
                        // the number.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(sdf.format(day));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date day) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(day));
                    }
                });
                break;
        }
    }

    /**
     * Shows a full-width dialog anchored at the bottom of the screen. The setContentView call
     * replaces the window content after show(), and the title, list and cancel views are then
     * looked up in that window. A list pick or the cancel button closes the dialog.
     */
    private void showTypeDialog(String type) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        if ("1".equals(type)) {
            window.setContentView(R.layout.dialog_wrap_content_layout);
            final String[] strings = {"小时", "天数"};
            ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");
            lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    mTvTimeUnit.setText(strings[position]);
                    // Maps the clicked position to the unit code: position 0 gives "1" and
                    // position 1 gives "2".
                    mTimeUnit = (position + 1) + "";
                }
            });
        } else {
            window.setContentView(R.layout.dialog_common);
            ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");
            // Shows mList as it is at the moment the dialog opens. If loading failed or has not
            // finished yet, the list is empty and nothing can be picked.
            VacateTypeAdapter adapter = new VacateTypeAdapter(context, mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    dialog.dismiss();
                    VacateType vacateType = mList.get(position);
                    mTvVacateType.setText(vacateType.getName());
                    mLeave_config_id = vacateType.getLeave_config_id();
                }
            });
        }

        // Both dialog layouts must contain tv_cancel. Otherwise findViewById returns null and
        // setting the listener throws.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks, in order, the approval flow, the leave-type label, the start time, the end time and
     * the duration, and stops with a toast at the first one that is empty. The remark may be empty
     * and is not trimmed.
     */
    private void submit() {
        String vacateType = mTvVacateType.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String vacateTime = mEtVacateTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString();

        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(vacateType)) {
            ToastUtil.showToast(context, "请选择请假类型", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(vacateTime)) {
            ToastUtil.showToast(context, "请输入请假时长", Toast.LENGTH_SHORT);
            return;
        }
        // Rejects a start that is later than the end, while equal times pass. If either text fails
        // to parse, the comparison is skipped and submission continues.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
            if (startDate.compareTo(endDate) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
        }


        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        // Holds whatever the last leave-type pick set.
        params.put("leave_config_id", mLeave_config_id);
        params.put("reason", remark);
        params.put("begin_date", startTime);
        params.put("end_date", endTime);
        params.put("time", vacateTime);
        params.put("type", mTimeUnit);
        PostFormBuilder build = OkHttpUtils.post();
        // Cleared first so that submitting again after a failure does not attach the earlier files
        // a second time.
        files.clear();
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getPath());
            files.add(file);
        }
        // Each image becomes a form part named photo1, photo2, … with the file name image1,
        // image2, …, in selectList order; for example, two picks produce photo1/image1 and
        // photo2/image2.
        for (int i = 0; i < files.size(); i++) {
            String name = "image" + (i + 1);
            build.addFile("photo" + (i + 1), name, files.get(i));
        }


        build.url("http://api.oa-server.example/apis/user-leave/leave-create02")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Posts the plain string "finish" on the default EventBus before
                                // closing, so subscribers to String events learn that the request
                                // was created.
                                EventBus.getDefault().post("finish");
                                finish();
                            }
                            // Shows the server's message whether or not the code was the success
                            // code.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }


    /**
     * Asks for confirmation before leaving. The second button (position 1) finishes the activity,
     * while the first button or cancelling only closes the dialog.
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

    /**
     * Routes the back key through the same confirmation as the header's back area instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }


    /**
     * Opens an image-only gallery with the current selection passed in, so the returned list
     * replaces selectList rather than adding to it. The maximum is maxSelectNum.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CreateApplyLeaveActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .compressGrade(3)// 压缩档位
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Acts only on RESULT_OK, so a cancelled picker or flow screen leaves the earlier choices as
     * they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                        DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                        break;
                    case SELECT_APPROVE_FLOW:
                        // node_name is shown as the flow's label, and node_name_id is the value
                        // that submit sends.
                        if (data != null) {
                            mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                            node_name_id = data.getExtras().getString("node_name_id");
                        }
                        break;
                }
                break;

        }
    }
}
