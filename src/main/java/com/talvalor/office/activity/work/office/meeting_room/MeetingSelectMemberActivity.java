/*
 * Lets the user pick people from the company address book and hands the picked people back to the
 * calling screen. onCreate binds the views, reads the user and company ids, sets up the search box
 * and requests the address list. The response is flattened into mList and wrapped in MyAdapter.
 * initData then marks any people passed in the starting intent before it attaches the adapter.
 * Clicks on a person row, a department header or the select-all row keep three parallel lists
 * (IDs, names, heads) in step with two maps: state, keyed by row index in mList, and stateDept,
 * keyed by department number. Submitting joins the three lists with commas and returns them as
 * result extras.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingSelectMemberActivity extends BaseActivity {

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
    CheckBox mCb;
    @Bind(R.id.ll_allPerson)
    LinearLayout mLlAllPerson;
    @Bind(R.id.lv)
    ListView mLv;
    /**
     * Used by hideSoftKeyboard. It is assigned in initEdittext, which runs before any clear click
     * can arrive.
     */
    private InputMethodManager inputMethodManager;

    private MyAdapter adapter;
    /**
     * The full list in server order. Indexes into this list are the keys of state, so it must not
     * be reordered once state has been filled.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    //储存选择人的名字、ID、头像
    private List<String> IDs = new ArrayList<>();
    /**
     * names and heads stay parallel to IDs. Index i in each of the three lists describes the same
     * person, so every add or remove has to touch all three.
     */
    private List<String> names = new ArrayList<>();
    private List<String> heads = new ArrayList<>();

    private String mUserID;
    private String mCompany_id;
    /**
     * True after the select-all row has added everyone. It is flipped by the select-all click and
     * reset to false when a single person or a department is unchecked.
     */
    private Boolean isAll = false;

    /**
     * Maps a row index in mList to true for each selected person. A missing key means not
     * selected, so lookups test for null rather than for false.
     */
    private HashMap<Integer, Boolean> state = new HashMap<>();
    /**
     * Maps a department number, parsed from getDepartment, to true when that whole department is
     * checked. A missing key means unchecked.
     */
    private HashMap<Integer, Boolean> stateDept = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);

        // Both ids are read before loadData, which sends them as query parameters.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("添加人员");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        String url = "https://app.meetingdemo.example/apis/address-book/address-list01";
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // Both callbacks close this dialog, on failure and on success.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // On a network failure adapter stays null. The list stays empty and typing
                        // in the search box filters nothing.
                        ToastUtil.showToast(MeetingSelectMemberActivity.this, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String result = JSONObject.parseObject(response).getString("result");
                            //将按部门分组的嵌套数组展平为一个数组
                            String str = "[" + result.replace("[", "").replace("]", "") + "]";
                            // For a result of [[{A},{B}],[{C}]], stripping every bracket gives
                            // {A},{B},{C}. The outer wrapping then makes [{A},{B},{C}], a single
                            // list in which the departments follow each other in server order.
                            mList = JSONObject.parseArray(str, Contactfg1Entity.class);
                            // The adapter exists only after a successful response; the search
                            // listener skips filtering until then.
                            adapter = new MyAdapter(MeetingSelectMemberActivity.this, mList);
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(MeetingSelectMemberActivity.this, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    /**
     * Preselects the people the caller passed as comma-joined IDs, names and head_pic extras, the
     * same format submit returns. Every department seen is first added to stateDept, then removed
     * again if any of its rows is unmarked. Example: department 2 holds users 7 and 9, department
     * 3 holds user 4, and ids is "7,9". state becomes {0,1}, stateDept first becomes {2,3}, and
     * unmarked row 2 then removes 3.
     */
    private void initData() {
        String id = getIntent().getStringExtra("IDs");
        String name = getIntent().getStringExtra("names");
        String head_pic = getIntent().getStringExtra("head_pic");

        if (id != null) {
            String[] idStr = id.split(",");
            // The -1 limit keeps trailing empty fields, so an empty last name or picture still
            // yields an entry and lines up with idStr.
            String[] nameStr = name.split(",", -1);
            String[] headPicStr = head_pic.split(",", -1);

            // An empty id string would split into one empty id, so this case is skipped entirely.
            if (!"".equals(id)) {
                for (int i = 0; i < idStr.length; i++) {
                    IDs.add(idStr[i]);
                    names.add(nameStr[i]);
                    heads.add(headPicStr[i]);
                }
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < idStr.length; j++) {
                        if (idStr[j].equals(mList.get(i).getUser_id())) {
                            state.put(i, true);
                        }
                    }
                    stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (state.get(i) == null) {
                        stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
                    }
                }

                // When the number of passed people equals the number of people in the list, the
                // select-all box starts checked.
                if (IDs.size() == mList.size()) {
                    isAll = true;
                    mCb.setChecked(true);
                }
            }
        }
        // The adapter is attached only after preselection, so the first draw already shows the
        // marks.
        mLv.setAdapter(adapter);
    }

    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text. That restores the full
                // list and hides this button again.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Filtering runs asynchronously. publishResults later swaps the rows the
                    // adapter shows.
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not already the hidden
        // state and a view has focus, because hideSoftInputFromWindow needs that view's window
        // token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //去掉重复项的方法
    public void getNewList() {
        //去重
        List<String> list = new ArrayList<>();
        List<String> listName = new ArrayList<>();
        List<String> headPic = new ArrayList<>();
        // Keeps the first occurrence of each person (by id) with the name and picture at the same
        // index, in the original order. contains makes this quadratic in the list size.
        for (int i = 0; i < IDs.size(); i++) {
            // Example: IDs [5,7,5] with names [A,B,C] becomes IDs [5,7] with names [A,B]. The
            // later name and picture for 5 are dropped.
            String str = IDs.get(i);
            //如果列表中不包含此元素就将元素添加到返回列表中
            if (!list.contains(str)) {
                list.add(str);
                listName.add(names.get(i));
                headPic.add(heads.get(i));
            }
        }
        IDs.clear();
        IDs.addAll(list);
        names.clear();
        names.addAll(listName);
        heads.clear();
        heads.addAll(headPic);
    }

    /** Drops one person from the three lists at the same index; nothing when not selected. */
    private void unselect(String userId) {
        // indexOf finds the first match, so only that entry is removed from each list.
        int at = IDs.indexOf(userId);
        if (at >= 0) {
            IDs.remove(at);
            names.remove(at);
            heads.remove(at);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.search_clear, R.id.ll_allPerson})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Example: IDs [5,7] and names [Ann,Bo] give keys "5,7" and vals "Ann,Bo".
                // initData splits these strings back the same way.
                if (IDs.size() > 0) {
                    String keys = IDs.get(0);
                    String vals = names.get(0);
                    String head = heads.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        keys += "," + IDs.get(i);
                        vals += "," + names.get(i);
                        head += "," + heads.get(i);
                    }
                    submit(keys, vals, head);
                } else {
                    // With nothing selected, no result is set and the screen stays open.
                    ToastUtil.showToast(this, "请添加人员", 0);
                }
                break;
            case R.id.ll_allPerson:
                if (isAll) {
                    // Deselecting everyone empties both maps as well, so every row and department
                    // checkbox redraws unchecked.
                    names.clear();
                    IDs.clear();
                    heads.clear();
                    state.clear();
                    stateDept.clear();
                    mCb.setChecked(false);
                } else {
                    // The lists are cleared first so people already picked are not added twice.
                    // They are then refilled in mList order.
                    IDs.clear();
                    names.clear();
                    heads.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        names.add(mList.get(i).getName());
                        IDs.add(mList.get(i).getUser_id());
                        heads.add(mList.get(i).getHead_pic());
                        state.put(i, true);
                        stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                    }
                    mCb.setChecked(true);
                }
                // adapter stays null when loading failed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // isAll is flipped after either branch, so the next click does the opposite
                // action.
                isAll = !isAll;
                break;
        }
    }

    /**
     * Returns the comma-joined strings with RESULT_OK and closes the screen. The parameter names
     * shadow the fields of the same names.
     */
    private void submit(String ids, String names, String heads) {
        Intent intent = new Intent();
        intent.putExtra("IDs", ids);
        intent.putExtra("names", names);
        intent.putExtra("head_pic", heads);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows data, which starts as mList and is replaced by the results of PersonFilter. Selection
     * is always looked up through the person's index in mList, never through the row position.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {

        Context mContext;
        List<Contactfg1Entity> data;

        MyAdapter(Context context, List<Contactfg1Entity> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // This is the row position, so the same person can get a different id while a search
            // is active.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            final Contactfg1Entity item = (Contactfg1Entity) getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
                vh = new ViewHolder();
                vh.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
                vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
                vh.img = (ImageView) convertView.findViewById(R.id.item_img);
                vh.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
                vh.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Row 0 is set visible on every bind.
            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }
            vh.tv_mood.setVisibility(View.GONE);
            vh.tv_name.setText(item.getName());
            vh.tv_dept.setText(item.getDepartmentame());
            vh.img_admin.setVisibility(View.GONE);

            final ViewHolder holder = vh;

            String dept = item.getDepartmentame();
            // The department header appears on the first row and wherever the department name
            // differs from the row above, so one header leads each run of the same department.
            // When the row above has an empty name, the header keeps whatever visibility the
            // recycled view had.
            if (position == 0) {
                vh.llDept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.get(position - 1).getDepartmentame())) {
                    if (dept.equals(data.get(position - 1).getDepartmentame())) {
                        vh.llDept.setVisibility(View.GONE);
                    } else {
                        vh.llDept.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Picasso loads the picture path relative to the app's server. It shows the default
            // circle image while loading and on failure, and CircleTransform crops the picture
            // round.
            Picasso.with(MeetingSelectMemberActivity.this)
                    .load("https://app.meetingdemo.example/" + item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(vh.img);
            // Set on every bind, since a recycled view still carries the previous row's check
            // state. The state is keyed by the person's row in the full mList, also while a
            // search shows fewer rows.
            final int index = mList.indexOf(item);
            vh.cb.setChecked(state.get(index) != null);

            vh.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking removes the person from the lists and from state, clears the
                    // department check for this person's department, and clears select-all.
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        unselect(item.getUser_id());
                        state.remove(index);
                        for (int j = 0; j < mList.size(); j++) {
                            if (item.getDepartment().equals(mList.get(j).getDepartment())) {
                                stateDept.remove(Integer.parseInt(item.getDepartment()));
                            }
                        }
                        mCb.setChecked(false);
                        isAll = false;
                        notifyDataSetChanged();
                    } else {
                        holder.cb.setChecked(true);
                        state.put(index, true);
                        IDs.add(item.getUser_id());
                        names.add(item.getName());
                        heads.add(item.getHead_pic());
                        // num counts the rows in the item's department and numOk counts the marked
                        // ones; when they are equal, the whole department is now picked. Example:
                        // department 3 has rows 4, 5 and 6 with rows 4 and 5 marked. Clicking row
                        // 6 gives num 3 and numOk 3, so department 3 is checked.
                        int num = 0;
                        int numOk = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                num++;
                            }
                            if (item.getDepartment().equals(mList.get(i).getDepartment()) && state.get(i) != null) {
                                numOk++;
                            }
                        }

                        if (mList.size() == IDs.size()) {
                            mCb.setChecked(true);
                            // When the list sizes match, isAll is negated, the same way the
                            // select-all click negates it.
                            isAll = isAll ? false : true;
                        }
                        if (num == numOk) {
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // The department checkbox is drawn and wired only for rows that have a department. A
            // header click checks or unchecks every row of that department in mList, including
            // rows hidden by a search.
            if (item.getDepartment() != null) {
                vh.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null);
                vh.llDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking removes each person of the department from state and from the
                        // three lists.
                        if (holder.cb_dept.isChecked()) {
                            holder.cb_dept.setChecked(false);
                            stateDept.remove(Integer.parseInt(item.getDepartment()));
                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.remove(i);
                                    unselect(mList.get(i).getUser_id());
                                }
                            }
                            mCb.setChecked(false);
                            isAll = false;
                            notifyDataSetChanged();
                        } else {
                            holder.cb_dept.setChecked(true);
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);
                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.put(i, true);
                                    IDs.add(mList.get(i).getUser_id());
                                    names.add(mList.get(i).getName());
                                    heads.add(mList.get(i).getHead_pic());
                                    // Calling getNewList after each add drops anyone who was
                                    // already selected, so the lists keep one entry per person.
                                    getNewList();
                                }
                            }

                            if (mList.size() == IDs.size()) {
                                mCb.setChecked(true);
                                isAll = isAll ? false : true;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * The filter is created once, on the first getFilter call. It holds the list data pointed
         * to at that moment, before any search, so every search filters the full loaded list
         * rather than the previous result.
         */
        private PersonFilter filter;

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new PersonFilter(data);
            }
            return filter;
        }

        class PersonFilter extends Filter {
            private List<Contactfg1Entity> original;

            public PersonFilter(List<Contactfg1Entity> original) {
                this.original = original;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Null or empty text restores the original list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<Contactfg1Entity> mList = new ArrayList<>();
                    for (Contactfg1Entity p : original) {
                        // Matching is a case-insensitive substring test on the name only. Example:
                        // "an" matches both "Ann" and "Dan".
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
                // Runs on the UI thread. Replacing data and notifying shows only the matching
                // rows, while their check marks still come from state through mList indexes.
                data = (List<Contactfg1Entity>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Cached on each row view with setTag, so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        ImageView img, img_admin;
        TextView tv_dept, tv_name, tv_pos, tv_mood;
        LinearLayout llDept, ll;
        CheckBox cb_dept, cb;
    }
}
