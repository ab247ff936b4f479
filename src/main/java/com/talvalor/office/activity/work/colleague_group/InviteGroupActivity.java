/*
 * Lets the user pick company members to invite into a group and then submit them. onCreate reads
 * the group id from the intent and the user and company ids from shared preferences, and loadData
 * fetches the candidates into mList and builds MyAdapter. The activity and the adapter share the
 * selection through IDs (the ordered user ids sent in the request), state (the row check marks)
 * and the isAll flag for the select-all row, and row taps and onClick update these together.
 * Typing in mQuery runs the adapter's filter, which narrows only the adapter's own list. The
 * submit button joins IDs with commas and calls submit.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import java.util.Map;

import okhttp3.Call;

/**
 * Screen for choosing company members to invite into a group. Selected user ids are kept in IDs,
 * and checked members in state. On submit, the ids are sent as one comma-separated string.
 */
public class InviteGroupActivity extends BaseActivity {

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
     * Parameters sent by both loadData and submit; they are set in onCreate before either request
     * starts.
     */
    private String mCompany_id;
    private String mGroupId;
    private String mUserID;


    /**
     * The full member list from the last successful load, which select-all and the all-selected
     * check in row taps compare against; the filter never changes it.
     */
    private List<TaskMemBerEntity> mList = new ArrayList<>();
    private MyAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);
        mGroupId = getIntent().getStringExtra("groupId");
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();

        // All three use views filled in by ButterKnife.bind above. loadData only starts the
        // request, and the list appears later in its callback.
        initView();
        loadData();
        initEdittext();
    }


    private void initView() {
        mTvTitle.setText("选择成员");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();

    }

    /**
     * User ids picked for submission, in the order they were checked.
     */
    List<String> IDs = new ArrayList<>();
    /**
     * Removes repeated ids from IDs, keeping the first copy of each and the order, so [a, b, a, c]
     * becomes [a, b, c]. The result is built in a second list and copied back, so IDs stays the
     * same object.
     */
    public void getNewList() {
        List<String> newIDs = new ArrayList<>();
        for (int i = 0; i < IDs.size(); i++) {
            String s = IDs.get(i);
            if (!newIDs.contains(s)) {
                newIDs.add(s);
            }
        }
        IDs.clear();
        IDs.addAll(newIDs);
    }

    /**
     * Fetches the members who can be invited to this group. On code 200 the result array is parsed
     * into a new mList and a new adapter is set on the list view. Any other code only closes the
     * dialog. A parse failure, including a missing code field, shows the server error toast.
     */
    private void loadData() {
        final Map<String, String> params = new HashMap<>();
        String url = "http://app.workhub.example/apis/circle/yao-user";
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("group_id",mGroupId);
        // Both callbacks dismiss this dialog before doing anything else.
        showWaitDialog("", false, null);
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissDialog();
                ToastUtil.showToast(InviteGroupActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    if (JSONObject.parseObject(response).getString("code").equals("200")) {

                        String result = JSONObject.parseObject(response).getString("result");
                        mList = JSONObject.parseArray(result,TaskMemBerEntity.class);
                        adapter = new MyAdapter(InviteGroupActivity.this, mList);
                        mLv.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(InviteGroupActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });


    }

    /**
     * Sends the joined ids as v_user_id along with the same user, company and group parameters as
     * loadData. Only code 200 shows the server's message and closes the screen; any other code
     * leaves the screen open and shows nothing.
     */
    private void submit(String s) {
        final Map<String, String> params = new HashMap<>();
        String url = "http://app.workhub.example/apis/circle/visit-member";
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("group_id", mGroupId);
        params.put("v_user_id", s);
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // code is read as a string, so a missing field throws in equals and lands in
                    // the catch below.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Handles back, submit and select-all. search_clear has no case here because the listener set
     * later in initEdittext replaces the one installed by binding, so its taps go there.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_allPerson, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Joins IDs with commas and no trailing comma, so [u1, u2, u3] gives "u1,u2,u3"
                // and a single id gives just that id. An empty selection only shows a toast.
                if (IDs.size() > 0) {
                    String s = IDs.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        s += "," + IDs.get(i);
                    }
                    submit(s);
                } else {
                    ToastUtil.showToast(InviteGroupActivity.this, "请添加人员", Toast.LENGTH_SHORT);
                }
                break;
          case R.id.ll_allPerson:
                // When isAll is set, this tap clears every selection. Otherwise it selects every
                // loaded member.
                if (isAll) {

                    // IDs and state are both cleared so the request and the row check marks stay
                    // in step.
                    IDs.clear();
                    state.clear();
                    mCb.setChecked(false);

                } else {

                    // IDs is cleared first so ids already picked by row taps are not added twice.
                    // Every member of mList is selected, whatever the filter is showing.
                    IDs.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        IDs.add(mList.get(i).getUser_id());
                        state.put(mList.get(i).getUser_id(), true);
                    }
                    mCb.setChecked(true);

                }
                // adapter is null until loadData succeeds. Redrawing rereads state for each
                // visible row.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Flipped after either branch, so the next tap does the opposite.
                isAll = !isAll;
                break;
        }
    }

    /**
     * Maps a member's user id to checked, so a mark stays with its member while searching. A
     * missing key means unchecked, which is why entries are removed rather than set to false.
     */
    HashMap<String, Boolean> state = new HashMap();
    /**
     * Whether the select-all row is in its selected state; read by onClick and reset when a row is
     * unchecked.
     */
    private Boolean isAll = false;
    /**
     * Fetched in initEdittext and used by hideSoftKeyboard, so the keyboard can only be hidden
     * after initEdittext has run.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Sets up search. The clear button empties the query and hides the keyboard. Each text change
     * refilters the adapter and shows the clear button only while the query has text. Clearing
     * fires onTextChanged with empty text, which restores the full list and hides the button.
     */
    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // There is no adapter before loadData succeeds, so typing before then filters
                // nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence);
                }
                if (charSequence.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space, so the search field does not shift.
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Hides the keyboard unless the window's soft input mode is already the hidden state. It also
     * needs a focused view, because hiding takes that view's window token.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        LinearLayout ll;
        TextView tv_name;
        ImageView img;
        CheckBox cb;

    }


    /**
     * Member list with name search. Selection lives in the activity, so a row's check mark is
     * looked up in state by its member.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {

        Context mContext;
        /**
         * The list the adapter shows. It starts as the activity's mList and is replaced by each
         * filter result.
         */
        List<TaskMemBerEntity> data;



        MyAdapter(Context context, List<TaskMemBerEntity> data) {
            this.mContext = context;
            this.data = data;

        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        /**
         * The id is the row position, so ids shift as the filter narrows the list.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_select_person, null);
                holder = new ViewHolder();
                holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(position==0){
                convertView.setVisibility(View.VISIBLE);
            }

            holder.tv_name.setText(item.getName());
            // The picture path is appended to the server root. The default circle image shows
            // while loading and on error, and CircleTransform is applied to the loaded image.
            Picasso.with(InviteGroupActivity.this).load("http://app.workhub.example/" + item.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.img);
            // The checkbox is checked only if state holds this member.
            holder.cb.setChecked(state.get(item.getUser_id()) != null);
            if(item.getFlag()!=0){
                holder.cb.setVisibility(View.GONE);
            } else {
                holder.cb.setVisibility(View.VISIBLE);
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's current mark decides the toggle. Unchecking also clears
                    // select-all and redraws the list. Checking compares the size of IDs with
                    // mList, so when 5 of 5 members are picked the select-all box is checked and
                    // isAll flips.
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        state.remove(item.getUser_id());
                        mCb.setChecked(false);
                        isAll = false;
                        notifyDataSetChanged();
                    } else {
                        holder.cb.setChecked(true);
                        IDs.add(item.getUser_id());
                        state.put(item.getUser_id(), true);
                        if (mList.size() == IDs.size()) {
                            mCb.setChecked(true);
                            isAll = isAll ? false : true;
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Created on the first filter call over the list the adapter holds at that time. Later
         * searches therefore always run over that same starting list, even after data has been
         * replaced by results.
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
            //原始数据
            private List<TaskMemBerEntity> original;

            public PersonFilter(List<TaskMemBerEntity> original) {
                this.original=original;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<TaskMemBerEntity> mList = new ArrayList<>();
                    for (TaskMemBerEntity p : original) {
                        if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            mList.add(p);
                        }
                    }
                    results.values = mList;
                    results.count = mList.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the result list and redraws on the main thread. Check marks come from
                // state by user id, so they follow members rather than positions.
                data = (List<TaskMemBerEntity>) results.values;
                notifyDataSetChanged();
            }
        }
    }



}
