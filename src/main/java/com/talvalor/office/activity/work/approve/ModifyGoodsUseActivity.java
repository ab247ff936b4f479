/*
 * Edits an existing goods-use request. Edits a goods-use request that already exists. initView
 * reads the "result" JSON extra and fills the form, the goods rows (mlist) and the photo grid. In
 * the grid, selectList holds everything shown and old_list holds the image paths already on the
 * server. The user can add or delete rows, choose an approval flow in ApprovalProcessActivity, and
 * pick photos with PictureSelector; both choices come back through onActivityResult. submit checks
 * the form and posts one multipart form that carries the JSON rows, the remaining server paths and
 * the new local files. ModifyGoodsUseAdapter writes typed text back into mlist through
 * saveEditData and saveEditData1.
 */
package com.talvalor.office.activity.work.approve;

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
import com.talvalor.office.activity.work.office.apply.GoodsUseRecordActivity;
import com.talvalor.office.adapter.ModifyGoodsUseAdapter;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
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

/**
 * 物品领用-编辑
 */

public class ModifyGoodsUseActivity extends BaseActivity {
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

    /**
     * Company and user ids come from SharedPutils in onCreate; mItem_id identifies the request
     * being edited and is sent back as item_id.
     */
    private String mCompany_id;
    private String mUserID;
    private String mItem_id;

    //选择照片或者视频
    private int maxSelectNum = 3;

    /**
     * The photo grid adapter is created only when the result extra is present.
     */
    private ModifyGridImageAdapter mAdapter;
    /**
     * Server images come first because initView adds them before anything else. The whole field is
     * replaced by the picker's list when a selection returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * An empty value means no flow is chosen, and submit refuses to send in that case.
     */
    private String node_name_id="";//审批流程id
    private static final int SELECT_APPROVE_FLOW = 111;
    /**
     * Sent as "type" to ApprovalProcessActivity so it lists flows for this kind of request.
     */
    private String mType="23";//审批类型

    private ModifyGoodsUseAdapter mGoodsUseAdapter;
    /**
     * This list is shared with mGoodsUseAdapter: rows are added or removed here, and field text is
     * stored through the saveEditData methods.
     */
    private List<GoodsUseEntity> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();

    }

    private List<File> files = new ArrayList<>();
    /**
     * Server image paths still kept. Deleting an image in the grid removes it here, and submit
     * joins what is left into str_img.
     */
    private List<String> old_list = new ArrayList<>();

    private void initView() {
        mTvTitle.setText("编辑物品领用申请");
        mTvRight.setText("领用记录");
        mRlRight.setVisibility(View.VISIBLE);

        // Without this extra nothing is parsed and neither adapter is created.
        String result = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        if (result != null) {
            JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
            String remark = object.getString("remark");
            String article_use = object.getString("article_use");
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String json = object.getString("article_img");
            List<String> imgstringlist = JSON.parseArray(json, String.class);
            String json2 = object.getString("article_content");
            List<GoodsUseEntity> articleContent = JSON.parseArray(json2, GoodsUseEntity.class);

            if (imgstringlist == null) {
                imgstringlist = new ArrayList<>();
            }
            // The photo grid adapter is created even when article_img is empty or missing.
            if (imgstringlist != null) {
                // Each server path is wrapped in a LocalMedia so the grid can show remote and
                // local images from one list.
                for (int i = 0; i < imgstringlist.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgstringlist.get(i));
                    selectList.add(localMedia);
                }

                old_list.addAll(imgstringlist);
                mTvApprovalFlow.setText(node_name);

                mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                mRvPhoto.setLayoutManager(manager);
                mRvPhoto.setAdapter(mAdapter);
                mAdapter.setList(selectList, old_list);
                mAdapter.setSelectMax(maxSelectNum);
                mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int p, int netpostion) {
                        // An index below old_list's size is treated as a server image and removed
                        // from both lists at the same position p. Example: with 2 server images
                        // and 1 new image, netpostion 1 removes from both lists, while netpostion
                        // 2 removes only from selectList.
                        if (netpostion < old_list.size()) {
                            selectList.remove(p);
                            old_list.remove(p);
                            mAdapter.notifyItemRangeChanged(p, old_list.size());
                        } else {
                            selectList.remove(p);
                            mAdapter.notifyItemRangeChanged(p, selectList.size());
                        }
                        // Range-changed notifications are sent first so the positions after p
                        // rebind, then the removal at p is animated.
                        mAdapter.notifyItemRemoved(p);
                    }
                });
            }
            mEtGoodsRemark.setText(remark);

            mlist.addAll(articleContent);
            mGoodsUseAdapter = new ModifyGoodsUseAdapter(this, mlist);
            mLvGoodsUse.setAdapter(mGoodsUseAdapter);
            mGoodsUseAdapter.setOnDeleteItemListener(new ModifyGoodsUseAdapter.onDeleteItemListener() {
                @Override
                public void deleteItemListener(int position) {
                    // Deleting a row changes every later position, so the whole list is refreshed.
                    mlist.remove(position);
                    mGoodsUseAdapter.notifyDataSetChanged();
                }
            });

            mEtGoodsName.setText(article_use);

        }

    }

    /**
     * Opens the picker with the current selection preselected. The result arrives in
     * onActivityResult under request code CHOOSE_REQUEST.
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        // The current selectList is passed in as the preselection, so the picker's result is the
        // complete new list, not only the additions.
        @Override
        public void onAddPicClick() {
            //先开启相册
            PictureSelector.create(ModifyGoodsUseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)//多选
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Views are told apart by id. The generated ViewBinder attaches this method to the same five
     * ids.
     */
    @OnClick({R.id.tv_commit, R.id.rl_back, R.id.ll_select_way, R.id.rl_right, R.id.ll_add_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                submit();
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(ModifyGoodsUseActivity.this, GoodsUseRecordActivity.class);
                // Opens the record list with type "0".
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.ll_select_way://审批流程选择
                Intent intent1 = new Intent(this, ApprovalProcessActivity.class);
                intent1.putExtra("type", mType);
                // The chosen flow comes back under SELECT_APPROVE_FLOW in onActivityResult.
                startActivityForResult(intent1, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_add_goods:
                // Adds a blank row. submit rejects it until its name, quantity and units are all
                // filled in.
                GoodsUseEntity beanAdd = new GoodsUseEntity();
                mlist.add(beanAdd);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Order of checks: every row must be complete, then a flow must be chosen, then the usage
        // text must be filled in. The first failure shows a toast and returns before anything is
        // sent. An empty mlist passes the row check.
        String use = mEtGoodsName.getText().toString().trim();
        String remark = mEtGoodsRemark.getText().toString().trim();
        String s = JSON.toJSONString(mlist);//编辑物品
        for (int i = 0; i < mlist.size(); i++) {
            String name = mlist.get(i).getName();
            String num = mlist.get(i).getNum();
            String units = mlist.get(i).getUnits();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(units)) {
                Toast.makeText(ModifyGoodsUseActivity.this, "物品领用明细不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(use)) {
            Toast.makeText(ModifyGoodsUseActivity.this, "请输入物品用途", Toast.LENGTH_SHORT).show();
            return;
        }
        String str_img = "";
        // Every path is followed by '#', so ["a","b"] becomes "a#b#" and an empty old_list sends
        // "".
        for (int i = 0; i < old_list.size(); i++) {
            str_img += old_list.get(i) + "#";
        }
        // The wait dialog is opened only after validation passes, and both network callbacks close
        // it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("article_content", s);
        params.put("article_use", use);
        params.put("remark", remark);
        params.put("item_id", mItem_id);
        params.put("str_img", str_img);
        PostFormBuilder lj = OkHttpUtils.post();

        // files is cleared first so a repeated submit does not attach the same files twice.
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            // Only paths that contain "storage" are uploaded as files; server paths travel in
            // str_img instead.
            if (media.getPath().contains("storage")) {
                File file = new File(media.getPath());
                files.add(file);
            }
        }
        // Parts are numbered from 1: the first file is sent as field "img1" with file name
        // "image1".
        for (int i = 0; i < files.size(); i++) {
            //加入文件
            lj.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));
        }
        lj.url("http://app.example/apis/office-supplies/update-receive")
                .params(params).build()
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
                            // A response that is not JSON, or has no code, fails here and falls
                            // through to the server_error toast.
                            String code = com.alibaba.fastjson.JSONObject.parseObject(response).getString("code");
                            String message = com.alibaba.fastjson.JSONObject.parseObject(response).getString("message");
                            //提交成功
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 退出编辑
     */
    private void leave() {
        // Button 1 ("确定") closes the screen. Button 0, or cancelling the dialog, only closes the
        // dialog and keeps the edits.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object context) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object context) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same confirmation as the title bar's back
        // button.
        leave();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                }
                break;
            case SELECT_APPROVE_FLOW:  //选择审批流程
                if (resultCode == RESULT_OK) {
                    // Stores the chosen flow id for submit and shows the flow's name.
                    node_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                }
                break;
        }
    }

    /**
     * 编辑物品名称
     */
    public void saveEditData(int postion, String editText) {
        try {
            mlist.get((postion - 1) / 10).setName(editText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑数量和单位
     */
    public void saveEditData1(int postion, String type, String editText) {
        try {
            if ("2".equals(type)) {
                mlist.get((postion - 2) / 10).setNum(editText);
            } else if ("3".equals(type)) {
                mlist.get((postion - 3) / 10).setUnits(editText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
