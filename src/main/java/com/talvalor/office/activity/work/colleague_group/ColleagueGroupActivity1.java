/*
 * Shows the coworker-circle feed of one group in a LoadMoreListView, with swipe-to-refresh, a
 * cover image in the list header and a comment bar that slides in at the bottom. At startup the
 * cached feed and cached cover from ACache are shown first. When a network is available, the
 * activity also fetches the cover, resolves the group id by name and then loads page 1, which
 * replaces the cached rows. Paging state lives in the shared fields page and group_id, and
 * loadData is the single place that clears, appends and caches list data. Adapter callbacks route
 * to posting, forwarding, task creation, commenting and image preview, and a cover change runs
 * camera or gallery, then crop, then save to file, then upload. Almost every action first calls
 * hide() to collapse the comment bar and keyboard.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.adapter.ColleagueGroupAdapter1;
import com.talvalor.office.adapter.GroupSelectRangeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.ACache;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.colleagueView.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：同事圈群界面（群聊）
 */

public class ColleagueGroupActivity1 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListView.OnHeardClickListener, LoadMoreListView.OnRefreshListener, ColleagueGroupAdapter1.OnFunctionClickListener, ColleagueGroupAdapter1.ToActivityClickListener {
    //发布说说
    private static final int REQUEST_SEND_TALK = 110;
    //分享说说
    private static final int REQUEST_FORWARD_SEND_TALK = 111;
    private SwipeRefreshLayout mSrl_refresh;
    private LoadMoreListView mLv_talk;
    private RelativeLayout mLl_goback;
    private RelativeLayout mRl_right;
    private TextView mTv_right;
    private ImageView mIv_write;
    private String mName;
    private String mCompID;
    private String mUserID;
    private int mScreenWidth;
    private File file;
    private LinearLayout mRl_bottom;
    /**
     * The adapter is built over the same mList instance, so every change to mList must be followed
     * by notifyDataSetChanged for the rows to update.
     */
    private ColleagueGroupAdapter1 mAdapter;
    private String mAdd_type;
    /**
     * Backing rows shared with the adapter; loadData clears it when page 1 arrives and appends
     * every later page, and showColleagueGroupList appends cached rows without clearing.
     */
    private ArrayList<ColleagueGroupEntity.ResultBean> mList = new ArrayList<>();
    /**
     * Raw cached JSON written on a worker thread in showColleagueGroupList and read on the main
     * thread after the handler message arrives.
     */
    private String mColleague_group_result;
    private ACache mACache;
    /**
     * Group whose feed is shown; it stays 0 until getGroupId or a pick in the range dialog sets
     * it, and refresh, load-more and posting all send whatever value it holds.
     */
    private int group_id;
    private EditText mEt_sendmessage;
    private Button mBtn_send;
    private LinearLayout mLl_main;
    /**
     * Comment container of the row being replied to; commentClick sets it before actionpopuwindows
     * reads its screen position.
     */
    private View itemView;
    private View mLine01;
    /**
     * Replaced wholesale by each successful SelectSendRange response, and read only by
     * dialogSelect.
     */
    List<MyGroupListEntity> mGroupLis=new ArrayList<>();
    /**
     * Relative cover path written by the worker thread in show(), then read by that method's
     * handler on the main thread.
     */
    private String img_head;
    /**
     * Full display size in pixels, used only as the bounds the draggable write button may not
     * leave.
     */
    private int winWidth;
    private int winHeight;
    private String mUserName;
    /**
     * Reused by both image-preview callbacks, which clear it before filling it.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    /**
     * Directory for the cropped cover; it ends with a slash because saveBitmapToFile joins it to
     * the file name by plain concatenation.
     */
    public static final String imagepath = Environment.getExternalStorageDirectory().getPath() + "/workapp/cache/";
    /**
     * Last page requested: onLoadingMore increments it before loading, a failed load with page > 1
     * decrements it, and a page-1 success resets it to 1. For example, at page 2 a load-more sets
     * 3, and a network error puts it back to 2.
     */
    int  page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // User and company ids are read before initEvent because the adapter constructor and every
        // request use them, and the window metrics must be set before the write button can be
        // dragged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_group);
        // Used later to stretch the camera option in the cover dialog to full screen width.
        mScreenWidth = MathUtil.getPhonePX(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        mACache = ACache.get(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        winWidth = outMetrics.widthPixels;
        winHeight = outMetrics.heightPixels;
        initView();
        initEvent();
    }

    /**
     * Only looks up views; initEvent relies on every one of these fields being non-null when it
     * attaches listeners.
     */
    private void initView() {
        doTitle();
        mSrl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mLv_talk = (LoadMoreListView) findViewById(R.id.lv_talk);
        mIv_write = (ImageView) findViewById(R.id.write);
        mLine01 = findViewById(R.id.line01);
        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mLl_main = (LinearLayout) findViewById(R.id.ll_main);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);
    }

    /**
     * Sets up the header bar and makes the right-hand button visible; onClick opens the group
     * management screen from it.
     */
    private void doTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("同事圈");
        //返回
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        //管理
        mRl_right = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        mRl_right.setVisibility(View.VISIBLE);
        mTv_right.setText("管理");
    }

    /**
     * Wires the adapter and listeners, then starts data loading. The activity is the listener for
     * both the swipe layout and the list's own refresh, and both go to the same onRefresh.
     */
    private void initEvent() {
        mAdapter = new ColleagueGroupAdapter1( ColleagueGroupActivity1.this, mList, mUserID,mCompID);
        mLv_talk.setAdapter(mAdapter);
        mLv_talk.setOnRefreshListener(this);
        mSrl_refresh.setOnRefreshListener(this);
        // Touching the main layout or the refresh layout collapses the comment bar; the listener
        // returns false, so scrolling and clicks still go through.
        mLl_main.setOnTouchListener(listener);
        mSrl_refresh.setOnTouchListener(listener);
        mLl_goback.setOnClickListener(this);
        mRl_right.setOnClickListener(this);
        mIv_write.setOnClickListener(this);
        // The write icon has both a click and a drag listener; after a drag, the drag listener
        // returns true on release so that the click does not fire.
        mIv_write.setOnTouchListener(new MyOnTouchListener());
        mLv_talk.setHeardClickListener(this);
        //点击事件
        mAdapter.setOnFunctionClickListener(this);
        mAdapter.setToActivityClickListener(this);
        //是否有网络
        if (isNetworkAvailable(this)) {
            //获取封面
            loadHead();
        } else {
            //读取缓存文件
            show();
        }

        //是否有网络
        if (isNetworkAvailable(this)) {
            // The cached list is shown in both branches; when online, getGroupId then triggers
            // loadData for page 1, whose success clears mList and replaces the cached rows.
            showColleagueGroupList();
            //群ID
            getGroupId();
        } else {
            showColleagueGroupList();
        }
    }

    /**
     * 拿到封面图片
     */
    private void show() {
        // The Handler is created on the main thread, so handleMessage may touch views while the
        // cache read runs on the worker thread below.
        final Handler mhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    if (img_head != null) {
                        // The cache holds a path relative to the image server, so it is prefixed
                        // before being handed to the list header.
                        mLv_talk.setNetImage("http://server.example/"+img_head);
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                img_head = mACache.getAsString("img_head");
                Message m = new Message();
                m.what = 1;
                mhandler .sendMessage(m);
            }
        }).start();
    }

    /**
     * 获取封面图片
     */
    private void loadHead() {
        // Fetches the cover path under a wait dialog; on a success code it caches the path and
        // shows the image, and any other code only closes the dialog.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/get-cover-pic";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String result = JSONObject.parseObject(s).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The entry lives 60*60*12 = 43200 seconds (12 hours), so offline
                                // starts within that window can still show the cover.
                                mACache.put("img_head",result, 60 * 60 * 12);
                                mLv_talk.setNetImage("http://server.example/" + result);
                                // Also stops both refresh indicators, since a pull-down may be in
                                // progress when this response arrives.
                                mSrl_refresh.setRefreshing(false);
                                mLv_talk.loadMoreComplete();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }
                });
    }

    /**
     * 读取同事圈群列表
     */
    private void loadData(int group_id,final int page) {
        // The parameter page shadows the field, so the callbacks compare the requested page while
        // ColleagueGroupActivity1.this.page updates the shared counter.
        OkHttpUtils.get().url("http://server.example/apis/circle/circle-group-list")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("group_id", group_id + "")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(ColleagueGroupActivity1.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        // Rolls the counter back so that the next load-more asks for the same page
                        // again; page 1 has nothing to roll back.
                        if (page > 1) {
                            ColleagueGroupActivity1.this.page--;
                        }
                        // Re-enables the list that getGroupId or a group pick disabled while page
                        // 1 was loading.
                        mLv_talk.setEnabled(true);
                        mSrl_refresh.setRefreshing(false);
                        mLv_talk.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String results = JSONObject.parseObject(s).getString("result");
                            // The result field must be a JSON array of feed items; an object or a
                            // malformed body throws into the catch below.
                            List<ColleagueGroupEntity.ResultBean> result = JSON.parseArray(results, ColleagueGroupEntity.ResultBean.class);
                            // Only page 1 is cached, so offline starts show the first page of the
                            // most recently loaded group.
                            if (page == 1) {
                                mACache.put("colleague_group_result", results, 60 * 60 * 12);
                                mList.clear();
                                ColleagueGroupActivity1.this.page = 1;
                            }
                            mLv_talk.setEnabled(true);
                            // Later pages are appended after the rows already shown.
                            mList.addAll(result);
                            mAdapter.notifyDataSetChanged();
                            mSrl_refresh.setRefreshing(false);
                            mLv_talk.loadMoreComplete();
                        } catch (Exception e) {
                            Toast.makeText(ColleagueGroupActivity1.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取群ID
     */
    private void getGroupId() {
        // Looks up the group id by a fixed group name, stores the id and add_type, and then loads
        // page 1 of that group. add_type is later passed on to SendTalkActivity.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/name-by-id";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "公司");
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String result = JSONObject.parseObject(s).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                JSONObject object = JSONObject.parseObject(result);
                                String id = object.getString("id");
                                // A non-numeric id makes parseInt throw, which the catch reports
                                // as a server error before any load starts.
                                group_id = Integer.parseInt(id);
                                mAdd_type = object.getString("add_type");
                                // The list is disabled until loadData's callback re-enables it,
                                // which prevents interaction during the first load.
                                mLv_talk.setEnabled(false);
                                loadData(Integer.parseInt(id),1);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }
                });
    }


    /**
     * Shared by the swipe layout and the list's pull refresh; offline, it only stops the spinner,
     * and online it reloads page 1 of the current group_id.
     */
    @Override
    public void onRefresh() {
        //是否有网络
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            mSrl_refresh.setRefreshing(false);
        } else {
            loadData(group_id,1);
        }
    }

    /**
     * Collapses the comment bar on any touch; it returns false, so the touched view still handles
     * the event.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();
            return false;
        }
    };

    /**
     * Hides the bar and keyboard so the input method is not left showing after the window goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hide();
    }

    @Override
    public void onClick(View v) {
        // The back button hides the keyboard before finishing, the right button opens group
        // management, and the write button opens the post composer.
        switch (v.getId()) {
            case R.id.rl_back:
                hide();
                finish();
                break;
            case R.id.rl_right:
                //跳转到群管理页面
                startActivity(new Intent(ColleagueGroupActivity1.this, ColleagueGroupManageActivity.class));
                hide();
                break;
            case R.id.write:
                //跳转发布同事说的界面
                Intent intent = new Intent(ColleagueGroupActivity1.this, SendTalkActivity.class);
                hide();
                // group_id is sent as a string; a RESULT_OK from the composer comes back as
                // REQUEST_SEND_TALK and reloads page 1.
                intent.putExtra("group_id", group_id + "");
                intent.putExtra("add_type", mAdd_type);
                startActivityForResult(intent, REQUEST_SEND_TALK);
                break;
        }
    }

    /**
     * 选择发送范围
     */
    @Override
    public void setSelectClickListener() {
        // Adapter callback: it fetches the user's groups first, and the picker dialog opens only
        // after that request succeeds.
        hide();
        SelectSendRange();
    }

    /**
     * 更换封面
     */
    @Override
    public void setHeardClickListener() {
        // Header tap: it opens the bottom sheet that chooses camera or gallery for a new cover.
        hide();
        dialog();
    }

    /**
     * Lists mGroupLis in a dialog. With more than 9 groups, the list is capped at 9 rows of 45dp;
     * for example, 12 groups give a height of 9 × 45dp = 405dp, and the rest scroll.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this,
                R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (mGroupLis.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        final GroupSelectRangeAdapter adapter = new GroupSelectRangeAdapter(mGroupLis, ColleagueGroupActivity1.this);
        lv.setAdapter(adapter);
        adapter.setOnRangeClickListener(new GroupSelectRangeAdapter.OnRangeClickListener() {
            @Override
            public void rangeClickListener(int groupId, String group_name, String is_admin, String name) {
                // Switches the feed to the picked group and reloads from page 1, with the list
                // disabled until the response arrives.
                group_id=groupId;
                mName = name;
                dialog.cancel();
                mLv_talk.setEnabled(false);
                loadData(group_id,1);
            }
        });
    }

    /**
     * 读取缓存数据到列表
     */
    private void showColleagueGroupList() {
        // Reads the cached first page off the main thread and appends it to mList without clearing
        // it. If nothing is cached, mColleague_group_result is null and the list is left
        // unchanged.
        final Handler mhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    if (mColleague_group_result != null) {
                        List<ColleagueGroupEntity.ResultBean> result = JSON.parseArray(mColleague_group_result, ColleagueGroupEntity.ResultBean.class);
                        mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                mColleague_group_result = mACache.getAsString("colleague_group_result");
                Message m = new Message();
                m.what = 1;
                mhandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * 选择发送范围
     */
    private void SelectSendRange(){
        // Requests page 1 of the user's groups with an empty name filter; on success it replaces
        // mGroupLis and opens dialogSelect.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/my-group-list";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "");
        params.put("page", 1+"");
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(s).getString("result");
                                mGroupLis = JSON.parseArray(result, MyGroupListEntity.class);
                                dialogSelect();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }
                });
    }

    private void dialog() {
        // The window is configured after show(), so the bottom gravity, the full device width and
        // the custom layout apply to the window the dialog has created.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();

        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; // 紧贴底部
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_img_photo);

        TextView Txt02 = (TextView) window.findViewById(R.id.tv_1);
        TextView Txt03 = (TextView) window.findViewById(R.id.tv_2);
        ViewGroup.LayoutParams para = null;
        para = Txt02.getLayoutParams();
        // 设定宽度为屏幕宽度
        para.width = mScreenWidth;
        Txt02.setLayoutParams(para);
        //照相
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //拍照
                Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //下面这句指定调用相机拍照后的照片存储的路径
                String imagePath = Environment.getExternalStorageDirectory() + "";
                File file = new File(imagePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Uri imageUri = Uri.fromFile(new File(imagePath, "image.png"));
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intentcamera, 300);
                dialog.cancel();
            }
        });
        Txt03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //从相册选取照片
                Intent intentphoto = new Intent(Intent.ACTION_PICK);
                intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
                startActivityForResult(intentphoto, 301);
                dialog.cancel();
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
        // Every non-OK result returns here, so the RESULT_OK checks inside the cases below always
        // hold.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEND_TALK:
                //刷新列表
                loadData(group_id,1);
                mAdapter.notifyDataSetChanged();
                mLv_talk.setSelection(0);
                break;
            // The forward screen and both detail screens share this request code, so an OK result
            // from any of them reloads page 1.
            case REQUEST_FORWARD_SEND_TALK:
                loadData(group_id,1);
                break;
            // Camera (300) and gallery (301) results both go on to cropPhoto, whose result comes
            // back as 302.
            case 300:
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/image.png");
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 301:
                if (resultCode == RESULT_OK && data != null) {
                    Uri photodata = data.getData();
                    cropPhoto(photodata);
                }
                break;
            // The crop returns the bitmap in the "data" extra because cropPhoto sets return-data.
            // It is saved under imagepath, shown in the header at once, and then uploaded by
            // ChangeBG, which reads the file field set here.
            case 302:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        String path = saveBitmapToFile(imagepath, "image.png", bitmap);
                        file = new File(path);
                        mLv_talk.setHeadImageBitMap(bitmap);
                        ChangeBG();
                    }
                }
                break;
        }
    }

    /**
     * Creates the directory and the file when missing, writes the bitmap as JPEG at quality 100
     * into the given file name, and returns the path. IO errors are only printed, and the path is
     * returned either way.
     */
    public String saveBitmapToFile(String path, String fileName, Bitmap bitmap) {
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        File targetFile = new File(path + fileName);

        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return targetFile.getPath();
    }

    //裁剪图片
    public void cropPhoto(Uri uri) {
        // Sends the image to the system crop action with a square 1:1 frame and a 350x350 output.
        // return-data makes the cropped bitmap come back in the result extras under request 302.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/png");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置要裁剪的宽高
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 302);
    }

    /**
     * 更换背景
     */
    private void ChangeBG() {
        // Posts the cover as a multipart field named coverPic together with the user and company
        // ids; the file field must already point at the saved crop. The server's message is
        // toasted whatever the code.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/change-cover-pic";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        OkHttpUtils.post().url(url).addFile("coverPic", "image", file).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context,getString(R.string.net_error),0);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                    }
                    ToastUtil.showToast(context,message,0);
                } catch (Exception e) {
                    ToastUtil.showToast(context,getString(R.string.server_error),0);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Collapses the comment bar and keyboard whenever the activity leaves the screen.
        super.onStop();
        hide();
    }

    //上拉加载更多
    @Override
    public void onLoadingMore() {
        //是否有网络
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            mLv_talk.loadMoreComplete();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    loadData(group_id,page);
                }
            }, 1000);
        }
    }

    @Override
    public void deleteClick() {
        // Only collapses the comment bar; the adapter's delete callback does nothing else here.
        hide();

    }

    /**
     * 分享
     *
     * @param id
     * @param group_id
     */
    @Override
    public void transmitClick(String id, String group_id) {
        // Opens the forward composer for the post; an OK result reloads page 1 through
        // REQUEST_FORWARD_SEND_TALK.
        hide();
        Intent intent = new  Intent(ColleagueGroupActivity1.this,ForwardSendTalkActivity.class);
        intent.putExtra("forward_s_id", id);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, REQUEST_FORWARD_SEND_TALK);
    }

    /**
     * 转任务
     *
     * @param content
     */
    @Override
    public void toTaskClick(String content) {
        // Emoticon tags are stripped before the text seeds a new task; for example, "ok[bq_3]!"
        // becomes "ok!". isModify false marks the task as a new one.
        hide();
        //跳转到创建任务界面
        Intent intent = new Intent(ColleagueGroupActivity1.this,CreateTaskActivity.class);
        // 去掉表情标记，如 [bq_12]
        String rexStr = "\\[bq_[0-9]+\\]";
        String s = content.replaceAll(rexStr, "");
        intent.putExtra("isModify", false);
        intent.putExtra("colleague_content", s);
        startActivity(intent);
    }

    /**
     * 评论
     *
     * @param groupBean
     */
    @Override
    public void commentClick(final ColleagueGroupEntity.ResultBean groupBean,final int i,final List<GolleagueHalfCommentEntity> commentBeanList,final LinearLayout ll_comment) {
        // Opens the bottom bar with focus and keyboard and remembers the row's comment container.
        // The send button is rebound on every call, so it always targets the post tapped last.
        hide();
        mRl_bottom.setVisibility(View.VISIBLE);
        mEt_sendmessage.requestFocus();
        showSoftInput(this, mEt_sendmessage);
        itemView = ll_comment;
        mLv_talk.setOnTouchListener(listener);
        // Scrolling waits 300 ms, after the bar and keyboard have been requested, before measuring
        // the positions of the row and the input.
        mEt_sendmessage.postDelayed(actionpopuwindows, 300);
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mEt_sendmessage.getText().toString().trim();
                // Input that is blank after trimming is rejected with a toast and never sent.
                if (!content.equals("")) {
                    // The post id must be numeric; parseInt throws here on the main thread if it
                    // is not.
                    commit(Integer.parseInt(groupBean.getId()), content, i,commentBeanList);
                } else {
                    Toast.makeText(ColleagueGroupActivity1.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 点赞
     */
    @Override
    public void likeClick() {
        // Likes, special focus and like counts need no action here beyond collapsing the comment
        // bar.
        hide();
    }

    @Override
    public void spcialFocusClick() {
        hide();
    }

    /**
     * 查看点赞人数
     */
    @Override
    public void likeNumberClick() {
        hide();
    }

    @Override
    public void postImagePosition(int position, ArrayList<String> ImageStandardUrls) {
        // Wraps each URL in a LocalMedia and opens the library's external preview at the tapped
        // index, for example index 2 of 4 images.
        medias.clear();
        for (int i = 0; i < ImageStandardUrls.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageStandardUrls.get(i));
            medias.add(localMedia);
        }
        PictureSelector.create(this).externalPicturePreview(position, medias);
    }

    @Override
    public void postForImagePosition(int position, ArrayList<String> ImageStandardUrls) {
        // Same preview path as postImagePosition, used for the images of forwarded posts.
        medias.clear();
        for (int i = 0; i < ImageStandardUrls.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageStandardUrls.get(i));
            medias.add(localMedia);
        }
        PictureSelector.create(this).externalPicturePreview(position, medias);
    }

    /**
     * Posts the comment with an empty at_user_id. On success, the bar is hidden, which also clears
     * the input, and a local entry with the current user's name is appended to the row's own
     * comment list, so it shows without a reload.
     */
    private void commit(int s_id, final String content, final int i,final List<GolleagueHalfCommentEntity> commentBeanList) {
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/comment-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("content", content);
        params.put("at_user_id", "");
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                hide();
                                GolleagueHalfCommentEntity bean = new GolleagueHalfCommentEntity();
                                bean.setName(mUserName);
                                bean.setContent(content);
                                commentBeanList.add(bean);
                                mAdapter.notifyDataSetChanged();
                            }
                            ToastUtil.showToast(context,message,0);
                        } catch (Exception e) {
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }
                });
    }

    @Override
    public void toTalkDetialClick(String id, String group_id) {
        // Opens the post detail screen; an OK result comes back under REQUEST_FORWARD_SEND_TALK
        // and reloads page 1.
        Intent intent = new Intent(this,TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, REQUEST_FORWARD_SEND_TALK);
    }

    @Override
    public void moreToTalkDetialClick(String id, String group_id) {
        // Same as toTalkDetialClick; it is reached from the adapter's "more" entry.
        Intent intent = new Intent(this,TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, REQUEST_FORWARD_SEND_TALK);
    }

    /*
        判断网络是否可用
    */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists, reports connected and is in the
        // CONNECTED state; a missing service or no active network gives false.
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back key-up collapses the bar; the super call still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 隐藏底部布局
     */
    private void hide() {
        // Hides the bar and its divider and dismisses the keyboard; through hideSoftInput it also
        // discards any typed draft.
        mRl_bottom.setVisibility(View.GONE);
        mLine01.setVisibility(View.GONE);
        hideSoftInput(this, mEt_sendmessage);
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param view
     */
    private void showSoftInput(Context context, View view) {
        // Toggles the input method and then asks it to show for the given view, so the keyboard
        // appears for the comment field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    private void hideSoftInput(Context context, View view) {
        // Besides closing the keyboard, it clears the hint and the text, so every hide() call
        // empties the comment field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mEt_sendmessage.setHint("");
        mEt_sendmessage.setText("");
    }

    Runnable actionpopuwindows = new Runnable() {

        @Override
        public void run() {
            // Scrolls so that the bottom of the replied row lines up with the top of the input.
            // For example, a row top of 800, a row height of 120 and an input top of 700 give dx =
            // 220, so the list scrolls up 220 px. The second argument of smoothScrollBy is the
            // duration in milliseconds, here the row height.
            int[] position = new int[2];
            itemView.getLocationOnScreen(position);
            Log.d("lzy", "高度" + position[1]);
            int[] position1 = new int[2];
            mEt_sendmessage.getLocationOnScreen(position1);
            Log.d("ts","控件的高度"+position1[1]);
            int dx = position[1] + itemView.getHeight() - position1[1];
            mLv_talk.smoothScrollBy(dx, itemView.getHeight());
        }
    };

    /**
     * 可拖动的发布按钮
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        /**
         * Drag state for the write button: the down* fields track the last pointer position for
         * incremental moves, and mDownX1/mDownY2 keep the initial press to tell a tap from a drag.
         */
        private int downX;
        private int downY;
        private float mDownX1;
        private float mDownY2;
        private boolean isClick;
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX1 = event.getRawX();
                mDownY2 = event.getRawY();
                downX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                downY = (int) event.getRawY();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                //计算手指移动了多少
                int dX = moveX - downX;
                int dY = moveY - downY;
                int l = mIv_write.getLeft() + dX;
                int b = mIv_write.getBottom() + dY;
                int r = mIv_write.getRight() + dX;
                int t = mIv_write.getTop() + dY;
                //下面判断移动是否超出屏幕
                if (l >= 0 && t >= 0 && r <= winWidth && b <= winHeight) {
                    mIv_write.layout(l, t, r, b);
                }

                //将当前的位置需要在此设置,否则手机两次移动的位移都是一样,这样就不是修改,而是偏移一个px
                downX = moveX;
                downY = moveY;
            }
            //手指松开时判断是否拖动过按钮
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float upX2 = event.getRawX();
                float upY2 = event.getRawY();
                //获取Y轴和X轴的坐标差 这里大于10不单纯是点击事件而是拖动其他位置
                if (Math.abs(mDownX1 - upX2) < 10 && Math.abs(mDownY2 - upY2) < 10) {
                    isClick = false;
                } else {
                    isClick = true;
                }
            }
            // On down and move events this returns whatever isClick was last set to, because the
            // field keeps its value from gesture to gesture.
            return isClick;
        }
    }
}
