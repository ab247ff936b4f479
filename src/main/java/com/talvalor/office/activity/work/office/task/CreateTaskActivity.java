/*
 * Collects a new task's name, urgency, description, participants, deadline and up to three photos,
 * then sends them to the server as one multipart form. Taps arrive in onClick, which dispatches to
 * submit, to the member picker, to a date-time dialog, or to the urgency dialog. The member picker
 * and the photo picker both report back through onActivityResult, which writes into state that
 * submit later reads: mIDs for participants and selectList for photos. selectList is shared with
 * the grid adapter, so any replacement must be passed to the adapter again. A successful submit
 * posts a "task_create" event on EventBus and closes the screen.
 */
package com.talvalor.office.activity.work.office.task;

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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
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
 * 新建任务
 */
public class CreateTaskActivity extends BaseActivity {


    /**
     * Request code for the member picker, which must stay distinct from
     * PictureConfig.CHOOSE_REQUEST because onActivityResult switches on both.
     */
    private static final int SELECT_MEMBER = 111;

    /**
     * These fields stay package-visible so the binder can assign them during ButterKnife.bind and
     * clear them on unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.tv_right)
    TextView mTvRight;

    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;

    @Bind(R.id.et_task_name)
    EditText mEtTaskName;

    @Bind(R.id.tv_urgency)
    TextView mTvUrgency;

    @Bind(R.id.rl_urgency)
    LinearLayout mRlUrgency;

    @Bind(R.id.et_remark)
    EditText mEtRemark;

    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;

    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;

    @Bind(R.id.ll_member)
    LinearLayout mLlMember;

    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;

    @Bind(R.id.rl_time)
    LinearLayout mRlTime;

    /**
     * The company and user ids are read once in onCreate and sent with every submit.
     */
    private String mCompany_id;
    private String mUserID;

    /**
     * mIDs holds the comma-separated participant ids returned by SelectMemberActivity and stays
     * null until the first pick. names holds the matching names and is only ever set alongside it.
     */
    private String mIDs;
    private String names;
    /**
     * mLevel stays empty until an urgency is picked, and then becomes "1", "2" or "3", which
     * submit sends as level.
     */
    private String mLevel = "";

    private GridImageAdapters mAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * This cap is applied to both the grid adapter and the gallery picker, so the two agree on
     * when to stop offering more photos.
     */
    private int maxSelectNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);

        // Both ids come from stored preferences and are read only once, so a later account change
        // does not affect an open screen.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
    }

    private void initView() {
        mTvTitle.setText("新建任务");
        // The description can be prefilled by whoever opened this screen through the
        // "colleague_content" extra.
        mEtRemark.setText(getIntent().getStringExtra("colleague_content"));
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        //图片
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // The photo grid uses three columns, matching the three-photo maximum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter keeps this list reference, so later replacement of selectList has to go
        // through setList again.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);

        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // This guard skips lookup when no photos are chosen, since the list would then
                // have no index to read.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media type 1 opens the external preview, and any other type is ignored.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateTaskActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_member, R.id.rl_time, R.id.rl_urgency})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_member://执行人
                Intent intent = new Intent(this, SelectMemberActivity.class);
                // An earlier selection is passed back only after the first pick, so the picker can
                // show it as already chosen.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.rl_time:
                // The picker asks for year, month, day, hour and minute. The formatted text in
                // mTvEndTime is what submit later sends as end_time.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.rl_urgency://紧急程度
                showUrgencyDialog();
                break;
        }
    }

    /**
     * The checks run in a fixed order (name, urgency, description, participants, end time), and
     * only the first failing one shows a toast. The request is sent only when all of them pass.
     */
    private void submit() {
        String taskName = mEtTaskName.getText().toString().trim();
        String taskDescribe = mEtRemark.getText().toString().trim();
        // Urgency is validated through its displayed label, while the value actually sent is
        // mLevel, which is set at the same moment as the label.
        String urgency = mTvUrgency.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();

        if (TextUtils.isEmpty(taskName)) {
            Toast.makeText(this, "请输入任务名字", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(urgency)) {
            Toast.makeText(this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(taskDescribe)) {
            Toast.makeText(this, "请输入任务描述", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(mIDs)) {
            Toast.makeText(this, "请选择任务参与人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(endtime)) {
            Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
        } else {
            // The wait dialog is dismissed in both onError and onResponse, so every finished
            // request clears it.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("title", taskName);
            params.put("content", taskDescribe);
            params.put("users", mIDs);
            params.put("end_time", endtime);
            params.put("level", mLevel);

            PostFormBuilder build = OkHttpUtils.post();
            // The shared files list is cleared first so that a second submit after a failure does
            // not send the earlier attempt's files again.
            files.clear();
            for (LocalMedia localMedia : selectList) {
                File file = new File(localMedia.getPath());
                files.add(file);
            }
            for (int i = 0; i < files.size(); i++) {
                // Parts are numbered from 1, so two photos go out as field "photo1" with file name
                // "image1" and field "photo2" with file name "image2".
                build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
            }
            build.url("https://app.taskhub.example/apis/user-task01/create-task")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // On a network error the screen stays open with its input intact,
                                 // so the user can tap submit again.
                                 ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                                 dismissDialog();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 dismissDialog();
                                 try {
                                     // The response is parsed separately for code and message, and
                                     // success is decided only by comparing code with the
                                     // SUCCESS_CODE string resource.
                                     String code = JSONObject.parseObject(response).getString("code");
                                     String message = JSONObject.parseObject(response).getString("message");
                                     if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                         // The plain "task_create" string is the event that other
                                         // screens subscribed on EventBus receive when a task has
                                         // been created.
                                         EventBus.getDefault().post("task_create");
                                         finish();
                                     } else {
                                         ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                     }
                                 } catch (Exception e) {
                                     // Any parsing failure, such as a non-JSON body, falls back to
                                     // the generic server-error toast.
                                     e.printStackTrace();
                                     ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                                 }
                             }
                         }
            );
        }
    }

    private void showUrgencyDialog() {
        // The dialog is shown before its window is adjusted, and its content is replaced
        // afterwards, so the custom layout and the bottom, full-width placement apply to the
        // visible dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        WindowManager.LayoutParams params;
        Window window = dialog.getWindow();
        params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // The three labels are the only urgency choices, and their order sets the level sent to
        // the server.
        final String[] urgencyArr = new String[]{"普通", "紧急", "非常紧急"};

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id
                .tv_name, urgencyArr);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                mTvUrgency.setText(urgencyArr[position]);
                // The level is the list position plus one, so the first label gives "1" and the
                // third gives "3".
                mLevel = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which keeps any earlier participant or photo selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER://选择参与人
                    mIDs = data.getStringExtra("IDs");
                    names = data.getStringExtra("names");
                    // The row shows only how many ids came back, so "12,15,20" splits into three
                    // parts and displays "3".
                    String[] id = mIDs.split(",");
                    mTvDoingMan.setText("" + id.length);
                    break;
                case PictureConfig.CHOOSE_REQUEST://选择图片返回
                    // The picker returns a new list, so the adapter is handed the new reference
                    // and refreshed, or it would keep drawing the old selection.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    //添加图片监听
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener
            = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The current selection is passed in so the gallery opens with those photos already
            // checked, and the combined result comes back through onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(CreateTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)// 跳转到选择图片界面的每行个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .previewImage(false)// 是否可预览图片
                    .isGif(true)// 是否显示gif图片
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    /**
     * Only submit uses this list, and it rebuilds it on each attempt from selectList's paths.
     */
    private List<File> files = new ArrayList<>();
}
