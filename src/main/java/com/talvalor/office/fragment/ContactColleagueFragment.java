/*
 * Shows the company's staff in a list built from the address-book answer and lets the search box
 * filter it. onCreateView wires the box and its clear button, then LoadData posts the user and
 * company ids; on a 200 answer it flattens the department groups into mdatas, builds the adapter
 * and section headers, and hooks row clicks. Until that answer arrives adapter is null, so typing
 * filters nothing. A row click opens the contact card with the user id held by mdatas at that
 * position.
 */
package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 通讯录-同事: the company's staff by department, searchable by name; a row opens the colleague's card
 */
public class ContactColleagueFragment extends BaseFragment {
    private View view;
    private RecyclerView rv;
    private EditText query;
    private View searchClear;
    private Contact1Adapter adapter;
    /**
     * Replaced as a whole by each successful load; the adapter, the section decoration and the
     * click handler are all given this list.
     */
    private List<Contactfg1Entity> mdatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_fg1, container, false);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        query = (EditText) view.findViewById(R.id.query);
        searchClear = view.findViewById(R.id.search_clear);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check covers typing before the list has loaded.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // Shows the clear button only while the box holds text; INVISIBLE keeps its space
                // in the layout.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which resets the filter and hides
                // the button again.
                query.getText().clear();
            }
        });
        LoadData();
        return view;
    }

    private void LoadData() {
        SharedPutils sp = SharedPutils.getPreferences(context);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url("http://app.office.example/apis/address-book/address-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any other code, or none at all, ends here silently; the string compare accepts
                // the code whether it is sent as a number or as a string.
                if (!"200".equals(JSONObject.parseObject(response).getString("code"))) {
                    return;
                }
                // the departments' groups flattened into one list, as SelectContactsActivity does
                String result = JSONObject.parseObject(response).getString("result");
                // Every bracket is dropped and one pair put back, so the nested groups merge into
                // one array: [[{a},{b}],[{c}]] becomes [{a},{b},{c}].
                result = "[" + result.replace("[", "").replace("]", "") + "]";
                mdatas = JSON.parseArray(result, Contactfg1Entity.class);
                rv.setLayoutManager(new LinearLayoutManager(context));
                // The section headers are drawn from the same list that the adapter shows.
                rv.addItemDecoration(new SectionDecoration(context, mdatas));
                adapter = new Contact1Adapter(context, mdatas);
                rv.setAdapter(adapter);
                adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, ContactInfoDetailsActivity.class);
                        // The extra "id" carries the colleague's user id to the card screen.
                        intent.putExtra("id", mdatas.get(position).getUser_id());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            }
        });
    }
}
