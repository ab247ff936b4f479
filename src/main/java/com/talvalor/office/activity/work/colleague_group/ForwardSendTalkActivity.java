/*
 * Lets the user forward an existing post with their own comment, then sends it to the server as a
 * form post. The target group and post come from the launching intent, and the user and company
 * ids come from shared preferences. The text box, the emoji pager, the @-mention picker and the
 * optional location all write into shared state: the editor text, the parallel mListID/mListName
 * lists and mAddrStr. Tapping send reads that state, drops mentions whose names are no longer in
 * the text, and posts everything. On a success code the activity returns RESULT_OK to its caller
 * and closes.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GvAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupIdEntity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.hx.chatui.adapter.ExpressionPagerAdapter;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 转发的时候发表评论
 */

public class ForwardSendTalkActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
    private RelativeLayout mFooter_at,mFooter_emoje,mFooter_file;


    private TextView mTv_title,mTv_addr,mTv_send,mTv_send_empty,mNum,mTv_range;
    private EditText mEt_edit;
    //@所有人--AT
    private static final int REQUEST_AT = 101;
    private ImageView mIv_delete_location;
    private String mUserID,mCompID;


    private LinearLayout mLl_goback,mLl_addr,mMLl_addr_start,mLl_range;
    //定位
    private LocationClient mClient;
    private BDLocationListener mLocationListener;
    private BDLocation mBdLocation;

    /**
     * Starts empty, so a post sent without a location fix, or after the location is removed,
     * carries an empty address field.
     */
    private String mAddrStr= "";
    private String selectedCids= "";
    private String nameStr;
    /**
     * Maps each picked member id to its display name. The two space-separated strings returned by
     * the picker are paired by position.
     */
    private Map<String, String> cidNameMap = new HashMap<>();
    private String forward_s_id;


    //选择照片

    private RecyclerView mGv_multi;
    private int count;//选择的照片数量
    private static final int REQUEST_IMAGE = 2;// 可以自定义请求码的具体的值

    ArrayList<String> finalPaths;
    ArrayList<String> mData;
    /** 得到选中图片的路径 */
    ArrayList<String> mPaths = new ArrayList<String>();
    List<MyGroupListEntity> mList = new ArrayList<>();
    List<ColleagueGroupIdEntity> mId = new ArrayList<>();

    private int mIs_admin;
    private String mAt_id = "";
    private String mName = "";
    private CharSequence temp;
    private String mAdd_type;
    private String mName1;
    private String lastNameStr;

    private ViewPager mVPager;
    private LinearLayout  mLl_emoij;
    /**
     * True means the emoji panel is hidden, so the next tap on the emoji footer shows it.
     */
    private boolean isOn = true;
    private List<String> mReslist;
    /**
     * Kept in step with mListName, one entry per picker result. SendTalk removes entries at the
     * same index from both lists, so they must always have equal length.
     */
    private List<String> mListID = new ArrayList<>();
    private List<String> mListName = new ArrayList<>();
    private static final int SELECT_PHOTO=3;

    private String group_id ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_send_talk);
        // Either extra may be null. The send and @ handlers check group_id before using it.
        group_id = getIntent().getStringExtra("group_id");
        forward_s_id = getIntent().getStringExtra("forward_s_id");

        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();
    }

    private void initView() {
        mClient = new LocationClient(getApplicationContext());
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_send = (TextView) findViewById(R.id.tv_send);
        mTv_send_empty = (TextView) findViewById(R.id.tv_send_empty);

        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mNum = (TextView) findViewById(R.id.num);
        mTv_range = (TextView) findViewById(R.id.tv_range);


        mEt_edit = (EditText) findViewById(R.id.et_edit);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);

        mGv_multi = (RecyclerView) findViewById(R.id.rv_photo);
        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mMLl_addr_start = (LinearLayout) findViewById(R.id.ll_addr_start);
        mLl_goback = (LinearLayout) findViewById(R.id.ll_goback);
        mLl_range = (LinearLayout) findViewById(R.id.ll_range);

        mFooter_at = (RelativeLayout) findViewById(R.id.footer_at);
        mFooter_emoje = (RelativeLayout) findViewById(R.id.footer_emoje);
        mFooter_file = (RelativeLayout) findViewById(R.id.footer_file);
        mVPager = (ViewPager) findViewById(R.id.vPager);
        mLl_emoij = (LinearLayout) findViewById(R.id.ll_emoij);

        // 获取表情数据
        mReslist = getExpressionRes(72);


    }

    /**
     * Must run after initView, because it uses the views and the emoji name list set up there.
     */
    private void initEvent() {

        mTv_title.setText("转发说说");

        mLl_goback.setOnClickListener(this);//返回


        mFooter_at.setOnClickListener(this);//AT
        mFooter_emoje.setOnClickListener(this);//表情
        mFooter_file.setOnClickListener(this);//上传文件

        mLl_range.setOnClickListener(this);



        mLl_addr.setOnClickListener(this);//添加地址
        mIv_delete_location.setOnClickListener(this);


        //配置表情
        List<View> views = new ArrayList<View>();
        // Pages one to three each take 20 emoji names; page four takes the rest. Every page gets a
        // delete key as its last cell.
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        View gv4 = getGridChildView(4);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        mVPager.setAdapter(new ExpressionPagerAdapter(views));
        // mName is never assigned anywhere else, so the range label shows "公司".
        mTv_range.setText(mName.equals("")?"公司":mName);//转发范围文字



        // The listener is attached before the default text is set. That setText call therefore
        // fires onTextChanged and afterTextChanged: the counter shows 4 for "转发说说" and the send
        // button starts visible.
        mEt_edit.addTextChangedListener(this);
        //中间编辑框 给初始值
        mEt_edit.setText("转发说说");


        mTv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断检查这个参数是否为空
                if(group_id==null){
                    Toast.makeText(ForwardSendTalkActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                }else {
                    String content =  mEt_edit.getText().toString();

                    SendTalk(content);
                }
            }
        });
    }

    /**
     * Posts the forward request. Mentions are filtered against the final text, the surviving ids
     * are joined, and the server's answer decides whether the screen closes.
     */
    private void SendTalk(String content) {
        //去掉under_id中没有和content同时存在的
        for (int i = mListName.size() - 1; i >= 0; i--) {
            if (!content.contains(mListName.get(i))) {
                mListID.remove(i);
                mListName.remove(i);
            }

        }


        String ts_id = new String();
        // Joins the remaining ids in reverse order, each followed by a comma. For example, lists
        // ["7","9"] give "9,7,", and no mentions gives an empty string.
        for (int i = mListID.size()-1; i >= 0; i--) {

            ts_id +=  mListID.get(i) + ",";
        }


        if(content==null){
            content = "转发说说";
        }
        // The wait dialog is dismissed in both the error and the response callbacks, so every
        // request path closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.example/apis/circle/forward-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id",group_id );
        params.put("forward_s_id",forward_s_id);
        params.put("content", content);
        params.put("address", mAddrStr);
        params.put("at_user_id", ts_id);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // The body is parsed twice, once per field. Malformed JSON or a missing body
                    // throws and falls through to the server-error toast.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");

                    // Only a code equal to the SUCCESS_CODE string resource closes the screen. The
                    // server's message is shown whether or not it succeeded.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        //发送成功，关闭界面刷新界面
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                } catch (Exception e) {
                    ToastUtil.showToast(context,getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            // Removes the chosen location: the "add address" row comes back, location updates
            // stop, and mAddrStr is cleared so the next post sends no address.
            case R.id.iv_delete_location:
                Toast.makeText(ForwardSendTalkActivity.this,"删除定位",Toast.LENGTH_SHORT).show();
                mLl_addr.setVisibility(View.VISIBLE);
                mMLl_addr_start.setVisibility(View.GONE);
                mClient.stop();
                mAddrStr = "";

                break;
            // Swaps the "add address" row for the location row, then starts periodic location
            // updates that fill mTv_addr.
            case R.id.ll_addr:
                Toast.makeText(ForwardSendTalkActivity.this,"开始定位",Toast.LENGTH_SHORT).show();
                mLl_addr.setVisibility(View.GONE);
                mMLl_addr_start.setVisibility(View.VISIBLE);
                //开始定位
                getLocation();
                break;
            case R.id.footer_at:
                // The member picker needs a group id to list members. mAdd_type and mIs_admin are
                // passed through as they stand.
                if (group_id == null) {
                    Toast.makeText(ForwardSendTalkActivity.this,"未选择范围",Toast.LENGTH_SHORT).show();
                } else {
                    Intent at = new Intent(this, AtGroupMemberListActivity.class);
                    at.putExtra("group_id",group_id);
                    at.putExtra("add_type",mAdd_type);
                    at.putExtra("is_admin",mIs_admin);
                    startActivityForResult(at, REQUEST_AT);
                }
                break;
            case R.id.footer_emoje:
                // Toggles the emoji panel and flips isOn so the next tap reverses it.
                if (isOn) {
                    mLl_emoij.setVisibility(View.VISIBLE);
                    isOn = false;
                } else {
                    mLl_emoij.setVisibility(View.GONE);
                    isOn = true;
                }

                break;
            case R.id.footer_file:
                Toast.makeText(ForwardSendTalkActivity.this,"发送文件",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void getLocation() {

        // Removes the listener from an earlier tap first. Otherwise each new tap would add another
        // listener and every fix would be handled several times.
        if (mLocationListener != null) {
            mClient.unRegisterLocationListener(mLocationListener);
        }
        //注册信息
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix overwrites mAddrStr, so the send request uses the latest address
                // received. The TextView update goes through runOnUiThread because it touches a
                // view.
                if (location != null) {
                    mBdLocation = location;
                    mAddrStr = mBdLocation.getAddrStr();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTv_addr.setText(mAddrStr);
                        }
                    });
                }
            }

            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        mClient.registerLocationListener(mLocationListener);



        //定位设置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll bd09 gcj02
        option.setCoorType("bd09ll");
        // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setScanSpan(5 * 1000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 需要设备方向信息
        option.setNeedDeviceDirect(true);

        option.setProdName(getResources().getString(R.string.app_name));
        mClient.setLocOption(option);
        mClient.start();


    }

    @Override
    protected void onDestroy() {
        // Stops location updates so they don't keep arriving after the screen is gone.
        if (mClient != null) {
            mClient.stop();
        }
        super.onDestroy();
    }



    /**
     * 初始化表情列表
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 0; x <= getSum; x++) {
            String filename = "bq_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    /**
     * Builds one emoji page for page number i (1 to 4) from slices of mReslist. Tapping a cell
     * appends that emoji to the editor.
     */
    private View getGridChildView(int i) {
        View view = View.inflate(this, R.layout.ease_expression_gridview, null);
        mGridView gv = (mGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = mReslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mReslist.subList(20, 40));
        } else if (i == 3) {
            list.addAll(mReslist.subList(40, 60));

        } else if (i == 4) {
            list.addAll(mReslist.subList(60, mReslist.size()-1));
        }
        // Appended after the emoji names, so the delete key is always the last cell of the page.
        list.add("delete_expression");
        final GvAdapter expressionAdapter = new GvAdapter(this, 0, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtil这个类

                        Class clz = Class.forName("com.talvalor.office.utils.colleagueGroup.SmileUtil");
                        Field field = clz.getField(filename);

                        mEt_edit.append(SmileUtil.getSmiledText(ForwardSendTalkActivity.this, (String) field.get(null)));

                    } else { // 删除文字或者表情
                        // The delete key clears the whole editor, not just the last character or
                        // emoji.
                        mEt_edit.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AT:
                // -1 is RESULT_OK. A cancelled picker leaves the mention state unchanged, but the
                // send button visibility below is still refreshed.
                if (resultCode == -1) {
                    // The picker returns ids and names as space-separated strings. The two are
                    // split and paired by position, and any extra ids without a matching name are
                    // left out of cidNameMap.
                    String temp_id = data.getStringExtra("at_id");
                    String tmpNameStr = data.getStringExtra("name");
                    String[] tmpCids = temp_id.split(" ");
                    String[] tmpNames = tmpNameStr.split(" ");
                    if(tmpCids != null && tmpCids.length > 0){
                        for (int i = 0; i < tmpCids.length; i++) {
                            if(tmpNames.length > i){
                                cidNameMap.put(tmpCids[i], tmpNames[i]);
                            }
                        }
                    }

                    // selectedCids starts as "", so this branch is never taken. Each result is
                    // appended followed by a comma.
                    if (selectedCids == null) {
                        selectedCids = temp_id;
                    } else {
                        selectedCids += temp_id + ",";
                    }
                    // nameStr is null only before the first pick. After that, each result's name
                    // string is added directly onto the end.
                    if (nameStr == null) {
                        nameStr = tmpNameStr;
                    } else {
                        nameStr += tmpNameStr;
                    }
                    lastNameStr = tmpNameStr;
                    // The whole id string and the whole name string are stored as one entry each,
                    // so one picker result is kept or dropped as a unit in SendTalk.
                    mListID.add(temp_id);
                    mListName.add(tmpNameStr);

                    // The picked names are inserted at the cursor. setAtImageSpan then redraws the
                    // text so the names appear as images.
                    int curIndex = mEt_edit.getSelectionStart();
                    mEt_edit.getText().insert(curIndex, lastNameStr);
                    if (curIndex >= 1) {
                        mEt_edit.getText().replace(curIndex, curIndex, "");
                    }
                    setAtImageSpan(nameStr);
                }
                break;


            default:
                break;
        }

        // Shows the active send button only when there is text or a chosen photo.
        if (mPaths.size() == 0 && TextUtils.isEmpty(mEt_edit.getText().toString().trim())) { //表示没有选取照片和文字
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else { //选取了照片
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }



    }

    /**
     * Rebuilds the editor text as a SpannableString in which each space-separated name in nameStr
     * is drawn as a blue text image.
     */
    private void setAtImageSpan(String nameStr) {
        String content = String.valueOf(mEt_edit.getText());
        // Drops one trailing @, in either half-width or full-width form, so the sign that opened
        // the picker doesn't stay in the text.
        if (content.endsWith("@") || content.endsWith("＠")) {
            content = content.substring(0, content.length() - 1);
        }
        final String tmp = content;
        SpannableString ss = new SpannableString(tmp);
        if (nameStr != null) {
            String[] names = nameStr.split(" ");
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (name != null && name.trim().length() > 0) {
                        final Bitmap bmp = getNameBitmap(name);
                        // Only the first occurrence of each name gets a span. For example, in "hi
                        // Tom" the name "Tom" covers offsets 3 to 6, and a name not found in the
                        // text is skipped.
                        if (tmp.toString().indexOf(name) >= 0
                                && tmp.toString().indexOf(name) + name.length() <= tmp.toString().length()) {
                            ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable() {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                                    drawable.setBounds(0, 0, bmp.getWidth(),bmp.getHeight());
                                    return drawable;
                                }
                            },
                                    tmp.toString().indexOf(name),
                                    tmp.toString().indexOf(name) + name.length(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }
        // setTextKeepState keeps the current selection. A plain setText would reset the cursor.
        mEt_edit.setTextKeepState(ss);
    }

    /**
     * Draws a name into a bitmap sized to fit its text: 30 px text in the rich_text_blue color,
     * anti-aliased.
     */
    private Bitmap getNameBitmap(String name) {
        name += "";
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.rich_text_blue));
        paint.setAntiAlias(true);

        paint.setTextSize(30);

        Rect rect = new Rect();
        paint.getTextBounds(name, 0, name.length(), rect);

        // The width comes from the text's advance, and the height comes from its tight bounds, so
        // the bitmap fits the glyphs with no extra line spacing.
        int width = (int) paint.measureText(name);
        Bitmap bmp = Bitmap.createBitmap(width, rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        // The baseline is placed at height minus the bounds' bottom so descenders stay inside the
        // bitmap. For example, bounds top -22 and bottom 6 give height 28 and baseline 22.
        canvas.drawText(name, rect.left, rect.height() - rect.bottom,paint);

        return bmp;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved so afterTextChanged can show its length.
        temp = s;
        //可以判断，判断输入框是否存在内容，来判断发送按钮的状态
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim())) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count. An emoji or mention image counts as the characters it
        // covers.
        mNum.setText(temp.length() + "");
    }
}
