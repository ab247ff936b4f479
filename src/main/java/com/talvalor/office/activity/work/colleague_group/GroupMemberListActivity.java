/*
 * Shows the members of one group as a list sorted by the initial of each member's name, with a
 * side bar for jumping to a letter and a header row showing the admin's picture and name. onCreate
 * reads the current user and company from preferences and the group id, add type and admin flag
 * from the launching Intent. It then builds the adapter over the shared mList before loadData
 * fetches the members and paint refills, sorts and displays them. The adapter's delete callback
 * goes through deleteNumber, which reloads the list when it succeeds. Tapping a member hands that
 * member's id and name back to the caller and closes the screen.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.MySideBar;
import com.talvalor.office.utils.colleagueGroup.PinyinGroupMember;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.talvalor.office.utils.colleagueGroup.SwipeListLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 组内成员
 */
public class GroupMemberListActivity extends BaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.tv_title_name)
    TextView mTvTitleName;
    @Bind(R.id.iv_number_img)
    ImageView mIvNumberImg;
    @Bind(R.id.tv_member_name)
    TextView mTvMemberName;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.lv_group)
    ListView mLvGroup;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;
    @Bind(R.id.myView)
    MySideBar mMyView;
    @Bind(R.id.llParent)
    FrameLayout mLlParent;
    /**
     * Both are read once from saved preferences in onCreate and sent with every request as the
     * acting user and company.
     */
    private String mCompID;
    private String mUserID;
    private String mGroup_id;
    private String mAdd_type;

    /**
     * The adapter gets this same list object, so paint changes it in place and then
     * notifyDataSetChanged redraws the rows. Replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<GroupDetialMemberEntity1> mList = new ArrayList<GroupDetialMemberEntity1>();

    private GroupNumberAdapter mAdapter;
    private PinyinGroupMember mPinyinComparator;
    private OverlayThread overlayThread = new OverlayThread();
    /**
     * Created in initView and passed to the adapter. This activity never reads it.
     */
    private Set<SwipeListLayout> set;
    /**
     * Defaults to -1 when the Intent has no "is_admin" extra, so a missing flag is handled the
     * same way as a non-admin.
     */
    private int mIs_admin;

    /**
     * Created while the activity is being constructed, so the overlay-hiding Runnable runs on the
     * UI thread.
     */
    private Handler han = new Handler() {

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        // Binding has to happen right after setContentView, because initView and initEvent use the
        // bound fields straight away.
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mAdd_type = getIntent().getStringExtra("add_type");
        mIs_admin = getIntent().getIntExtra("is_admin", -1);
        // initView must run first, because loadData in initEvent ends in paint, which needs
        // mAdapter and mPinyinComparator.
        initView();
        initEvent();
    }

    private void initView() {
        set = new HashSet<>();
        mAdapter = new GroupNumberAdapter(this, mList, set, mGroup_id);
        mLvGroup.setAdapter(mAdapter);

        mPinyinComparator = new PinyinGroupMember();
        // Only the delete callback does anything here. Removing a member goes through deleteNumber
        // with the removed user's id and their group-membership id.
        mAdapter.setOnAdminNameListener(new GroupNumberAdapter.setOnAdminName() {
            @Override
            public void onAdminName(String img, String name) {
            }

            @Override
            public void ondelete(String user_id, String group_user_id) {
                deleteNumber(user_id, group_user_id);
            }
        });

    }

    private void initEvent() {
        loadData();
        mTvLetter.setVisibility(View.GONE);
        mMyView.setOnTouchingLetterChangedListener(this);

        mTvTitle.setText("组内成员");
        // This runs after ButterKnife.bind, so it replaces the debouncing listener set during
        // binding, and back taps now reach onClick directly.
        mRlBack.setOnClickListener(this);
        mTvRight.setText("邀请");

        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions are looked up in mList, which is the sorted list the adapter shows.
                // RESULT_OK returns the chosen member as "at_id" and "name".
                Intent intent = new Intent();
                String user_id = mList.get(position).getUser_id();
                String name = mList.get(position).getName();
                intent.putExtra("at_id", user_id);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //判断组员权限
        if (mIs_admin == 1) {
            // The invite bar shows only for these combinations. Admins see it when add_type is "1"
            // or "2". Everyone else sees it unless add_type is "3" or "1". For example, a
            // non-admin with "2" sees it, and an admin with "3" does not.
            if (mAdd_type.equals("1") || mAdd_type.equals("2")) {
                mRlRight.setVisibility(View.VISIBLE);
            } else {
                mRlRight.setVisibility(View.GONE);
            }
        } else {
            if (mAdd_type.equals("3") || mAdd_type.equals("1")) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }
        }
    }

    //删除成员
    private void deleteNumber(String user_id, final String group_user_id) {
        Map<String, String> params = new HashMap<>();
        String url = "http://api.example/apis/circle/remove-group-member";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        params.put("remove_user_id", user_id);
        params.put("group_user_id", group_user_id);
        // The request is sent as GET with the parameters in the query string, and the callbacks
        // below run when it completes.
        OkHttpUtils.get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success the list is fetched again so the removed member
                            // disappears. RESULT_OK is set with no data so the caller learns the
                            // group changed even if the user just goes back.
                            if (code.equals("200")) {
                                loadData();
                                Toast.makeText(GroupMemberListActivity.this, message, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        String url = "http://api.example/apis/circle/group-detail";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        OkHttpUtils.get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            // A code other than "200" is ignored without any message here. Parse
                            // failures, including a missing "result" or "member", show the
                            // server-error toast instead.
                            if (code.equals("200")) {
                                String member = JSONObject.parseObject(result).getString("member");
                                List<GroupDetialMemberEntity1> list = JSON.parseArray(member, GroupDetialMemberEntity1.class);
                                paint(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    protected void paint(List<GroupDetialMemberEntity1> list) {
        // The new members replace the old contents of the shared list rather than being added to
        // them.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        for (int i = 0; i < mList.size(); i++) {
            // 汉字转换成拼音
            String pinyin = SpellUtil.converterToFirstSpell(mList.get(i).getName().substring(0, 1));
            mList.get(i).setOrder(pinyin.toUpperCase());
        }
        // 根据a-z进行排序
        Collections.sort(mList, mPinyinComparator);
        for (int i = 0; i < mList.size(); i++) {
            GroupDetialMemberEntity1 bean = mList.get(i);
            // Every admin found in the loop is written to the header, so if there are several
            // admins, the last one in sorted order is the one shown.
            if (bean.getIs_admin().equals("1")) {
                Picasso.with(this).load("http://api.example/" + bean.getHead_pic())
                        .placeholder(R.drawable.img_circle_def)
                        .error(R.drawable.img_circle_def)
                        .transform(new CircleTransform())
                        .into(mIvNumberImg);
                mTvMemberName.setText(bean.getName());
            }
        }

    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Opens the invite screen for this group without waiting for a result, so this
                // list is not reloaded when that screen returns.
                Intent intent = new Intent(this, InviteGroupActivity.class);
                intent.putExtra("isGroup", true);
                intent.putExtra("groupId", mGroup_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setText(s);
        mTvLetter.setVisibility(View.VISIBLE);
        // Removing the pending hide first means each new letter restarts the one-second timer, so
        // the overlay stays up while the finger keeps moving.
        han.removeCallbacks(overlayThread);
        //延迟一秒后执行，让overlay为不可见
        han.postDelayed(overlayThread, 1000);
        int position = alphaIndexer(s);
        mLvGroup.setSelection(position);
    }

    /**
     * Returns the first index whose order value starts with s, or 0 when none does. For orders [A,
     * B, B, D], "B" gives 1, while "C" gives 0 and scrolls to the top.
     */
    public int alphaIndexer(String s) {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrder().startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Posted by onTouchingLetterChanged to hide the letter overlay once touches stop.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            mTvLetter.setVisibility(View.GONE);
        }
    }
}
