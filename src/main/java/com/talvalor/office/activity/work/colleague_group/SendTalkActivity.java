/*
 * Composes and posts a short text post (说说) to a colleague group, with optional images, emoji,
 * @-mentions and a located address. onCreate reads group_id and add_type from the launching Intent
 * and the user and company ids from preferences, then initView binds the views and initEvent wires
 * the listeners, the emoji pager and the photo grid. Tapping send posts at once when a group id is
 * known; otherwise it first looks up the company group by name and posts from that response. The
 * mention lists, selectList and mAddrStr are filled by onActivityResult, the emoji grid and the
 * location listener, and SendTalk reads them; RESULT_OK is set only when the server returns the
 * success code.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupGridImageAdapter;
import com.talvalor.office.adapter.GroupSelectRangeAdapter;
import com.talvalor.office.adapter.GvAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.hx.chatui.adapter.ExpressionPagerAdapter;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the TextWatcher of mEt_edit, so every edit toggles the send buttons and
 * refreshes the character counter.
 */
public class SendTalkActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code for the mention member list; onActivityResult matches it to parse the chosen
     * ids and names.
     */
    private static final int REQUEST_AT = 101;
    private LinearLayout mLl_addr;
    private LinearLayout mMLl_addr_start;
    private TextView mTv_addr;
    /**
     * Sent as the address parameter; it stays empty until a location arrives and is reset to empty
     * when the location is deleted.
     */
    private String mAddrStr = "";
    private BDLocation mBdLocation;
    private LocationClient mClient;
    private BDLocationListener mLocationListener;
    private TextView mTv_send, mTv_send_empty;
    /**
     * Stays null unless it comes from the Intent, the range dialog or getGroupId; a null value on
     * send triggers the company-group lookup first.
     */
    private String group_id;
    private String mUserID, mCompID;
    private String mAdd_type;
    /**
     * Passed to the mention list. getGroupId sets it to 0, and the range dialog sets it from the
     * picked group.
     */
    private int mIs_admin;
    private TextView mTv_range;
    private String mName = "";//群名称
    private LinearLayout mLl_goback;
    private TextView mTv_title;
    private LinearLayout mLl_range;
    /**
     * Replaced by each successful my-group-list response and read by dialogSelect.
     */
    List<MyGroupListEntity> mList = new ArrayList<>();
    private EditText mEt_edit;
    private ViewPager mVPager;
    /**
     * True while the emoji panel is hidden; footer_emoje flips it on each tap.
     */
    private boolean isOn = true;
    private LinearLayout mLl_emoij;
    /**
     * Emoji resource names built in initView; initEvent slices them into pager pages, so it must
     * be filled before initEvent runs.
     */
    private List<String> mReslist;
    private RelativeLayout mFooter_photo;
    private RelativeLayout mFooter_emoje;
    private RelativeLayout mFooter_at;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_talk);
        group_id = getIntent().getStringExtra("group_id");
        mAdd_type = getIntent().getStringExtra("add_type");
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        // The order matters because initEvent uses the views and mReslist that initView sets up.
        initView();
        initEvent();

    }

    private void initView() {
        // The client is only created here; it starts when the address row is tapped and stops on
        // delete or destroy.
        mClient = new LocationClient(getApplicationContext());
        mTv_title = (TextView) findViewById(R.id.tv_title);
        ScrollView scr = (ScrollView) findViewById(R.id.scr);
        // Any touch on the scroll area hides the soft keyboard.
        scr.setOnTouchListener(listener);
        mTv_send = (TextView) findViewById(R.id.tv_send);
        mTv_send_empty = (TextView) findViewById(R.id.tv_send_empty);
        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mNum = (TextView) findViewById(R.id.num);
        mTv_range = (TextView) findViewById(R.id.tv_range);
        mEt_edit = (EditText) findViewById(R.id.et_edit);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);

        mRvPhoto = (RecyclerView) findViewById(R.id.rv_photo);

        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mMLl_addr_start = (LinearLayout) findViewById(R.id.ll_addr_start);
        mLl_goback = (LinearLayout) findViewById(R.id.ll_goback);
        mLl_range = (LinearLayout) findViewById(R.id.ll_range);

        mFooter_photo = (RelativeLayout) findViewById(R.id.footer_photo);
        mFooter_emoje = (RelativeLayout) findViewById(R.id.footer_emoje);
        mFooter_at = (RelativeLayout) findViewById(R.id.footer_at);
        mVPager = (ViewPager) findViewById(R.id.vPager);
        mLl_emoij = (LinearLayout) findViewById(R.id.ll_emoij);

        // The loop is inclusive, so 72 yields 73 names, bq_0 through bq_72.
        mReslist = getExpressionRes(72);
    }

    /**
     * 隐藏键盘
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEt_edit.getWindowToken(), 0);
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls after
            // the keyboard is hidden.
            return false;
        }
    };

    private void initEvent() {
        mTv_title.setText("写说说");
        mLl_goback.setOnClickListener(this);
        // 图片
        mFooter_photo.setOnClickListener(this);
        // 表情
        mFooter_emoje.setOnClickListener(this);
        // 提醒谁看
        mFooter_at.setOnClickListener(this);
        // 选择发送范围
        mLl_range.setOnClickListener(this);
        // 地址
        mLl_addr.setOnClickListener(this);
        // 删除定位
        mIv_delete_location.setOnClickListener(this);

        // Four pages are built, and getGridChildView maps each page number to its slice of
        // mReslist.
        List<View> views = new ArrayList<View>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        View gv4 = getGridChildView(4);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        mVPager.setAdapter(new ExpressionPagerAdapter(views));

        mAdapter = new GroupGridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter holds the current selectList object; onActivityResult reassigns the field
        // and calls setList again to keep the two in step.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GroupGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList. The media type chooses the previewer: image preview
                // gets the whole list, while video and audio get only the path. Any other type
                // does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(SendTalkActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(SendTalkActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(SendTalkActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // mName starts empty, so the range label shows the default 公司 until a group is picked.
        mTv_range.setText(mName.equals("") ? "公司" : mName);
        //监听内容
        mEt_edit.addTextChangedListener(this);

        mTv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未选择范围时先获取公司的 group_id
                if (group_id == null) {
                    // 获取公司的groupID
                    getGroupId();
                } else {
                    String content = mEt_edit.getText().toString();
                    SendTalk(content);

                }

            }
        });
    }

    /**
     * 发送说说的网络请求
     */
    private void SendTalk(String content) {
        int i;
        // 倒序遍历，移除内容中已删掉的 @ 对象
        for (i = mListName.size() - 1; i >= 0; i--) {
            // Walking backwards means a removal never shifts an index that is still to be visited.
            // mListName and mListID are index-aligned. Example: names [A, B] with content
            // containing only B: i=1 keeps B, i=0 removes A and its id. The size check keeps the
            // removal inside mListID when the two lists differ in length.
            if (!content.contains(mListName.get(i)) && i < mListID.size()) {
                mListID.remove(i);
                mListName.remove(i);
            }
        }

        // Ids are joined in reverse order, each followed by a comma. For example, mListID [7, 5]
        // gives "5,7,", and an empty list sends "".
        String id = new String();

        /**
         * 倒序
         */
        for (int j = mListID.size() - 1; j >= 0; j--) {
            id = id + mListID.get(j) + ",";
        }
        // The wait dialog is dismissed in both callbacks, so every outcome closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.example/apis/circle/send-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        // The same id is sent both as the target group and as the current group.
        params.put("current_group_id", group_id);
        params.put("content", content);
        params.put("address", mAddrStr);
        params.put("at_user_id", id);
        // The attach fields go out empty; the images travel as multipart file parts instead.
        params.put("attach1", "");
        params.put("attach2", "");
        params.put("attach3", "");
        /**
         * 处理多张图片发送
         */
        PostFormBuilder build = OkHttpUtils.post();
        // files is rebuilt from selectList on each send, so a retry after an error does not add
        // the same images twice.
        files.clear();
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getPath());
            files.add(file);
        }
        // The first image goes in field "file" as image.png, and the others in file1/image1.png,
        // file2/image2.png and so on. Three images give file, file1 and file2.
        for (i = 0; i < files.size(); i++) {
            if (i == 0) {
                build.addFile("file", "image.png", files.get(i));
            } else {
                build.addFile("file" + i, "image" + i + ".png", files.get(i));
            }
        }
        build.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // On the success code the screen finishes with RESULT_OK. The server message
                    // is toasted in both cases, success included.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            // Restores the add-address row, stops location updates and clears mAddrStr, so the
            // next post carries an empty address.
            case R.id.iv_delete_location:
                mLl_addr.setVisibility(View.VISIBLE);
                mMLl_addr_start.setVisibility(View.GONE);
                mClient.stop();
                mAddrStr = "";
                break;
            case R.id.ll_addr:// 获取地址
                // Swaps the add-address row for the address row and starts locating; the address
                // text fills in when a result arrives.
                mLl_addr.setVisibility(View.GONE);
                mMLl_addr_start.setVisibility(View.VISIBLE);
                getLocation();
                break;
            case R.id.ll_range:// 选择发送范围
                SelectSendRange("");
                break;
            case R.id.footer_at://@ 列表
                if (group_id == null) {
                    // Mentions need a group, taken from the Intent, the range dialog or an earlier
                    // send lookup.
                    Toast.makeText(this, "未选择范围", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer tmp = new StringBuffer();
                    Iterator<Map.Entry<String, String>> it = cidNameMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        tmp.append(entry.getKey() + " ");
                    }
                    // The member list gets the group, its add type and the admin flag; its result
                    // comes back under REQUEST_AT.
                    Intent intent = new Intent(this, AtGroupMemberListActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("add_type", mAdd_type);
                    intent.putExtra("is_admin", mIs_admin);
                    startActivityForResult(intent, REQUEST_AT);
                }
                break;
            case R.id.footer_emoje://表情
                if (isOn) {
                    mLl_emoij.setVisibility(View.VISIBLE);
                    isOn = false;
                } else {
                    mLl_emoij.setVisibility(View.GONE);
                    isOn = true;
                }
                break;
            case R.id.footer_photo://图片
                // 进入相册
                PictureSelector.create(SendTalkActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .compressGrade(3)
                        .isCamera(true)
                        .isGif(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    /**
     * 选择发送范围 的网络请求
     */
    private void SelectSendRange(String name) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.example/apis/circle/my-group-list";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", !name.equals("") ? "" : name);
        // Only the first page of groups is requested.
        params.put("page", "1");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The dialog opens only on the success code; any other code closes the
                        // wait dialog without a message.
                        mList = JSONObject.parseArray(JSONObject.parseObject(s).getString("result"), MyGroupListEntity.class);

                        dialogSelect();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Lists mList in a dialog. Picking a row sets group_id, mAdd_type, mIs_admin and mName,
     * updates the range label and closes the dialog.
     */
    private void dialogSelect() {

        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para;
        para = lv.getLayoutParams();
        // More than nine groups caps the list at nine 45dp rows. For example, 12 groups give a
        // height of 9 × dip2px(45) and the rest scroll; nine or fewer keep the layout height.
        if (mList.size() > 9) {
            para.height = MathUtil.dip2px(SendTalkActivity.this, 45) * 9;
            lv.setLayoutParams(para);
        }

        GroupSelectRangeAdapter adapter = new GroupSelectRangeAdapter(mList, SendTalkActivity.this);
        lv.setAdapter(adapter);
        //回掉集合
        adapter.setOnRangeClickListener(new GroupSelectRangeAdapter.OnRangeClickListener() {
            @Override
            public void rangeClickListener(int groupId, String group_name, String is_admin, String Add_type) {
                group_id = groupId + "";
                mAdd_type = Add_type;
                // is_admin must be an integer string, because Integer.parseInt throws
                // NumberFormatException otherwise.
                mIs_admin = Integer.parseInt(is_admin);
                mName = group_name;
                mTv_range.setText(group_name);
                dialog.cancel();
            }
        });
    }

    /**
     * 按名称“公司”获取默认群组的groupID
     */
    private void getGroupId() {
        // The lookup sends the fixed name 公司 along with the user and company ids.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.example/apis/circle/name-by-id";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "公司");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    // On success it stores the company group's id and add type, forces mIs_admin
                    // to 0 and then posts the text as it stands now. One tap therefore does both
                    // steps, and later taps skip the lookup because group_id is no longer null.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                        String id = result.getString("id");
                        result.getString("creat_user_id");
                        mIs_admin = 0;
                        mAdd_type = result.getString("add_type");
                        group_id = id;
                        //获取EditText的TEXT
                        String content = mEt_edit.getText().toString();
                        SendTalk(content);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取定位地址
     */
    private void getLocation() {
        // Each tap replaces the previous listener on the same client. Results may arrive off the UI
        // thread, so the label is updated through runOnUiThread.
        if (mLocationListener != null) {
            mClient.unRegisterLocationListener(mLocationListener);
        }
        mLocationListener = new BDLocationListener() {
            // Left empty; hotspot notices are ignored.
            public void onConnectHotSpotMessage(String s, int i) {

            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Null results are ignored. Each result overwrites mAddrStr, so with a 5000 ms
                // scan span the address keeps refreshing until the client stops.
                if (bdLocation != null) {
                    mBdLocation = bdLocation;
                    mAddrStr = mBdLocation.getAddrStr();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTv_addr.setText(mAddrStr);
                        }
                    });

                }
            }
        };
        mClient.registerLocationListener(mLocationListener);
        LocationClientOption options = new LocationClientOption();
        options.setOpenGps(true);
        // Coordinates come back in bd09ll, and the address string is requested so that getAddrStr
        // has a value.
        options.setCoorType("bd09ll");
        options.setScanSpan(5000); // 设置发起定位请求的间隔，int类型，单位ms
        options.setIsNeedAddress(true); //返回的定位结果包含地址信息
        options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        options.setNeedDeviceDirect(true); // 设置是否返回手机的方向
        options.setProdName(getResources().getString(R.string.app_name));
        mClient.setLocOption(options); //设置定位参数
        mClient.start();

    }

    /**
     * 获取表情资源名列表
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<>();
        for (int x = 0; x <= getSum; x++) {
            String filename = "bq_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Pages 1 to 3 take names [0,20), [20,40) and [40,60). Page 4 takes from 60 up to, but not
     * including, size-1, so with 73 names it gets bq_60 to bq_71. Each page then appends a
     * delete_expression key, and any other page number gets only that key.
     */
    private View getGridChildView(int i) {
        View view = View.inflate(this, R.layout.ease_expression_gridview, null);
        mGridView gv = (mGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (i == 1) {
            List<String> list1 = mReslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            List<String> list2 = mReslist.subList(20, 40);
            list.addAll(list2);
        } else if (i == 3) {
            List<String> list3 = mReslist.subList(40, 60);
            list.addAll(list3);
        } else if (i == 4) {
            List<String> list4 = mReslist.subList(60, mReslist.size() - 1);
            list.addAll(list4);
        }

        list.add("delete_expression");
        final GvAdapter expressionAdapter = new GvAdapter(SendTalkActivity.this, 0, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                // Other keys are looked up as public static fields of SmileUtil by name, and the
                // smiled text of the field's string is appended. Any reflection failure is printed
                // and the tap is otherwise ignored.
                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtil这个类
                    try {
                        Class clz = Class.forName("com.talvalor.office.utils.colleagueGroup.SmileUtil");
                        Field field = clz.getField(filename);
                        mEt_edit.append(SmileUtil.getSmiledText(SendTalkActivity.this, (String) field.get(null)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 清空输入内容
                    mEt_edit.setText("");
                }
            }
        });
        return view;
    }

    /**
     * selectedCids accumulates the raw id strings from each mention result, and cidNameMap maps
     * each mentioned id to its name.
     */
    private String selectedCids = "";
    private Map<String, String> cidNameMap = new HashMap<>();
    /**
     * Both lists grow with each mention result in reversed order and stay index-aligned; SendTalk
     * prunes them against the text and joins the ids.
     */
    private List<String> mListID = new ArrayList<>();
    private List<String> mListName = new ArrayList<>();

    private RecyclerView mRvPhoto;

    /**
     * Caps both the picker selection and the photo grid.
     */
    private int maxSelectNum = 3;

    /**
     * Replaced wholesale by each confirmed picker result; SendTalk turns it into upload files.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private GroupGridImageAdapter mAdapter;

    /**
     * Scratch list that SendTalk refills from selectList before each upload.
     */
    private List<File> files = new ArrayList<>();

    private TextView mNum;

    /**
     * Concatenation of every mention name string so far; setAtImageSpan splits it on spaces to
     * find the names to draw as images.
     */
    private String nameStr;

    /**
     * The most recent mention name string, inserted at the cursor.
     */
    private String lastNameStr;

    private ImageView mIv_delete_location;

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as onTextChanged: send shows when the trimmed text is non-empty or at least
        // one image is chosen.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim()) && selectList.size() == 0) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is torn down.
        mClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AT:
                if (resultCode == RESULT_OK) {
                    // at_id and name carry parallel, space-separated lists.
                    String tmpCidStr = data.getStringExtra("at_id");
                    String tmpNameStr = data.getStringExtra("name");

                    String[] tmpCids = tmpCidStr.split(" ");
                    String[] tmpNames = tmpNameStr.split(" ");

                    int i = 0, j = 0;
                    // Pairs ids with names by position; ids beyond the number of names get no
                    // entry.
                    if (tmpCids != null && tmpCids.length > 0) {
                        for (i = 0; i < tmpCids.length; i++) {
                            if (i < tmpNames.length) {
                                cidNameMap.put(tmpCids[i], tmpNames[i]);
                            }
                        }
                    }
                    /**
                     * 倒序排列
                     */

                    for (i = tmpNames.length - 1; i >= 0; i--) {
                        // For example, names "A B" append B and then A, and ids "1 2" append 2 and
                        // then 1, so both lists keep the same pairing.
                        mListName.add(tmpNames[i]);
                    }

                    for (j = tmpCids.length - 1; j >= 0; j--) {
                        mListID.add(tmpCids[j]);
                    }


                    if (selectedCids == null) {
                        selectedCids = tmpCidStr;
                    } else {
                        // Each later result is appended, followed by a comma.
                        selectedCids = selectedCids + tmpCidStr + ",";
                    }

                    if (nameStr == null) {
                        nameStr = tmpNameStr;
                    } else {
                        // Name strings are appended directly, with no separator added.
                        nameStr = nameStr + tmpNameStr;
                    }

                    lastNameStr = tmpNameStr;

                    // The returned names go in at the cursor, then setAtImageSpan redraws the
                    // spans over the whole text.
                    int curIndex = mEt_edit.getSelectionStart();

                    mEt_edit.getText().insert(curIndex, lastNameStr);

                    if (curIndex >= 1) {
                        mEt_edit.getText().replace(curIndex, curIndex, "");
                    }
                    setAtImageSpan(nameStr);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调

                if (resultCode == RESULT_OK) {
                    // A cancelled picker leaves selectList as it was; the grid is refreshed either
                    // way.
                    selectList = PictureSelector.obtainMultipleResult(data);
                }

                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
        // After any result, send visibility here depends only on whether images are chosen; the
        // next edit reapplies the text rule through onTextChanged.
        if (selectList.size() != 0) {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        } else {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Drops one trailing @ or ＠, then covers the first occurrence of each space-separated name in
     * nameStr with an image of that name, and puts the result back into the editor.
     */
    private void setAtImageSpan(String nameStr) {
        String content = String.valueOf(mEt_edit.getText());
        if (content.endsWith("@") || content.endsWith("＠")) {
            content = content.substring(0, content.length() - 1);
        }
        String tmp = content;
        SpannableStringBuilder ss = new SpannableStringBuilder(tmp);
        if (nameStr != null) {
            String[] names = nameStr.split(" ");
            if (names != null && names.length > 0) {
                for (final String name : names) {
                    // Blank tokens are skipped before any bitmap is drawn.
                    if (name == null || name.trim().length() <= 0) {
                        continue;
                    }

                    final Bitmap bmp = getNameBitmap(name);

                    // Names that do not occur in the text get no span; only the first occurrence
                    // of a name is covered.
                    if (tmp.indexOf(name) < 0 || tmp.indexOf(name) + name.length() > tmp.length()) {
                        continue;
                    }
                    ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                        @Override
                        public Drawable getDrawable() {
                            // 设置显示的图片
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                            //这里调用的是setBounds（int left, int top, int right, int bottom）
                            // bottom决定了图片的底部是沿着baseline向上影响还是向下影响
                            drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());

                            return drawable;
                        }
                    }, tmp.indexOf(name), tmp.indexOf(name) + name.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }
        // setTextKeepState keeps the selection state; replacing the text also fires this
        // activity's TextWatcher.
        mEt_edit.setTextKeepState(ss);
    }

    /**
     * Draws the name in rich_text_blue at 30 px. The width comes from measureText and the height
     * from the text bounds, and the baseline sits at height minus bounds.bottom so descenders fit.
     * For example, bounds top -22 and bottom 6 give a height of 28 with the baseline at y = 22.
     */
    private Bitmap getNameBitmap(String name) {
        String s = "" + name;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.rich_text_blue));
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        int width = (int) paint.measureText(s);
        Bitmap bmp = Bitmap.createBitmap(width, rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawText(s, rect.left, rect.height() - rect.bottom, paint);
        return bmp;
    }

    /**
     * Same picker setup as the photo footer, started from the grid's add cell.
     */
    private GroupGridImageAdapter.onAddPicClickListener onAddPicClickListener = new GroupGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
           PictureSelector.create(SendTalkActivity.this)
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

    /**
     * The latest text seen by onTextChanged; afterTextChanged reads its length for the counter.
     */
    private CharSequence temp;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        temp = charSequence;
        // Send is enabled when the trimmed text is non-empty or images are chosen; otherwise the
        // empty-state button shows.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim()) && selectList.size() == 0) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the raw character count, spaces and mention text included; for
        // example, "hi @A" shows 5.
        mNum.setText("" + temp.length());
    }
}
