/*
 * Lets the user pick several bill types from a server list and hands the picks back to the caller.
 * loadData sends the stored user and company ids; on a success code the result array becomes Item
 * rows in MyAdapter. dealData then pre-checks the rows whose ids came in the applyIds extra.
 * Tapping a row toggles its checkbox and adds or removes that type's id and name in the two
 * parallel lists. The right-hand button joins those lists with commas and returns them through
 * setResult.
 */
package com.talvalor.office.activity.my.manager;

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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONException;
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
 * 用于选择适用申请类型
 */
public class ChooseUseApplyActivity extends BaseActivity{

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListView mLv;
    private List<Item> initListnew = new ArrayList<>();
    private String mCompany_id;
    private String mUserID;
    /**
     * Keyed by row position. The presence of a key, not its Boolean value, marks a row as checked,
     * since getView only tests for null.
     */
    private HashMap<Integer, Boolean> state = new HashMap<>();// 用来控制checkbox的选中状况
    HashMap<Integer, Boolean> stateDept = new HashMap<>();
    /**
     * type_IDs and type_names stay parallel: each toggle adds or removes an id and its name
     * together, and the submit step pairs them by index.
     */
    private List<String> type_IDs = new ArrayList<>();
    private List<String> type_names = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_userange);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // 单据列表接口
        OkHttpUtils.get()
                .url("http://api.company.example/apis/examination-node/bill-type-list")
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
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only a code equal to the SUCCESS_CODE string resource counts as
                            // success. Any other code, including a missing one, shows the server's
                            // message instead.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                initListnew = JSON.parseArray(result, Item.class);
                                adapter = new MyAdapter(context, initListnew);
                                mLv.setAdapter(adapter);
                                // dealData needs initListnew to hold the fetched rows, because it
                                // marks checked rows by their position in that list.
                                dealData();
                            }else {
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    private void initView() {
        mTvTitle.setText("适用申请");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
    }

    private void dealData() {
        // Both extras are comma-separated lists, for example ids "3,8" with names "A,B".
        String setId = getIntent().getStringExtra("applyIds");
        String setName = getIntent().getStringExtra("applyName");
        String[] idStr = setId.split(",");
        String[] nameStr = setName.split(",");

        // Splitting an empty string yields one empty element, so this check keeps an empty extra
        // from adding a blank id.
        if (!"".equals(setId)){
            for (int i=0;i<idStr.length;i++){
                type_IDs.add(idStr[i]);
            }
        }

        if (!"".equals(setName)){
            for (int i=0;i<nameStr.length;i++){
                type_names.add(nameStr[i]);
            }
        }

        // A row whose type equals any incoming id gets its position marked. With ids "3,8" and
        // rows of types 2, 3 and 8, positions 1 and 2 are checked.
        for (int i=0;i<initListnew.size();i++){
            for (int j=0;j<idStr.length;j++){
                if (idStr[j].equals(initListnew.get(i).type)){
                    state.put(i,true);
                }
            }
            // Every type is parsed as an integer here, so a non-numeric type throws
            // NumberFormatException. The loop below then removes unchecked types, leaving only the
            // pre-selected ones in stateDept.
            stateDept.put(Integer.parseInt(initListnew.get(i).type), true);
        }
        for (int i=0;i<initListnew.size();i++){
            if (state.get(i) == null){
                stateDept.remove(Integer.parseInt(initListnew.get(i).type));
            }
        }

        // Setting the same adapter again redraws the rows, so they pick up the positions just
        // stored in state.
        mLv.setAdapter(adapter);
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_right: // 提交
                // An empty selection shows a toast and leaves the screen open.
                if (type_IDs.size() == 0) {
                    ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
                    return;
                }
                // Joins the entries in list order. Ids 3 and 8 with names A and B give "3,8" and
                // "A,B", the same format dealData reads on the way in.
                String keys = type_IDs.get(0);
                String vals = type_names.get(0);
                for (int i = 1; i < type_IDs.size(); i++) {
                    keys = keys + "," + type_IDs.get(i);
                    vals = vals + "," + type_names.get(i);
                }
                submit(keys, vals);
                break;
        }
    }

    private void submit(String keys, String vals) {
        Intent inPos = new Intent();
        inPos.putExtra("key", keys);
        inPos.putExtra("val", vals);
        setResult(RESULT_OK, inPos);
        this.finish();
    }

    /**
     * The field names must match the keys of the result array, since fastjson fills these public
     * fields by name.
     */
    public static class Item {
        public String type;
        public String name;
    }

    public class MyAdapter extends BaseAdapter {
        List<Item> mList;
        Context mContext;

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
            final Item item = initListnew.get(position);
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
            // The check mark is reset from state on every bind, so a recycled view never keeps
            // another row's check.
            vh.cb.setChecked(state.get(position) != null);

            final vh_schedule finalVh = vh;
            // The whole row toggles the choice. A new listener capturing this position and item is
            // set on each bind, replacing the one left on a recycled view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (finalVh.cb.isChecked()) {
                        finalVh.cb.setChecked(false);
                        // List.remove(Object) removes only the first equal entry, so one uncheck
                        // undoes one add.
                        type_IDs.remove(item.type);
                        type_names.remove(item.name);
                        state.remove(position);

                    } else {
                        // Checking appends to the end, so the returned order puts newly chosen
                        // types after the pre-selected ones.
                        finalVh.cb.setChecked(true);
                        state.put(position, true);
                        type_names.add(item.name);
                        type_IDs.add(item.type);

                    }
                }
            });
            return convertView;
        }
    }
    private static class vh_schedule {
        TextView tv_name;
        CheckBox cb;
    }

}
