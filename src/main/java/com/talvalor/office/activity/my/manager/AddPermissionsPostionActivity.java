/*
 * Lets a manager pick company contacts and submit them either as administrators or as position
 * entries, depending on the type extra. onCreate reads the user and company from preferences and
 * loads the contact list from the server. The list feeds a filterable adapter that pre-checks any
 * IDs passed in by the caller. Row clicks toggle a checkbox and keep a list of chosen user IDs,
 * and the right-hand button joins those IDs with commas and posts them. A successful submit
 * broadcasts a refresh event and closes the screen.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AddPermissionsPostionAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddPermissionsPostionActivity extends BaseActivity {

    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate, so
     * they are null before that call.
     */
    @Bind(R.id.rl_back) RelativeLayout mRlBack;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.tv_right) TextView mTvRight;
    @Bind(R.id.rl_right) RelativeLayout mRlRight;
    @Bind(R.id.query) AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear) ImageButton mSearchClear;
    @Bind(R.id.lv) ListView mLv;
    private InputMethodManager inputMethodManager;
    private String mCompany_id;
    private String mUserID;
    private String mType;
    /**
     * User IDs passed in by the caller; they are handed to the adapter after loading so that those
     * rows start checked.
     */
    private ArrayList<String> mIDs;
    private AddPermissionsPostionAdapter mAdapter;
    /**
     * The full, unfiltered contact list. Its indexes key the adapter's selection map even while a
     * search narrows the visible rows.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    /**
     * User IDs chosen by row clicks on this screen, in click order; they are joined with commas on
     * submit.
     */
    private List<String> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_postion_permission);
        // Binding must come before initView and initEdittext, because both use the bound views.
        ButterKnife.bind(this);
        // 用户ID和公司ID
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // type chooses both the title and the submit endpoint: 1 for administrators, 5 or 7 for
        // position entries.
        mType = getIntent().getStringExtra("type");
        mIDs = getIntent().getStringArrayListExtra("IDs");
        initView();
        initEdittext();
        loadData();

    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        // Any type other than 1, 5 or 7 leaves the title as the layout sets it.
        if("1".equals(mType)){
            mTvTitle.setText("管理员设置");
        }else if("5".equals(mType)||"7".equals(mType)){
            mTvTitle.setText("添加人选");
        }
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得被点击的对象 (the row shown, also after a search)
                Contactfg1Entity entity = mAdapter.getItem(position);
                // The row's tag is the adapter's ViewHolder, so the checkbox is toggled directly
                // and then mirrored into the adapter's selection map, keyed by position in mList.
                AddPermissionsPostionAdapter.ViewHolder viewHolder = (AddPermissionsPostionAdapter.ViewHolder) view.getTag();
                viewHolder.cb.toggle();
                // indexOf maps the clicked item back to its place in the full list, so a row
                // clicked under a filter updates the right slot. For example, with mList [A, B, C]
                // filtered down to [C], clicking position 0 stores the state under key 2.
                AddPermissionsPostionAdapter.getIsSelected().put(mList.indexOf(entity), viewHolder.cb.isChecked());

                if (!viewHolder.cb.isChecked()) {
                    viewHolder.cb.setChecked(false);
                    // Removing by object drops the first matching ID, which undoes the add made
                    // when the row was checked.
                    users.remove(entity.getUser_id());
                } else {
                    viewHolder.cb.setChecked(true);

                    users.add(entity.getUser_id());

                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = ((InputMethodManager) AddPermissionsPostionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter and hides this button again.
                mQuery.getText().clear();
                //隐藏软件盘
                hideSoftKeyboard();

            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit re-filters the adapter (once the list has loaded). The clear button is
                // shown only while the box has text.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(charSequence);
                }

                if (charSequence.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the search box does
                    // not shift when the button appears or disappears.
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    private void loadData() {
        // The wait dialog is non-cancelable, and both callbacks dismiss it before doing anything
        // else.
        showWaitDialog("", false, null);
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("user_id", mUserID);
        parmas.put("company_id", mCompany_id);
        OkHttpUtils
                .post()
                .url("http://service.example/apis/address-book/address-list01")
                .params(parmas)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        dismissDialog();
                        Toast.makeText(context, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {

                            // The body is parsed again for each field that is read. Success means
                            // the code equals the app's SUCCESS_CODE string.
                            String code = JSONObject.parseObject(response)
                                    .getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response)
                                        .getString("result");

                                // 去掉嵌套的方括号，合并为一个数组
                                String string = result.replace("[", "");
                                String string1 = string.replace("]", "");
                                // For example, a result of [[{x},{y}],[{z}]] loses every bracket
                                // to become {x},{y},{z}, and is then rewrapped as [{x},{y},{z}],
                                // one flat array for parseArray.
                                String string2 = "[" + string1 + "]";
                                List<Contactfg1Entity> list = JSON.parseArray(string2, Contactfg1Entity.class);
                                // loadData runs only from onCreate, so this fills the empty list
                                // once.
                                mList.addAll(list);
                                // The adapter exists only from this point on, which is why the
                                // text watcher checks it for null before filtering.
                                mAdapter = new AddPermissionsPostionAdapter(context, mList);
                                //回显
                                if (mIDs!=null){
                                    mAdapter.setSampleList(mIDs);
                                }
                                mLv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                String msg = JSONObject.parseObject(response)
                                        .getString("message");
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Any parse failure lands here and shows the server error toast,
                            // including a missing result field, which fails at replace.
                            e.printStackTrace();
                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_right:
                // For example, users [12, 7] is joined into "12,7". An empty list shows a prompt
                // instead of submitting.
                if (users.size()>0) {
                    String str = users.get(0);
                    for (int i=1;i<users.size();i++){
                        str+=","+users.get(i);
                    }
                    submit(str);
                }else {
                    Toast.makeText(context, "请添加岗位", Toast.LENGTH_SHORT).show();
                }
                break;
            // Nothing is done here, because the listener set in initEdittext handles this button's
            // clicks.
            case R.id.search_clear:

                break;
        }
    }

    private void submit(final String str){

        //提交
        String url = "";
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        // Types 5 and 7 send the full position request, with the joined IDs as examine_user_id.
        // Type 1 sends only the joined IDs, as userid, to the admin endpoint.
        if("5".equals(mType)||"7".equals(mType)){
            url = "http://service.example/apis/examine/add-position01";
            params.put("user_id",mUserID);
            params.put("company_id",mCompany_id);
            params.put("examine_user_id", str);
            params.put("type",mType);
        }else if("1".equals(mType)){
            url = "http://service.example/apis/common/assign-admin";
            params.put("userid", str);
        }

        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        dismissDialog();

                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {

                                // The string event is posted before finish so that screens
                                // subscribed to person_fresh can refresh.
                                EventBus.getDefault().post("person_fresh");
                                finish();


                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not already the hidden
        // state. A focused view is also needed, to supply the window token.
        if (AddPermissionsPostionActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (AddPermissionsPostionActivity.this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(AddPermissionsPostionActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
