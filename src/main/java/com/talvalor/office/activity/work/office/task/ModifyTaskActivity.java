/*
 * Edits an existing task. It fills the form from intent extras: title, content, a JSON array of
 * members, level, end time and photo URLs. The user can change the urgency, the members, the end
 * time and the photos, then either post a multipart form to the task-modify endpoint or call
 * delete-task. selectList holds every image shown in the grid, both server paths and new local
 * picks. old_list holds the server paths still kept; submit sends them joined with '#' and uploads
 * only the local files. mIDs and names carry the member choice between initView, the member picker
 * and submit. A successful request posts "task_create" on EventBus and closes the screen.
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.DeviceUtil;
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

public class ModifyTaskActivity extends BaseActivity {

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
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * Both values are read from preferences in onCreate and sent with every modify request.
     */
    private String mCompany_id, mUserID;
    private ModifyGridImageAdapter mAdapter;
    /**
     * Every image shown in the grid, wrapped as LocalMedia. It starts with the server paths from
     * the intent and is replaced in full by each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The cap is given both to the grid adapter and to the gallery picker.
     */
    private int maxSelectNum = 3;
    /**
     * Rebuilt on each submit from the selectList entries that point to local storage.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Defaults to false; initView loads extras and creates the photo adapter only when this is
        // true.
        mIsModify = getIntent().getBooleanExtra("isModify", false);
        initView();
    }

    /**
     * Task id from the intent, sent by both submit and deleteTask.
     */
    private String mTask_id;
    private boolean mIsModify;

    private void initView() {
        // The title, submit button and delete button are set up whether or not isModify is true.
        mTvTitle.setText("编辑任务");
        mTvDelete.setVisibility(View.VISIBLE);
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");


        if (mIsModify) {
            mTask_id = getIntent().getStringExtra("task_id");
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            String users = getIntent().getStringExtra("users");
            mLevel = getIntent().getStringExtra("level");
            mDate = getIntent().getStringExtra("end_time");
            ArrayList<String> photo = getIntent().getStringArrayListExtra("photo");
            // Each server photo path is wrapped in LocalMedia so the grid can show it next to new
            // picks. The photo extra must be present, or size() is called on null.
            for (int i = 0; i < photo.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(photo.get(i));
                selectList.add(media);
            }
            // old_list begins as a copy of the same paths, so its indexes match selectList's at
            // the start.
            old_list.addAll(photo);
            mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                    GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            // The adapter gets both lists so it can tell server images apart from new ones.
            mAdapter.setList(selectList, old_list);
            mAdapter.setSelectMax(maxSelectNum);
            mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position, int type) {
                    // If type is below the number of kept server images, the item is removed at
                    // the same position from both lists to keep them aligned. Otherwise it is
                    // removed only from selectList. For example, with two server images, a delete
                    // with type 1 removes index 1 from both lists.
                    if (type < old_list.size()) {
                        selectList.remove(position);
                        old_list.remove(position);
                        mAdapter.notifyItemRangeChanged(position, old_list.size());
                    } else {
                        selectList.remove(position);
                        mAdapter.notifyItemRangeChanged(position, selectList.size());
                    }
                    mAdapter.notifyItemRemoved(position);
                }
            });
            mEtTaskName.setText(title);
            mEtRemark.setText(content);
            // Level runs from 1 to 3 and picks a label by index; for example "2" becomes index 1,
            // "紧急". A non-numeric level or one outside 1..3 throws.
            mTvUrgency.setText(new String[]{"普通", "紧急", "非常紧急"}[Integer.parseInt(mLevel) - 1]);
            mTvEndTime.setText(mDate);
            // Members come as a JSON array; the screen shows only their count.
            List<GroupDetialMemberEntity> list = JSONObject.parseArray(users, GroupDetialMemberEntity.class);
            mTvDoingMan.setText("" + list.size());
            if (list.size() >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    // For ids 5, 7, 9 the first pass gives "5", and the second pass appends the
                    // rest, giving "5,7,9"; names follows in the same order.
                    if (mIDs == null) {
                        mIDs = list.get(0).getUser_id();
                        names = list.get(0).getName();
                    } else {
                        // shares the outer counter, so the remaining ids are appended only once
                        for (i = 1; i < list.size(); i++) {
                            mIDs = mIDs + "," + list.get(i).getUser_id();
                            names = names + "," + list.get(i).getName();
                        }
                    }
                }
            }
        }
    }

    /**
     * End time from the intent. It is shown as-is, and submit later reads it back from the text
     * view.
     */
    private String mDate;
    /**
     * Member names, comma-joined in the same order as mIDs.
     */
    private String names;

    @OnClick({R.id.ll_member, R.id.rl_back, R.id.rl_time, R.id.tv_delete, R.id.rl_right, R.id.rl_urgency})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_member:
                Intent intent = new Intent(this, SelectMemberActivity.class);
                // Passing the current choice lets the picker start from it; the result comes back
                // to onActivityResult under SELECT_MEMBER.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.rl_time:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Month and hours are zero-padded, but the day is not: the fifth of a
                        // month is written as "5", not "05".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.tv_delete:
                deleteTask();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;

            case R.id.rl_urgency:
                showUrgencyDialog();
                break;
        }
    }

    /**
     * Empty until set from the intent or the urgency dialog; sent as the level parameter.
     */
    private String mLevel = "";

    private void submit() {
        // The urgency text is checked only for emptiness; the value sent comes from mLevel.
        String taskName = mEtTaskName.getText().toString().trim();
        String taskDescribe = mEtRemark.getText().toString().trim();
        String urgency = mTvUrgency.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        // The checks run in order, and the first empty field shows a toast and returns before any
        // dialog or request starts.
        if (TextUtils.isEmpty(taskName)) {
            Toast.makeText(this, "请输入任务名字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(urgency)) {
            Toast.makeText(this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(taskDescribe)) {
            Toast.makeText(this, "请输入任务描述", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(endtime)) {
            Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each kept server path is followed by '#'. For example, paths a and b give "a#b#", and an
        // empty list gives "".
        String old_img = "";
        for (int i = 0; i < old_list.size(); i++) {
            old_img = old_img + old_list.get(i) + "#";
        }
        // The wait dialog is dismissed in both the error and the response callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("title", taskName);
        params.put("content", taskDescribe);
        params.put("users", mIDs);
        params.put("end_time", endtime);
        params.put("level", mLevel);
        params.put("old_img",old_img);
        params.put("task_id", mTask_id);
        PostFormBuilder build = OkHttpUtils.post();
        // Clearing first stops files from an earlier submit being uploaded again.
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            // Only paths containing "storage" are uploaded as new files; server images travel as
            // names in old_img instead.
            if (localMedia.getPath().contains("storage")) {
                File file = new File(localMedia.getPath());
                files.add(file);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            // Parts are named photo1, photo2, and so on, in selectList order among the local files
            // only.
            build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        build.url("http://app.example/apis/user-task01/task-modify")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The code is compared with a string resource. Any other code shows
                            // the server's message, and a parse failure shows server_error.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The same "task_create" event is posted after an edit and after a
                                // delete.
                                EventBus.getDefault().post("task_create");
                                finish();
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

    private void deleteTask() {
        showWaitDialog("", false, null);
        // Delete is a GET request carrying only task_id.
        OkHttpUtils
                .get()
                .url("http://app.example/apis/user-task01/delete-task")
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(ModifyTaskActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // This handler compares against the literal "200". The message toast
                            // runs on both paths, including right after finish() on success.
                            if ("200".equals(code)) {
                                EventBus.getDefault().post("task_create");
                                finish();
                            }
                            ToastUtil.showToast(ModifyTaskActivity.this, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ModifyTaskActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void showUrgencyDialog() {
        // The dialog is shown before its window attributes change, so it sits at the bottom at
        // full device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        final String[] urgencyArr = new String[]{"普通", "紧急", "非常紧急"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, urgencyArr));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvUrgency.setText(urgencyArr[position]);
                // List positions 0 to 2 map to levels "1" to "3"; for example, picking "非常紧急" at
                // position 2 stores "3".
                mLevel = (position + 1) + "";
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
     * Server image paths still kept. Only a delete in the grid shrinks it, and a picker result
     * leaves it unchanged.
     */
    private List<String> old_list = new ArrayList<>();
    /**
     * Request codes handled in onActivityResult: 111 for the member picker and CHOOSE_REQUEST for
     * the image picker.
     */
    private static final int SELECT_MEMBER = 111;
    /**
     * Comma-separated user ids, or null until the intent or the picker supplies them.
     */
    private String mIDs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, leave the state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:
                    mIDs = data.getStringExtra("IDs");
                    names = data.getStringExtra("names");
                    // The shown count comes from splitting the ids; for example, "5,7,9" gives 3.
                    String[] id = mIDs.split(",");
                    mTvDoingMan.setText("" + id.length);
                    break;

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * The picker is seeded with the current selection and capped at maxSelectNum (3).
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with the camera and GIFs allowed; the result
            // comes back as CHOOSE_REQUEST.
            PictureSelector.create(ModifyTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
