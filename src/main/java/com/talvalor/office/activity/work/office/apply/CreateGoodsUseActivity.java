/*
 * Collects a goods-use request: a purpose, a list of item rows, an optional remark, up to three
 * photos and a chosen approval flow. onCreate reads the company and user ids from preferences,
 * binds the views, then initView wires the row list adapter and the photo grid. The shared state
 * is mlist, which the row adapter edits through saveEditData and saveEditData1, together with
 * selectList, filled by the picture picker, and node_name_id, returned from
 * ApprovalProcessActivity. submit checks the rows, the flow and the purpose, in that order, then
 * posts all fields and photo files as one multipart form. On a success code it broadcasts "finish"
 * and closes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.CreateGoodsUseAdapter;
import com.talvalor.office.adapter.GridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsUseEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateGoodsUseActivity extends BaseActivity {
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
    @Bind(R.id.et_goods_name)
    EditText mEtGoodsName;
    @Bind(R.id.lv_goods_use)
    mListView mLvGoodsUse;
    @Bind(R.id.ll_add_goods)
    LinearLayout mLlAddGoods;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    private String mCompany_id;
    private String mUserID;
    private CreateGoodsUseAdapter mGoodsUseAdapter;
    /**
     * Request code that onActivityResult matches to read the chosen approval flow.
     */
    private static final int SELECT_APPROVE_FLOW = 111;
    /**
     * Caps both the picker's selection count and the number of slots the photo grid offers.
     */
    private int maxSelectNum = 3;
    /**
     * Replaced by a new list on each picker result, so the grid adapter must be given the new
     * reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapter;
    /**
     * Stays empty until an approval flow is chosen; submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Sent as the "type" extra when opening the approval-flow screen.
     */
    private String mType = "23";
    /**
     * Each GoodsUseEntity is one item row; its name, num and units are filled in through the row
     * adapter's callbacks.
     */
    private List<GoodsUseEntity> mlist = new ArrayList<>();

    /**
     * Rebuilt from selectList on every submit.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建物品领用申请");
        mTvRight.setText("领用记录");
        mRlRight.setVisibility(View.VISIBLE);
        // Seeds one blank row so the form opens with an item ready to fill in.
        mlist.add(new GoodsUseEntity());
        mGoodsUseAdapter = new CreateGoodsUseAdapter(CreateGoodsUseActivity.this, mlist);
        mGoodsUseAdapter.setOnDeleteItemListener(new CreateGoodsUseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // Rows are removed by adapter position; if every row is deleted, the row check in
                // submit has nothing to reject and an empty JSON array is sent.
                mlist.remove(position);
                mGoodsUseAdapter.notifyDataSetChanged();
            }
        });
        mLvGoodsUse.setAdapter(mGoodsUseAdapter);
        //上传图片
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // Both the grid and this activity now refer to the same list until onActivityResult swaps
        // in a new one.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get below against a tap arriving while no media is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The mapped type picks the preview: 1 for image, 2 for video, 3 for audio.
                    // Any other value opens nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The ids here match the five views that the binder gives listeners.
     */
    @OnClick({R.id.tv_commit, R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_add_goods})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_commit:
                submit();
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                intent = new Intent(CreateGoodsUseActivity.this, GoodsUseRecordActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.ll_select_way:
                intent = new Intent(CreateGoodsUseActivity.this, ApprovalProcessActivity.class);
                intent.putExtra("type", mType);
                // The chosen flow comes back in onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_add_goods:
                // Appends a blank row; it is filled in later through saveEditData and
                // saveEditData1.
                GoodsUseEntity bean = new GoodsUseEntity();
                mlist.add(bean);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * The first failing check shows a toast and stops. Rows are checked before the approval flow,
     * and the flow before the purpose. The remark may be empty.
     */
    private void submit() {
        String use = mEtGoodsName.getText().toString().trim();
        String remark = mEtGoodsRemark.getText().toString().trim();
        // Serialized before the checks; the checks only read mlist, so the JSON matches what they
        // validate.
        String goods = JSON.toJSONString(mlist);
        //处理listview
        for (int i = 0; i < mlist.size(); i++) {
            String name = mlist.get(i).getName();
            String num = mlist.get(i).getNum();
            String units = mlist.get(i).getUnits();
            // A row with name "pen", num "2" and empty units is rejected, and nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(units)) {
                Toast.makeText(CreateGoodsUseActivity.this, "物品领用明细不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(use)) {
            Toast.makeText(CreateGoodsUseActivity.this, "请输入物品用途", Toast.LENGTH_SHORT).show();
        } else {
            // The wait dialog is dismissed in both onError and onResponse.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("article_content", goods);
            params.put("article_use", use);
            params.put("remark", remark);
            PostFormBuilder build = OkHttpUtils.post();
            // Clearing first keeps a repeated submit, for example after a network error, from
            // attaching the same photos twice.
            files.clear();
            for (LocalMedia media : selectList) {
                File file = new File(media.getPath());
                files.add(file);
            }
            for (int i = 0; i < files.size(); i++) {
                // Form parts are numbered from 1: with two photos the parts are img1/image1 and
                // img2/image2.
                build.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));
            }
            build.url("http://api.example/apis/office-supplies/receive")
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
                                // Any exception here, such as a body that is not JSON, lands in
                                // the catch and shows the server-error toast.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // The code is compared with the SUCCESS_CODE string resource. The
                                // server's message toast is shown whether or not it matched.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    // Broadcasts the plain string "finish" on the default EventBus
                                    // before this screen closes.
                                    EventBus.getDefault().post("finish");
                                    CreateGoodsUseActivity.this.finish();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });

        }
    }

    private void leave() {
        // Button index 0 is "取消" (cancel) and index 1 is "确定" (confirm); only index 1 closes the
        // screen.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 1:
                        finish();
                        break;
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }


    //保存物品名称
    public void saveEditData(int position, String str) {
        // Integer division turns an adapter position into a row index: any position from 21 to 30
        // maps to row 2. An out-of-range row throws, and the exception is caught and printed, so
        // the edit is dropped.
        try {
            mlist.get((position - 1) / 10).setName(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type "2" sets the quantity from (position-2)/10, so position 12 maps to row 1. Type "3" sets
     * the units from (position-3)/10. Any other type changes nothing.
     */
    public void saveEditData1(int position, String type, String str) {
        try {
            if ("2".equals(type)) {
                mlist.get((position - 2) / 10).setNum(str);
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 10).setUnits(str);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same exit confirmation as the header back button.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or flow screen leaves the current photos and flow unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                case SELECT_APPROVE_FLOW:
                    // The id is kept for submit; the readable name is shown on the form.
                    node_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
            }
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initView hands
     * it to GridImageAdapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList preselects the current photos, so reopening the picker edits the
            // selection rather than adding to it. The result returns as CHOOSE_REQUEST.
            PictureSelector.create(CreateGoodsUseActivity.this)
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
