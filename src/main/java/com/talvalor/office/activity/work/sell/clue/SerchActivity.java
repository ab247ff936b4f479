/*
 * Searches clue records by name or phone. The user types into the query box and presses the
 * keyboard's search action, and the trimmed text is sent as a GET request together with the stored
 * user and company ids. The JSON reply either fills the list through a ClueAdapter, whose rows
 * open ClueDetailsActivity for the chosen record, or swaps the list for the empty-state view. A
 * clear button shows only while the box has text, and the keyboard is hidden after a search or a
 * clear. The cancel area closes the screen.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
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
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClueAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SerchActivity extends BaseActivity {

    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Preference wrapper that supplies the user and company ids for every request; it is set in
     * onCreate.
     */
    private SharedPutils sp;
    /**
     * Assigned at the start of initEdittext, before any listener that calls hideSoftKeyboard can
     * fire.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.serch_activity);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        initEdittext();
    }


    private void initEdittext() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // INVISIBLE rather than GONE keeps the button's space, so the box does not shift when
            // the first character is typed or the last one is removed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置软键盘的搜索监听事件
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; any other action returns false so its
                // default handling still runs. Blank input is consumed without a request: for
                // example, three spaces trim to an empty string and nothing is sent.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name_tel = query.getText().toString().trim();
                    if (StringUtils.notBlank(name_tel)) {
                        serchList();
                        hideSoftKeyboard();
                    }
                    ret = true;
                }
                return ret;
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length zero, which hides this button
                // again.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }


    private void serchList() {
        // All values are sent as query parameters. is_pool is fixed at 1, and name_tel repeats the
        // trimmed text that passed the blank check.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("name_tel", query.getText().toString().trim());
        params.put("is_pool", "1");
        OkHttpUtils
                .get()
                .url("http://app.example/apis/crm/leadslist/search-by-name-tel")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the list keeps whatever the last
                        // successful search displayed.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("ccc", response);
                            // A missing code makes code.equals throw, which lands in the catch
                            // below and shows the server-error toast, as malformed JSON does too.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                String result = JSONObject.parseObject(response).getString("result");
                                // data is final so the item listener below reads the same list the
                                // adapter displays, with position indexing both.
                                final List<ClueEntity.ResultBean> data = JSON.parseArray(result, ClueEntity.ResultBean.class);
                                if (data.size() > 0) {
                                    lv.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    // A fresh adapter is installed for every successful search,
                                    // replacing the previous results.
                                    ClueAdapter clueAdapter = new ClueAdapter(context, data);
                                    lv.setAdapter(clueAdapter);
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(context, ClueDetailsActivity.class);
                                            intent.putExtra("clueID", data.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // An empty result array hides the list and shows the
                                    // empty-state layout instead.
                                    lv.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // For any code other than 200 the server's message is shown and
                                // the current list is left as it is.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void hideSoftKeyboard() {// 隐藏软键盘
        // Hiding is skipped when the window's soft input mode equals the hidden state. It is also
        // skipped when no view has focus, since the call needs the focused view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only rl_cancel is wired to this method by the binder, and it closes the screen.
     */
    @OnClick(R.id.rl_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
        }
    }
}
