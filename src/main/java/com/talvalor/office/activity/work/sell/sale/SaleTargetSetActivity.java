/*
 * Edits monthly sales targets for a company's staff. On open, and again whenever a month is
 * picked, SaleList fetches that month's staff rows into mdatas and shows them in a list. Tapping a
 * row opens a numeric dialog that writes the new amount back into that row and refreshes the
 * total. Pressing done joins every row's user id and amount into two comma-separated strings in
 * the same row order and sends them with the month; success closes the screen and posts the
 * "saleset" event. Both loading and saving read the month from tvDate's text, so that label is the
 * state they share.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SaleTargetSetAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.SaleTargetSetEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SaleTargetSetActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_sale_all)
    TextView tvSaleAll;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    private SaleTargetSetAdapter adapter;
    private SharedPutils sp;
    /**
     * Rows from the last successful load, which the amount dialog edits in place. It stays null
     * until a 200 response arrives, and the done handler checks for that.
     */
    private List<SaleTargetSetEntity.ResultBean> mdatas;
    /**
     * users and moneys hold the comma-joined user ids and amounts; the done handler fills them
     * just before creatSale sends them, and position i in one matches position i in the other.
     */
    private String users = "";
    private String moneys = "";
    /**
     * Sum of all non-blank row amounts, recomputed from scratch by getallMoney after each load and
     * each edit.
     */
    private long allmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_saletargetset);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标设置");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // The date label must be set before SaleList runs, because the request takes its month
        // parameter from this text.
        tvDate.setText(DateUtil.getSystemTim());
        SaleList();

    }

    //销售目标列表
    private void SaleList() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Reads the label text, so after a pick this is the date dialog's year-month value.
        params.put("mouth", tvDate.getText().toString().trim());
        OkHttpUtils.get()
                .url("http://app.sales.example/apis/crm/sale-target/add-target")
                .params(params)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, SaleTargetSetActivity.this.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog is dismissed first so it closes even when the parsing
                        // below throws.
                        dismissDialog();
                        showLog(response);
                        try {
                            SaleTargetSetEntity saleTargetSetEntity = new Gson().fromJson(response, SaleTargetSetEntity.class);
                            if (saleTargetSetEntity.getCode() == 200) {
                                // The fetched list replaces mdatas even when it is empty, so
                                // saving after an empty load sends empty user and money strings.
                                mdatas = saleTargetSetEntity.getResult();
                                // A null result makes size() throw, which lands in the catch and
                                // shows the server-error toast.
                                if (mdatas.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.VISIBLE);
                                    // A new adapter and item listener are installed on every load,
                                    // so edits made before switching month are dropped together
                                    // with the old list.
                                    adapter = new SaleTargetSetAdapter(context, mdatas);
                                    lv.setAdapter(adapter);
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                            showsaleDialog(pos);
                                        }
                                    });
                                    // getallMoney runs inside the try, so a non-numeric amount
                                    // from the server is caught here and reported as a server
                                    // error.
                                    getallMoney();
                                }
                            } else {
                                // Non-200 codes leave mdatas, the list and the total from the
                                // previous load unchanged.
                                ToastUtil.showToast(context, saleTargetSetEntity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //创建目标
    private void creatSale() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("mouth", tvDate.getText().toString().trim());
        // users and moneys must already hold the joined strings; onClick builds them right before
        // calling this method.
        params.put("users", users);
        params.put("targert_money", moneys);
        showLog("" + params);
        OkHttpUtils.get()
                .url("http://app.sales.example/apis/crm/sale-target/save-target")
                .params(params)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, SaleTargetSetActivity.this.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A missing code field yields null, so equals throws into the catch
                            // and the server-error toast is shown.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                finish();
                                // Listeners of the "saleset" string event are notified after a
                                // successful save; UpdateSaleActivity posts the same event.
                                EventBus.getDefault().post("saleset");
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //获取销售人员的Id
    private List<String> getUserId(List<SaleTargetSetEntity.ResultBean> mdatas) {
        // Collects user ids in list order, so position i lines up with position i from
        // getUserMoney.
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < mdatas.size(); i++) {
            mlist.add(mdatas.get(i).getUser_id());
        }
        return mlist;
    }

    //获取销售目标的金额
    private List<String> getUserMoney(List<SaleTargetSetEntity.ResultBean> mdatas) {
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < mdatas.size(); i++) {
            mlist.add(mdatas.get(i).getTargert_money());
        }
        return mlist;
    }

    /**
     * Joins with commas and leaves no trailing separator: ["3","7"] gives "3,7", an empty list
     * gives "" and a null list gives null. The flag skips the comma before the first element only.
     */
    private String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }

    //计算总金额
    private void getallMoney() {
        // Reset before summing, because this method runs after every load and every dialog edit.
        // Blank amounts are skipped, so rows of 500, blank and 1000 give 1500.
        allmoney = 0;
        for (int j = 0; j < mdatas.size(); j++) {
            String targert_money = mdatas.get(j).getTargert_money();
            if (StringUtils.notBlank(targert_money)) {
                long tmoney = Long.parseLong(targert_money);
                allmoney = allmoney + tmoney;
            }
        }
        SpannableString saleall = new SpannableString("销售目标总金额： ￥ " + allmoney + "元");
        // Index 8 is just past the full-width colon, so the theme color covers the space, currency
        // sign, amount and closing unit. With 1500 the text is 16 characters long and the span
        // runs from 8 to 16.
        saleall.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 8, saleall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSaleAll.setText(saleall);
    }

    //填写目标金额
    private void showsaleDialog(final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText mEditText = new EditText(context);
        dialog.setView(mEditText);
        // The window attributes and content layout change after show. The tv_cancel, et_remark and
        // tv_sure lookups below only work once setContentView has installed dialog_edit_layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog takes 70 percent of the device width in integer math: a width of 1080 pixels
        // gives 756.
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入目标金额");
        // Number-only input keeps the entered text to digits, which getallMoney later parses with
        // Long.parseLong.
        et_remark.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so blank input only shows the
                // toast and the row keeps its previous amount.
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    // The amount is written into the shared mdatas row, so the adapter refresh,
                    // the new total and a later save all see it.
                    mdatas.get(pos).setTargert_money(et_remark.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                    getallMoney();
                } else {
                    ToastUtil.showToast(context, "请输入目标金额", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                if (mdatas == null) {
                    // the staff list has not loaded: nothing to save yet
                    break;
                }
                // Both lists are built from the same mdatas in the same order, which keeps each
                // user id paired with its amount by position.
                users = listToString(getUserId(mdatas));
                moneys = listToString(getUserMoney(mdatas));
                creatSale();
                break;
            case R.id.rl_date:
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The picked date is formatted as a four-digit year, a hyphen and a
                        // two-digit month, and the list then reloads for that month, dropping any
                        // unsaved edits.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        tvDate.setText(sdf.format(date));
                        SaleList();
                    }
                });
                break;
        }
    }
}
