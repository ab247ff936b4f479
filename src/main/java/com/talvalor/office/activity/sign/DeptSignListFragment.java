/*
 * Shows the staff of the user's company grouped by department. onCreateView binds the views, reads
 * the user and company ids from shared preferences, attaches an adapter over mList and starts a
 * single request. loadData splits the response's result object into key/value Items using parse.
 * It then reads each Item's value as a JSON array of SuborStfEntity and flattens all entries into
 * mList, which the adapter displays. Errors only show a toast, and onDestroyView releases the
 * bound views.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DeptSignListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Item;
import com.talvalor.office.entity.SuborStfEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DeptSignListFragment extends BaseFragment {

    @Bind(R.id.lv) ListView mLv;
    @Bind(R.id.tv_desc) TextView mTvDesc;
    @Bind(R.id.ll_empty) LinearLayout mLlEmpty;
    /**
     * Read once in onCreateView and sent with the request as companyid.
     */
    private String mCompany_id;
    private DeptSignListAdapter mAdapter;
    /**
     * Handed to the adapter at creation, then cleared and refilled in place rather than replaced,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<SuborStfEntity> mList = new ArrayList<>();
    private String mUserID;
    /**
     * Items from the last successful response, one per key of its result object.
     */
    private List<Item> initListnew = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compannoun_submit, container, false);
        ButterKnife.bind(this, view);
        // The ids must be read before loadData runs, because the request parameters come from
        // these fields.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        mAdapter = new DeptSignListAdapter(getContext(), mList);
        mLv.setAdapter(mAdapter);
        // Loaded once per view creation; this fragment has no refresh path.
        loadData();
        return view;
    }

    private void loadData() {
        // Both callbacks dismiss the dialog first, so every response or error closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        OkHttpUtils.get()
            .url("http://app.example/apis/department/depart-teams01")
            .params(params)
            .build()
            .execute(new StringCallback() {
                // Network failure only shows a toast; mList keeps the rows it already had.
                @Override public void onError(Call call, Exception e, int id) {
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

                @Override public void onResponse(String response, int enter) {
                    dismissDialog();
                    showLog(response);
                    try {
                        // An unparseable body throws here and ends in the catch below, which shows
                        // the server-error toast.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            // result must be a JSON object whose values are JSON array strings,
                            // e.g. {"A":"[{..},{..}]","B":"[{..}]"} gives two Items and three
                            // rows.
                            initListnew = parse(result);
                            mList.clear();

                            List<SuborStfEntity> mmlist = new ArrayList<>();
                            // starts at the callback's request id
                            for (int i = enter; i < initListnew.size(); i++) {
                                mmlist.clear();
                                mmlist = JSONArray.parseArray(initListnew.get(i).value,
                                    SuborStfEntity.class);
                                for (int j = 0; j < mmlist.size(); j++) {
                                    // A department name that is null or the literal text "null" is
                                    // replaced with a fixed placeholder label, so every row has
                                    // one.
                                    if ("null".equals(mmlist.get(j).getDepartname())
                                        || mmlist.get(j).getDepartname() == null) {
                                        mmlist.get(j).setDepartname("未分配部门");
                                    }
                                    mList.add(mmlist.get(j));
                                }
                            }
                            // Runs once after all groups are flattened, so the list redraws a
                            // single time.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // For a non-success code, only the server's message is shown, and
                            // mList was not cleared, so it keeps its previous rows.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error),
                            Toast.LENGTH_SHORT);
                    }
                }
            });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Turns a JSON object string into Items in the order the org.json keys() iterator returns
     * them; invalid JSON gives an empty list.
     */
    private List<Item> parse(final String json) {
        List<Item> result = new ArrayList<>();
        org.json.JSONObject obj;
        try {
            obj = new org.json.JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        Iterator<String> ite = obj.keys();

        while (ite.hasNext()) {
            String key = ite.next();
            String val = null;

            try {
                val = obj.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                // A value that cannot be read ends the loop, so only the Items read before it are
                // returned.
                break;
            }
            result.add(new Item(key, val));
        }
        return result;
    }
}
