/*
 * Two-level industry picker: the left list shows top-level industries, and tapping one loads its
 * children into the right list. Tapping a child returns its "id" and "name" with RESULT_OK. Both
 * lists are filled by load, which fetches a path under common/, fills the given id and name lists
 * in parallel and refreshes the given adapter. Each adapter wraps its name list directly, so the
 * lists must be changed in place and never replaced.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择所属行业：左边大类（common/parent-business），右边其子类（common/son-business）；
 * 选中子类后返回 id、name
 */
public class IndustryActivity extends BaseActivity {

    /**
     * parentNames and parentIds stay index-aligned, as do sonNames and sonIds, so a click at
     * position p reads the id at p.
     */
    private final List<String> parentNames = new ArrayList<>();
    private final List<String> parentIds = new ArrayList<>();
    private final List<String> sonNames = new ArrayList<>();
    private final List<String> sonIds = new ArrayList<>();
    private ArrayAdapter<String> parentAdapter;
    private ArrayAdapter<String> sonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_industry);
        ((TextView) findViewById(R.id.tv_title)).setText("所属行业");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvParent = (ListView) findViewById(R.id.lv_parent);
        parentAdapter = new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, parentNames);
        lvParent.setAdapter(parentAdapter);
        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap refetches the children and overwrites the right list. The previous
                // children stay visible until the reply arrives.
                load("son-business", parentIds.get(position), sonIds, sonNames, sonAdapter);
            }
        });
        ListView lvSon = (ListView) findViewById(R.id.lv_son);
        sonAdapter = new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, sonNames);
        lvSon.setAdapter(sonAdapter);
        lvSon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("id", sonIds.get(position));
                data.putExtra("name", sonNames.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The top level is requested with an empty id.
        load("parent-business", "", parentIds, parentNames, parentAdapter);
    }

    /** Fills the list with the industries (id, name) of the path; a child list names its parent's id. */
    private void load(String path, String parentId, final List<String> ids, final List<String> names,
                      final ArrayAdapter<String> adapter) {
        // The non-cancelable wait dialog covers the lists until the reply or the error dismisses
        // it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", parentId);
        OkHttpUtils.get().url("http://app.example/apis/common/" + path).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    if ("200".equals(json.getString("code"))) {
                        JSONArray result = json.getJSONArray("result");
                        // The lists are cleared only after a success code, so an error keeps the
                        // old entries; an empty result array leaves the list empty.
                        ids.clear();
                        names.clear();
                        for (int i = 0; i < result.size(); i++) {
                            // Example: a result of [{id:"3",name:"A"}] gives ids ["3"] and names
                            // ["A"], so a tap on position 0 returns id "3" with name "A".
                            ids.add(result.getJSONObject(i).getString("id"));
                            names.add(result.getJSONObject(i).getString("name"));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, json.getString("message"), 0);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing result array, ends here and shows the
                    // server error toast.
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }
}
