/*
 * Shows the sales targets for one month. initView sets the title, shows the add button only for
 * leaders, writes the current month as yyyy-MM into tvDate and loads the list. loadsaleList sends
 * user, company and the tvDate text to the server, then shows either the empty panel or the total
 * and the list. The month lives in curData and is stepped or picked in onClick, each change
 * triggering a reload; an EventBus "saleset" string also reloads. initView registers with EventBus
 * and onDestroy unregisters, so the two must stay paired.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SaleTargetAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.SaleTargetEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SaleTargetActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_prev)
    TextView tvPrev;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_sale_all)
    TextView tvSaleAll;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    private SharedPutils sp;
    /**
     * Replaced on each successful load; the item click handler reads this field at tap time, so
     * positions index the latest list.
     */
    private List<SaleTargetEntity.ResultBean.ListBean> mdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_saletarget);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Holds the shown month; prev and next shift it with Calendar.add, so stepping back from
     * January rolls to December of the previous year.
     */
    private Calendar curData = Calendar.getInstance();

    private void initView() {
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标");
        // Only is_leader "1" shows the add button; any other value hides it with GONE, so it takes
        // no space.
        if (sp.getIs_leader().equals("1")) {
            rlRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.icon_add);
        } else {
            rlRight.setVisibility(View.GONE);
        }
        date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
        tvDate.setText(date);
        loadsaleList();
    }

    private String date = "";

    @Subscribe
    public void getsale(String falg) {
        // Any other posted string is ignored; "saleset" reloads the current month.
        if (falg.equals("saleset")) {
            loadsaleList();
        }
    }

    public void loadsaleList() {
        // Both callbacks dismiss this dialog.
        showWaitDialog("", false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The month sent is read back from tvDate, so tvDate must be set before each call;
        // initView and every month change in onClick set it first.
        params.put("mouth", tvDate.getText().toString().trim());
        OkHttpUtils
                .get()
                .url("http://app.sample.example/apis/crm/sale-target/sale-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before parsing, so a parse failure still leaves it
                        // dismissed.
                        dismissDialog();
                        showLog(response);
                        try {
                            SaleTargetEntity saleTargetEntity = new Gson().fromJson(response, SaleTargetEntity.class);
                            if (saleTargetEntity.getCode() == 200) {
                                SaleTargetEntity.ResultBean result = saleTargetEntity.getResult();
                                mdata = result.getList();
                                // A null entity, result or list throws inside the try and ends in
                                // the server-error toast rather than a crash.
                                if (mdata.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.VISIBLE);
                                    SpannableString saleall = new SpannableString("销售目标总金额： ￥ " + result.getTotal_money() + "元");
                                    // Colour starts at index 8, just past the eight-character
                                    // label ending in the full-width colon, so the space, the ￥
                                    // sign, the amount and the trailing unit are tinted while the
                                    // label stays plain.
                                    saleall.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 8, saleall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvSaleAll.setText(saleall);
                                    lv.setAdapter(new SaleTargetAdapter(context, mdata));
                                    // Only leaders get an item listener, which opens
                                    // UpdateSaleActivity with the tapped row's id; once set, it
                                    // stays on lv for later loads.
                                    if (sp.getIs_leader().equals("1")) {
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                Intent intent = new Intent(context, UpdateSaleActivity.class);
                                                intent.putExtra("id", mdata.get(position).getId());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // For any code other than 200, the server's message is shown and
                                // the list is left as it was.
                                ToastUtil.showToast(context, saleTargetEntity.getMessage(), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_prev, R.id.ll_date, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(context, SaleTargetSetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_prev:
                // Shift, format, set tvDate, then load: this order matters because loadsaleList
                // reads the month from tvDate.
                curData.add(Calendar.MONTH, -1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadsaleList();
                break;
            case R.id.ll_date:
                // The picker returns a Date. Its yyyy-MM text goes to tvDate, and curData takes
                // the date so that later prev and next steps start from the picked month.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        tvDate.setText(sdf.format(date));
                        curData.setTime(date);
                        loadsaleList();
                    }
                });
                break;
            case R.id.tv_next:
                curData.add(Calendar.MONTH, 1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadsaleList();
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
