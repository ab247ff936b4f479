/*
 * Shows a group's members, sorted by the upper-cased first-letter spelling of each name, so the
 * user can pick one to mention. onCreate binds the views, reads ids and extras, and initView
 * starts an asynchronous group-detail request. The response refills the shared mList through
 * paint, which also puts the member with is_admin "1" into the header, and then the adapter is
 * notified. The side bar scrolls to the first member whose key starts with the touched letter and
 * shows that letter for one second. Tapping a member returns its id and an "@name " label.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AtGroupNumberAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.MySideBar;
import com.talvalor.office.utils.colleagueGroup.PinyinGroupMember;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AtGroupMemberListActivity extends BaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {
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
     * The adapter holds this same list object, so paint changes it in place and the adapter must
     * be notified after every refill.
     */
    private List<GroupDetialMemberEntity1> mList = new ArrayList<>();
    private AtGroupNumberAdapter mAdapter;
    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    private String mAdd_type;
    /**
     * Defaults to -1 when the caller passes no "is_admin" extra.
     */
    private int mIs_admin;
    private PinyinGroupMember mPinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        // Must follow setContentView, because the generated binder looks up every id as a required
        // view.
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mAdd_type = getIntent().getStringExtra("add_type");
        mIs_admin = getIntent().getIntExtra("is_admin", -1);
        initView();
    }

    private void initView() {
        // The adapter exists before loadData starts, so the response callback always finds it set.
        mAdapter = new AtGroupNumberAdapter(this, mList);
        mLvGroup.setAdapter(mAdapter);
        mPinyinComparator = new PinyinGroupMember();
        loadData();
        mTvLetter.setVisibility(View.INVISIBLE);
        mMyView.setOnTouchingLetterChangedListener(this);
        mTvTitle.setText("组内成员");
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mList directly, which matches the rows because the adapter
                // shows this same list.
                String user_id = mList.get(position).getUser_id();
                String name = mList.get(position).getName();
                intent.putExtra("at_id", user_id);
                // A member named "Li" yields "@Li ", with a trailing space.
                intent.putExtra("name", "@" + name + " ");
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workspace.example/apis/circle/group-detail";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", 0);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    // Only a "200" code refreshes the list; other codes leave it unchanged with no
                    // message. A missing code makes equals throw, and the catch below turns that
                    // into the server-error toast.
                    if (code.equals("200")) {
                        String member = JSONObject.parseObject(result).getString("member");
                        List<GroupDetialMemberEntity1> list = JSONObject.parseArray(member, GroupDetialMemberEntity1.class);
                        paint(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    protected void paint(List<GroupDetialMemberEntity1> list) {
        // The list is cleared and refilled, not replaced, so the adapter keeps seeing the same
        // object.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        // 排序
        for (int i = 0; i < mList.size(); i++) {
            // Only the first character is converted. An empty name makes substring throw, which
            // onResponse's catch turns into the server-error toast.
            String pinyin = SpellUtil.converterToFirstSpell(mList.get(i).getName().substring(0, 1));
            String Fpinyin = pinyin.toUpperCase();
            // The order key is set before sorting, so both the sort and alphaIndexer see it.
            mList.get(i).setOrder(Fpinyin);
        }
        // After sorting, members sharing a key sit together, which is what lets alphaIndexer stop
        // at the first match.
        Collections.sort(mList, mPinyinComparator);
        // 遍历所有群成员，找出群主
        for (int j = 0; j < mList.size(); j++) {
            GroupDetialMemberEntity1 groupDetialMemberEntity = mList.get(j);
            // The loop does not stop at a match, so with several admins the last one in sorted
            // order fills the header. With none, the header keeps its layout contents.
            if (groupDetialMemberEntity.getIs_admin().equals("1")) {
                // 1 为群主
                Picasso.with(this).load("http://app.workspace.example/" + groupDetialMemberEntity.getHead_pic()).transform(new CircleTransform()).into(mIvNumberImg);
                mTvMemberName.setText(groupDetialMemberEntity.getName());
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_member})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(this, InviteGroupActivity.class);
                intent.putExtra("groupId", mGroup_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so posted runnables run there.
     * Used only to delay hiding the letter overlay.
     */
    private Handler han = new Handler() {
    };

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setText(s);
        mTvLetter.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before posting a new one restarts the one-second timer, so
        // the letter disappears one second after the last touch.
        han.removeCallbacks(overlayThread);
        han.postDelayed(overlayThread, 1000);
        // A letter with no members gives 0, so the list jumps to the top.
        int position = alphaIndexer(s);
        mLvGroup.setSelection(position);
    }

    private OverlayThread overlayThread = new OverlayThread();

    /**
     * Returns the index of the first member whose order key starts with key. With keys [A, B, B,
     * D], "B" gives 1 and "C" gives 0, the same result as for "A".
     */
    public int alphaIndexer(String key) {
        int realIndex = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrder().startsWith(key)) {
                realIndex = i;
                break;
            }
        }
        return realIndex;
    }

    /**
     * Despite its name it starts no thread; the handler runs it on the main thread to hide the
     * letter overlay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            mTvLetter.setVisibility(View.GONE);
        }
    }
}
