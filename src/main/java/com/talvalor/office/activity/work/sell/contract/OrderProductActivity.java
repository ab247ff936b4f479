/*
 * Shows a searchable list of products fetched from the server, lets the user tick products and
 * enter order counts, and hands the picked products back to the caller. initView takes the
 * already-picked list from the "list" intent extra, sets up the search box and starts loadProduct,
 * which builds an OrderProductAdapter from the response. Rows of that adapter add or remove
 * entries in the shared mlist as their checkboxes toggle, and they write typed counts into the
 * matching entries, capped at the product's stock. Text in the search box drives the adapter's
 * PersonFilter. The right header button puts mlist back into the intent as "list" with RESULT_OK.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.entity.ProductEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderProductActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and nulled on
     * unbind; they are package-private so that binder can assign them.
     */
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Supplies the company_id parameter for the product request.
     */
    private SharedPutils sp;
    /**
     * Set in initEdittext and used by hideSoftKeyboard, so initEdittext must run before the clear
     * button can be pressed.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Stays null until the first successful response; the search watcher checks for null before
     * filtering.
     */
    private OrderProductAdapter adapter;
    /**
     * Products picked so far. initView replaces this list with the intent extra, the adapter rows
     * edit it, and onClick returns it.
     */
    private List<ContractDetailEntity.ResultBean.ProductListBean> mlist = new ArrayList<>();
    /**
     * Replaced by the server's result list on a successful load and handed to the adapter as its
     * data.
     */
    private List<ProductEntity.ResultBean> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_orderproduct);

        // Must run before initView, because initView and everything after it use the bound views.
        ButterKnife.bind(this);

        initView();
    }

    // 初始化界面
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("选择产品");
        rlRight.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        tvRight.setText("完成");

        // Unchecked cast: the caller must pass a Serializable list of ProductListBean under
        // "list".
        mlist = (List<ContractDetailEntity.ResultBean.ProductListBean>) getIntent().getSerializableExtra("list");

        initEdittext();

        // The wait dialog is dismissed in both the error and the response callback of loadProduct.
        showWaitDialog("", false, null);
        loadProduct();

    }

    // 初始化搜索
    private void initEdittext() {

        query.setHint("搜索产品名称或产品编号");

        //初始化虚拟键盘
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //编辑框的文字监听
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当编辑框文字改变时就改变ListView中的内容
                if (adapter != null) {
                    // Until loadProduct has built the adapter, typing only toggles the clear
                    // button.
                    adapter.getFilter().filter(s);
                }
                //显示/隐藏搜索删除按钮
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
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides this button and
                // filters back to the full product list.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not the hidden state and some
     * view has focus; HIDE_NOT_ALWAYS leaves a keyboard the user forced open.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sends a GET with company_id. The response code picks the outcome: 200 shows the list, 400
     * shows the empty view, and any other code toasts the server's message.
     */
    public void loadProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());

        OkHttpUtils
                .get()
                .url("http://api.backend.example/apis/crm/product/product-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        dismissDialog();
                        showLog(s);
                        try {
                            Gson gson = new Gson();
                            ProductEntity productEntity = gson.fromJson(s, ProductEntity.class);
                            if (productEntity.getCode() == 200) {
                                llEmpty.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                                mdatas = productEntity.getResult();
                                // A new adapter is built on each success, so its selection map
                                // starts all false; checked rows come from mlist instead.
                                adapter = new OrderProductAdapter(context, mdatas);
                                lv.setAdapter(adapter);
                            } else if (productEntity.getCode() == 400) {
                                llEmpty.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showToast(context, productEntity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * The back button finishes without a result, so the caller receives the default
     * RESULT_CANCELED and its own list stays unchanged.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Reuses the launching intent, so putExtra overwrites the "list" extra it arrived
                // with.
                Intent intent = getIntent();
                intent.putExtra("list", (Serializable) mlist);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Holds one flag per position in isSelected and serves a lazily built PersonFilter; the rows
     * write selections straight into the activity's mlist.
     */
    class OrderProductAdapter extends SimpleBaseAdapter<ProductEntity.ResultBean> implements Filterable {

        private HashMap<Integer, Boolean> isSelected = new HashMap<>();
        private PersonFilter filter;

        public OrderProductAdapter(Context c, List<ProductEntity.ResultBean> datas) {
            super(c, datas);
            // Seeds every position with false, so the isSelected lookup in getView has a value for
            // each original row.
            initDate();
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        // 初始化
        private void initDate() {
            for (int i = 0; i < datas.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            viewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_activity_orderproduct_item, parent, false);
                holder = new viewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                holder.et_order_count = (EditText) convertView.findViewById(R.id.et_order_count);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.tv_name.setText(datas.get(position).getProduct_name());
            holder.tv_code.setText("编号" + datas.get(position).getNumber() + " | 库存 " + datas.get(position).getStore());
            holder.tv_price.setText("¥ " + datas.get(position).getMarket_price());

            // Starts from the position's flag; the mlist loop below turns the box on for products
            // already picked.
            holder.cb_check.setChecked(getIsSelected().get(position));
            // The tag stores the position, so the count watcher reads the row's current position
            // even after the view is recycled.
            holder.et_order_count.setTag(position);

            // Matching is by product id. A match copies the picked count into Et_num, so the count
            // survives later rebinds and filtering.
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).getId().equals(datas.get(position).getId())) {
                    holder.cb_check.setChecked(true);
                    holder.et_order_count.setText(mlist.get(i).getOrder_number());
                    datas.get(position).setEt_num(mlist.get(i).getOrder_number());
                }
            }

            holder.et_order_count.setText(datas.get(position).getEt_num());
            final viewHolder finalHolder=holder;
            // A fresh entry is made on each bind. It carries only id and name, and the count
            // watcher fills its order number once the count text is set.
            final ContractDetailEntity.ResultBean.ProductListBean pEntity = new ContractDetailEntity.ResultBean.ProductListBean();
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalHolder.cb_check.toggle();
                    pEntity.setId(datas.get(position).getId());
                    pEntity.setProduct_name(datas.get(position).getProduct_name());

                    if (finalHolder.cb_check.isChecked()) {
                        // Setting the count text below fires the watcher, which now finds this
                        // entry by id. For example, ticking a product with no stored count and
                        // stock "5" writes "1" into the field, and the watcher stores "1" as the
                        // order number.
                        mlist.add(pEntity);
                        if (StringUtils.notBlank(datas.get(position).getEt_num())) {
                            finalHolder.et_order_count.setText(datas.get(position).getEt_num());
                            finalHolder.et_order_count.setSelection(datas.get(position).getEt_num().length());
                        } else {
                            finalHolder.et_order_count.setText("1");
                        }
                    } else {
                        // Unticking removes the mlist entries whose id matches this product.
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getId().equals(datas.get(position).getId())) {
                                mlist.remove(mlist.get(i));
                            }
                        }
                    }
                }
            });

            holder.et_order_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position comes from the tag, not the captured getView argument, so a
                    // recycled view writes to the product it now shows.
                    int position = (Integer) finalHolder.et_order_count.getTag();
                    try {
                        for (int j = 0; j < mlist.size(); j++) {
                            if (mlist.get(j).getId().equals(datas.get(position).getId())) {
                                // The count is compared with the stock as doubles. Typing "12"
                                // against stock "10" stores "10", while "3" stores "3"; the field
                                // itself keeps showing what was typed.
                                if (Double.parseDouble(s.toString()) >= Double.parseDouble(datas.get(position).getStore())){
                                    mlist.get(j).setOrder_number(datas.get(position).getStore());
                                }else {
                                    mlist.get(j).setOrder_number(s.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once, with the data list as it was on the first call. Later filtering swaps
            // datas but not this list, so the filter always searches the full product set.
            if (filter == null) {
                filter = new PersonFilter(datas);
            }
            return filter;
        }

        class viewHolder {
            TextView tv_name, tv_code, tv_price;
            RelativeLayout rl_item;
            CheckBox cb_check;
            EditText et_order_count;
        }

        class PersonFilter extends Filter {
            private List<ProductEntity.ResultBean> original;

            public PersonFilter(List<ProductEntity.ResultBean> list) {
                original = list;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Null or empty text restores the full original list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<ProductEntity.ResultBean> mList = new ArrayList<>();
                    for (ProductEntity.ResultBean p : original) {
                        // Matches names by case-insensitive prefix and numbers by case-insensitive
                        // substring. For example, "ab" matches the name "Abc" and the number
                        // "x-AB1".
                        if (p.getProduct_name().toUpperCase().startsWith(constraint.toString().toUpperCase())
                        || p.getNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {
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
                // Positions now index the filtered list, so getView and the row listeners read
                // from it.
                datas = (List<ProductEntity.ResultBean>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the order number of the mlist entry at the given index; any exception, such as an index
     * out of range, is printed and ignored.
     */
    public void saveEditData(int position, String s) {
        try {
            mlist.get(position).setOrder_number(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
