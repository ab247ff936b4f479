/*
 * Lets the user pick task participants from the company's member list and returns the chosen IDs
 * and names as comma-joined extras. onCreate binds the views, sets up the header and search box,
 * then requests the members over HTTP. The response builds the adapter, and initData pre-checks
 * members named in the incoming "IDs" extra before attaching it. Row, department and select-all
 * clicks all update one shared selection: parallel IDs/names lists, per-row state, per-department
 * stateDept, and isAll with the select-all checkbox. Typing in the search box filters the visible
 * rows by name, while the selection stays indexed against the full member list.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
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

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SelectMemberActivity extends BaseActivity {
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

    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.ll_allPerson)
    LinearLayout mLlAllPerson;
    @Bind(R.id.lv)
    ListView mLv;
    private String mUserID;

    private InputMethodManager inputMethodManager;
    private String mCompany_id;
    /**
     * Full member list from the server; it is replaced when the response arrives, and all state
     * indices refer to positions in this list.
     */
    private List<TaskMemBerEntity> mList = new ArrayList<>();
    /**
     * Stays null until the member response is parsed, which is why the text watcher and select-all
     * handler check it first.
     */
    private MyAdapter adapter;
    /**
     * Checked rows keyed by index in the full member list; only the presence of a key counts, and values are always
     * true.
     */
    HashMap<Integer, Boolean> state = new HashMap<>();
    /**
     * Checked departments, keyed by Integer.parseInt of each member's department, so a non-numeric
     * department value throws NumberFormatException wherever a key is built.
     */
    HashMap<Integer, Boolean> stateDept = new HashMap<>();
    /**
     * IDs and names are parallel lists: entry i of names belongs to entry i of IDs, and submit
     * joins them in this order.
     */
    List<String> IDs = new ArrayList<>();
    List<String> names = new ArrayList<>();
    /**
     * Tracks whether everything is selected; the select-all click uses it to choose between
     * clearing and selecting all.
     */
    private Boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);
        // The company id is read before loadData because the member request sends it as a
        // parameter.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("选择参与人");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();
    }

    private void loadData() {
        // The wait dialog is dismissed at the start of both the error and the response callbacks.
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.example/apis/user-task01/get-company-users")
                .addParams("users", "")
                .addParams("company_id", mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(SelectMemberActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        try {
                            // The body must be a JSON object whose "result" field holds an array
                            // of members. A parse failure lands in the catch block, so the adapter
                            // is never created and the list stays empty.
                            String result = JSONObject.parseObject(s).getString("result");
                            mList = JSONObject.parseArray(result, TaskMemBerEntity.class);
                            adapter = new MyAdapter(SelectMemberActivity.this, mList);
                            // initData runs only after the adapter exists, so the pre-checked
                            // state is in place before the list first draws.
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(SelectMemberActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void initData() {
        String id = getIntent().getStringExtra("IDs");
        String name = getIntent().getStringExtra("names");

        // A missing "IDs" extra means nothing is preselected.
        if (id != null) {
            String[] idStr = id.split(",");
            // names must hold at least as many comma-separated parts as id, because nameStr is
            // indexed by the id loop. For example, IDs "7,9" with names "Ann,Bo" gives IDs [7,9]
            // and names [Ann,Bo].
            String[] nameStr = name.split(",");
            // An empty extra splits into one empty part, so this check keeps a blank ID out of the
            // selection.
            if (!"".equals(id)) {
                for (int i = 0; i < idStr.length; i++) {
                    IDs.add(idStr[i]);
                    names.add(nameStr[i]);
                }
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < idStr.length; j++) {
                        if (idStr[j].equals(mList.get(i).getUser_id())) {
                            state.put(i, true);
                        }
                    }
                    // Every department is marked first, and the next loop unmarks any department
                    // with an unchecked member. For example, if department 3 has rows 0 and 1 and
                    // only row 0 was preselected, 3 is put here and then removed because row 1 has
                    // no state.
                    stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (state.get(i) == null) {
                        stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
                    }
                }
                // Compares counts only: select-all is checked when the number of incoming IDs
                // equals the member count.
                if (IDs.size() == mList.size()) {
                    isAll = true;
                    cb.setChecked(true);
                }
            }
        }

        mLv.setAdapter(adapter);
    }

    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // This listener replaces the one the view binder attached, so clear clicks clear the text
        // and hide the keyboard instead of going to onClick.
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with empty text, which restores the full
                // list and hides this button.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Typing before the response arrives changes only the clear button, because there
                // is no adapter to filter yet.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_allPerson, R.id.search_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Joins the selection in order. For example, IDs [7,9] and names [Ann,Bo] are
                // submitted as "7,9" and "Ann,Bo".
                if (IDs.size() > 0) {
                    String keys = IDs.get(0);
                    String vals = names.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        keys += "," + IDs.get(i);
                        vals += "," + names.get(i);
                    }
                    submit(keys, vals);
                } else {
                    ToastUtil.showToast(this, "请添加人员", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_allPerson:
                // When isAll is set, this click clears every selection structure; otherwise it
                // selects every member.
                if (isAll) {
                    names.clear();
                    IDs.clear();
                    state.clear();
                    stateDept.clear();
                    cb.setChecked(false);
                } else {
                    // The lists are cleared first and rebuilt in list order, so members that were
                    // already selected are not added twice.
                    IDs.clear();
                    names.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        names.add(mList.get(i).getName());
                        IDs.add(mList.get(i).getUser_id());
                        state.put(i, true);
                        stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                    }
                    cb.setChecked(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // isAll flips after the branch, so it matches the checkbox state just set.
                isAll = !isAll;
                break;
            default:
                break;
        }
    }

    /**
     * Caches the child views of one row so that a recycled row view does not need fresh
     * findViewById calls.
     */
    private static class ViewHolder {
        LinearLayout llDept;
        LinearLayout ll;
        ImageView img;
        ImageView img_admin;
        TextView tv_dept;
        TextView tv_mood;
        TextView tv_name;
        TextView tv_pos;
        CheckBox cb, cb_dept;
    }

    /**
     * Returns the selection with RESULT_OK and closes the screen. The strings use the same comma
     * format as the incoming extras, so passing them back in preselects the same members.
     */
    private void submit(String ids, String names) {
        Intent intent = new Intent();
        intent.putExtra("IDs", ids);
        intent.putExtra("names", names);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not already set to keep it hidden and some
        // view holds focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 去除重复的
    public void getNewList() {
        // Removes repeated IDs together with their paired names, keeping first occurrences
        // in their order.
        List<String> list = new ArrayList<>();
        List<String> listName = new ArrayList<>();
        // For example, IDs [7,9,7] with names [A,B,A] becomes [7,9] and [A,B]; the contains check
        // scans the kept list, so the cost grows with the square of the size.
        for (int i = 0; i < IDs.size(); i++) {
            String str = IDs.get(i);
            if (!list.contains(str)) {
                list.add(str);
                listName.add(names.get(i));
            }
        }
        IDs.clear();
        IDs.addAll(list);

        names.clear();
        names.addAll(listName);
    }


    /**
     * Shows the rows in data, which starts as the full member list and is replaced by the filter's
     * results. The row click handlers inside getView keep the activity's selection structures in
     * step with each other.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        private PersonFilter filter;
        Context mContext;
        /**
         * Positions passed to the adapter refer to this list, which may be a filtered subset, not
         * to mList.
         */
        List<TaskMemBerEntity> data;

        MyAdapter(Context context, List<TaskMemBerEntity> list) {
            mContext = context;
            data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);
            // Filtered lists hold the same member objects taken from the full list, so this lookup
            // turns a visible position into the full-list index that state uses.
            final int index = mList.indexOf(item);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
                holder = new ViewHolder();
                holder.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                holder.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
                holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                holder.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
                holder.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled view may have been hidden elsewhere, so the first row is made visible
            // again here.
            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }
            holder.tv_mood.setVisibility(View.GONE);
            holder.tv_name.setText(item.getName() + " (" + item.getPosition_name() + ")");
            holder.tv_dept.setText(item.getDepartment_name());
            holder.img_admin.setVisibility(View.GONE);
            String dept = item.getDepartment_name();
            // A department header appears on the first visible row and wherever the department
            // name differs from the row above. If the row above has an empty name, the recycled
            // view keeps its old header visibility.
            if (position == 0) {
                holder.llDept.setVisibility(View.VISIBLE);
            } else {
                if ((!TextUtils.isEmpty(data.get(position - 1).getDepartment_name()))) {
                    if (dept.equals(data.get(position - 1).getDepartment_name())) {
                        holder.llDept.setVisibility(View.GONE);
                    } else {
                        holder.llDept.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The head picture path is appended to the server base URL. The default circle image
            // shows while loading and on failure, and the photo is cropped to a circle.
            Picasso.with(SelectMemberActivity.this)
                    .load("http://app.example/" + item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(holder.img);

            // Set on every bind because recycled views carry the checkbox state of their previous
            // row.
            holder.cb.setChecked(state.get(index) != null);

            final ViewHolder finalHolder = holder;
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking removes the first matching ID and name by value and drops this
                    // row's state. It also unmarks the row's department and select-all, because
                    // neither can stay fully selected.
                    if (finalHolder.cb.isChecked()) {
                        finalHolder.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        names.remove(item.getName());
                        state.remove(index);
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                stateDept.remove(Integer.parseInt(item.getDepartment()));
                            }
                        }
                        cb.setChecked(false);
                        isAll = false;
                        notifyDataSetChanged();
                    } else {
                        // Checking counts the department's members and how many of them are
                        // checked. For example, with 3 members, 2 already checked plus this one,
                        // both counts reach 3 and the department is marked.
                        finalHolder.cb.setChecked(true);
                        state.put(index, true);
                        IDs.add(item.getUser_id());
                        names.add(item.getName());

                        int num = 0;
                        int numOk = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                num++;
                            }
                            if (item.getDepartment().equals(mList.get(i).getDepartment())
                                    && state.get(i) != null) {
                                numOk++;
                            }
                        }
                        if (mList.size() == IDs.size()) {
                            cb.setChecked(true);
                            // isAll is toggled here rather than set to true.
                            isAll = isAll ? false : true;
                        }

                        if (num == numOk) {
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);

                            // The list is redrawn only when the department header changes;
                            // otherwise the row checkbox was already set directly.
                            notifyDataSetChanged();
                        }
                    }

                }
            });

            // Header clicks and header checkboxes are handled only for members with a department.
            if (item.getDepartment() != null) {
                holder.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null);

                final ViewHolder finalHolder1 = holder;
                holder.llDept.setOnClickListener(new View.OnClickListener() {//部门的点击事件
                    @Override
                    public void onClick(View view) {
                        // Unchecking a department drops every member of it from state, IDs and
                        // names, and clears select-all.
                        if (finalHolder1.cb_dept.isChecked()) {
                            finalHolder1.cb_dept.setChecked(false);
                            stateDept.remove(Integer.parseInt(item.getDepartment()));
                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.remove(i);
                                    IDs.remove(mList.get(i).getUser_id());
                                    names.remove(mList.get(i).getName());
                                }
                            }
                            cb.setChecked(false);
                            isAll = false;
                            notifyDataSetChanged();
                        } else {
                            finalHolder1.cb_dept.setChecked(true);
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);
                            // getNewList runs after each add, so members who were already selected
                            // are not listed twice. For example, with 7 selected and a department
                            // of 7 and 9, IDs go [7] → [7,7] → [7] → [7,9].
                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.put(i, true);
                                    IDs.add(mList.get(i).getUser_id());
                                    names.add(mList.get(i).getName());
                                    getNewList();
                                }
                            }
                            if (mList.size() == IDs.size()) {
                                cb.setChecked(true);
                                isAll = isAll ? false : true;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }


            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once over data as it is at that first call, which is the full list because
            // filtering begins only when text is typed.
            if (filter == null) {
                filter = new PersonFilter(data);
            }
            return filter;
        }

        class PersonFilter extends Filter {
            private List<TaskMemBerEntity> original;

            public PersonFilter(List<TaskMemBerEntity> list) {
                original = list;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Empty text restores the full original list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    // This local list shadows the activity's mList and holds only the matches.
                    List<TaskMemBerEntity> mList = new ArrayList<>();
                    for (TaskMemBerEntity p : original) {
                        // Case-insensitive substring match on the name; for example "an" matches
                        // "Ann".
                        if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            mList.add(p);
                        }
                    }
                    results.values = mList;
                    results.count = mList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing data changes which members the positions refer to, and getView maps
                // them back to full-list indices.
                data = (List<TaskMemBerEntity>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
