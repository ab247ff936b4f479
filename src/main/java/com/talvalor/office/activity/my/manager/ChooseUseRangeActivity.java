/*
 * Lets the user pick one or more departments from a list fetched from the server, then hands the
 * picks back to the caller. onCreate reads the company and user ids from preferences, sets up the
 * title bar and requests the department list. A successful reply builds the adapter, and dealData
 * then pre-checks the departments whose ids came in the launching intent. Row taps toggle a
 * checkbox and keep state, depart_IDs and depart_names in step. The right title-bar button joins
 * those lists into comma-separated strings and returns them as the result.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择适用部门
 */
public class ChooseUseRangeActivity extends BaseActivity {
    @Bind(R.id.lv)
    ListView mLv;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;

    /**
     * 请求到的数据集合
     */
    private List<Item> initListnew = new ArrayList<Item>();
    private MyAdapter adapter;
    // 用HashMap保存每个栏目的状态
    private HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * state, above, is keyed by list position: a present key means the row is checked and an
     * absent key means unchecked, since the only value ever stored is true. stateDept is filled by
     * dealData with the numeric ids of pre-checked departments only.
     */
    HashMap<Integer, Boolean> stateDept = new HashMap<Integer, Boolean>();
    /**
     * depart_IDs and depart_names are parallel: index i of each describes the same department, and
     * the join in onClick relies on that.
     */
    private List<String> depart_IDs = new ArrayList<String>();
    private List<String> depart_names = new ArrayList<String>();
    private String mCompany_id;
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_userange);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // loadData must follow ButterKnife.bind and the id reads, because it sends mUserID and
        // mCompany_id and its callback uses mLv.
        loadData();
    }

    /**
     * 请求网络加载数据
     */
    private void loadData() {
        // The wait dialog is dismissed in both callbacks, on network error and on any reply.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);

        OkHttpUtils.get()
                .url("http://app.example/apis/common/all-department-list")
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
                            String message;
                            String code = JSONObject.parseObject(response).getString("code");
                            message = JSONObject.parseObject(response).getString("message");
                            // Only a code equal to the success string resource leads to parsing
                            // result as an array of Item; any other code shows the server's
                            // message and leaves the list unchanged.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                initListnew = JSON.parseArray(result, Item.class);
                                adapter = new MyAdapter(context, initListnew);
                                mLv.setAdapter(adapter);
                                dealData();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON shows the server-error toast and leaves the screen as
                            // it was.
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mTvTitle.setText("适用部门");
    }

    /**
     * Applies the preselection the caller passed as comma-separated ids and names. For example,
     * useDeptartIds "3,7" with fetched ids 1, 3 and 7 gives depart_IDs [3, 7] and state {1: true,
     * 2: true}, so the second and third rows show checked. It needs initListnew to be filled,
     * which is why loadData calls it only on success.
     */
    private void dealData() {
        String setId = getIntent().getStringExtra("useDeptartIds");
        String setName = getIntent().getStringExtra("useDeptarName");

        String[] idStr = setId.split(",");
        String[] nameStr = setName.split(",");

        // Splitting an empty string yields one empty element, so this check keeps an empty id out
        // of depart_IDs.
        if (!"".equals(setId)) {
            for (int i = 0; i < idStr.length; i++) {
                depart_IDs.add(idStr[i]);
            }
        }
        if (!"".equals(setName)) {
            for (int i = 0; i < nameStr.length; i++) {
                depart_names.add(nameStr[i]);
            }
        }
        for (int i = 0; i < initListnew.size(); i++) {
            for (int j = 0; j < idStr.length; j++) {
                if (idStr[j].equals(initListnew.get(i).id)) {
                    state.put(i, true);
                }
            }
            // Every fetched id goes into stateDept first; the next loop removes those whose row
            // has no entry in state.
            stateDept.put(Integer.parseInt(initListnew.get(i).id), true);
        }
        for (int i = 0; i < initListnew.size(); i++) {
            if (state.get(i) == null) {
                stateDept.remove(Integer.parseInt(initListnew.get(i).id));
            }
        }
        // Setting the adapter again makes the list redraw with the checkboxes taken from state.
        mLv.setAdapter(adapter);
    }

    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<Item> mList;

        MyAdapter(Context context, List<Item> list) {
            mList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Item item = (Item) getItem(position);
            vh_schedule vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shortcut_key, null);
                vh = new vh_schedule();
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(vh);
            } else {
                vh = (vh_schedule) convertView.getTag();
            }

            vh.tv_name.setText(item.name);
            // Rows are recycled, so the checkbox is reset from state for this position on every
            // bind instead of keeping the previous item's value.
            vh.cb.setChecked(state.get(position) != null ? true : false);

            // The tap listener is replaced on each bind so that it captures the current position
            // and item, not those of an earlier row that used this view.
            vh_schedule holder = vh;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        // Unchecking removes the item's id and name from the parallel lists by
                        // value and drops its position from state. Checking appends both at the
                        // end, so the returned order follows the order of taps.
                        depart_IDs.remove(item.id);
                        depart_names.remove(item.name);
                        state.remove(position);
                    } else {
                        holder.cb.setChecked(true);
                        state.put(position, true);
                        depart_names.add(item.name);
                        depart_IDs.add(item.id);
                    }
                }
            });

            return convertView;
        }
    }

    private static class vh_schedule {
        CheckBox cb;
        TextView tv_name;
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // With nothing checked, the user is asked to choose a department and the screen
                // stays open.
                if (depart_IDs.size() == 0) {
                    ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
                    return;
                }
                // For example, ids [3, 7] and names [Sales, Ops] give keys "3,7" and vals
                // "Sales,Ops". The loop starts at 1 because the first entry seeds each string with
                // no leading comma.
                String keys = depart_IDs.get(0);
                String vals = depart_names.get(0);
                for (int i = 1; i < depart_IDs.size(); i++) {
                    keys = keys + "," + depart_IDs.get(i);
                    vals = vals + "," + depart_names.get(i);
                }
                submit(keys, vals);
        }
    }

    /**
     * Returns the joined ids under "key" and the names under "val" with RESULT_OK, then closes the
     * screen.
     */
    private void submit(String keys, String vals) {
        Intent inPos = new Intent();
        inPos.putExtra("key", keys);
        inPos.putExtra("val", vals);
        setResult(Activity.RESULT_OK, inPos);
        finish();
    }

    /**
     * Filled by field name from each element of the result array; dealData parses id as an
     * integer.
     */
    public static class Item {
        public String id;
        public String name;
        public String type;
    }
}
