/*
 * Shows repayment-plan statistics: totals, a month-by-month list and a combined bar and line
 * chart, filtered by a time period and by either one department or one staff member. Start values
 * come from the launching intent, then two requests fill the department and staff pick lists while
 * getData() loads the statistics and hands them to initchart(). Two tabs share one popup:
 * datePop() and scorpPop() refill the same pair of ListViews, and the isdatedown/istypedown flags
 * track which tab is open. Picking a filter updates the shared time, depart_id and to_user_id
 * fields and calls getData() again.
 */
package com.talvalor.office.activity.work.sell.data;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.adapter.PlanStatisticAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.PlanStatisticEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 计划统计
 */
public class PlanStatisticActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_date)
    ImageView ivDate;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.mchart)
    CombinedChart mchart;
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_targetprice)
    TextView tvTargetprice;
    @Bind(R.id.tv_compercent)
    TextView tvCompercent;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Supplies the user and company ids that every request in this screen sends.
     */
    private SharedPutils sp;
    /**
     * Which popup content showPop() should build: "0" for the period list, "1" for the scope
     * lists; onClick sets it before each call.
     */
    private String ty = "0";
    /**
     * One popup instance serves both tabs; only the adapters inside it change.
     */
    private Solve7PopupWindow pop;
    private View pview;
    private ListView lv1, lv2;
    private boolean isdatedown = true;// 日期tab是否处于收起状态
    private boolean istypedown = true;// 范围tab是否处于收起状态
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Holds at most one index into timeDatas, because every writer clears it before adding;
     * datePop() reads it to restore the highlight.
     */
    private List<Integer> mpos = new ArrayList<>();// 时间段选中位置
    /**
     * At most one index into mdeparts, including the placeholder at index 0; picking a staff
     * member clears it.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();

    private List<PlanStatisticEntity.ResultBean.ListBean> list;
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Display names for the second-level list, with a placeholder at index 0, so index i > 0
     * matches mdepartdatas.get(i - 1); mstaffs follows the same layout for mstaffdatas.
     */
    private List<String> mdeparts = new ArrayList<>();// 具体部门列表
    private List<String> mstaffs = new ArrayList<>();// 具体员工列表

    /**
     * Period code sent to the server, 1-based: timeDatas[time - 1] is its label, so 3 maps to
     * index 2.
     */
    private int time = 3;
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Decides whether a tap in the second-level list is read as a department or a staff pick; the
     * first-level list switches it.
     */
    private boolean isdpart = true;// 当前范围是否为部门

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_planstatistic_activity);
        // Binding must come before initView(), which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Reads its filters from the launching intent's extras: time must be 1 to 8 to index
        // timeDatas. If both a department name and a staff name are given, the staff name wins
        // because it is set last. The three requests then start together with no order between
        // them, so the pick lists may still be empty while the statistics load.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("回款计划统计");
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        getDepart();
        getDepartson();
        getData();
    }

    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // On success the department names are appended to mdeparts and the placeholder is then
        // inserted at index 0, which moves every name up one place to keep the i - 1 mapping used
        // in scorpPop(). A failure leaves both lists as they were.
        OkHttpUtils.get().url("https://www.sample.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String result = CommonUtils.responseCode(response);
                if ("200".equals(result)) {
                    String code = JSONObject.parseObject(response).getString("result");
                    mdepartdatas = JSON.parseArray(code, DataInfoPopDepartEntity.ResultBean.class);
                    for (int j = 0; j < mdepartdatas.size(); j++) {
                        String name = mdepartdatas.get(j).getName();
                        mdeparts.add(name);
                    }
                    mdeparts.add(0, "不限");
                }
            }
        });
    }

    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Same pattern as getDepart() for staff: names go to mstaffs, the placeholder is put at
        // index 0, and the parsed entities stay in mstaffdatas for id lookup.
        OkHttpUtils.get().url("https://www.sample.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String result = CommonUtils.responseCode(response);
                if ("200".equals(result)) {
                    String code = JSONObject.parseObject(response).getString("result");
                    mstaffdatas = JSON.parseArray(code, DataInfoPopStaffEntity.ResultBean.class);
                    for (int j = 0; j < mstaffdatas.size(); j++) {
                        String name = mstaffdatas.get(j).getName();
                        mstaffs.add(name);
                    }
                    mstaffs.add(0, "不限");
                }
            }
        });
    }

    private void getData() {
        // Shows a wait dialog that both callbacks dismiss first, so neither success nor failure
        // leaves it on screen.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Sends the current filter state; a blank depart_id or to_user_id means that filter is not
        // set.
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("https://www.sample.example/apis/data-board/back-money-plan").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    if (code.equals("200")) {
                        JSONObject json = JSONObject.parseObject(response);
                        JSONObject result = json.getJSONObject("result");
                        // tvTotalprice shows sum_yu_money, tvTargetprice shows sum_finsh_money and
                        // tvCompercent shows no_sum_money.
                        tvTotalprice.setText(result.getString("sum_yu_money"));
                        tvTargetprice.setText(result.getString("sum_finsh_money"));
                        tvCompercent.setText(result.getString("no_sum_money"));
                        list = JSON.parseArray(result.getString("list"), PlanStatisticEntity.ResultBean.ListBean.class);
                        lv.setAdapter(new PlanStatisticAdapter(context, list));
                        // initchart() reads list, so it runs only after list has been replaced.
                        // Any parse failure inside it, such as a non-numeric amount, reaches the
                        // catch below and shows the server-error toast.
                        initchart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                }
            }
        });
    }


    /**
     * 设置图表
     */
    private void initchart() {
        // 设置样式
        mchart.setDescription("");
        // Touch allows dragging and horizontal zoom up to 4x with vertical scaling off, so users
        // scroll through months instead of squeezing them together; fitScreen() resets any zoom
        // left from an earlier load.
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        mchart.fitScreen();
        //先画BAR，再画Line
        mchart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        // 设置x轴样式
        final XAxis xAxis = mchart.getXAxis();
        // Month labels sit under the chart, with at least 6 label widths between shown labels, and
        // the first and last labels are kept inside the chart edges.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);

        // 设置Y轴样式
        YAxis rightAxis = mchart.getAxisRight();
        rightAxis.setEnabled(false);
        // Only the left axis is drawn; it starts at zero with exactly four labels, and its
        // horizontal lines serve as guides. Both data sets depend on this axis.
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4, true);
        //设置水平线
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(0xffe5e5e5);

        //设置说明
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xffaaaaaa);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);


        //设置X轴数据源
        List<String> xvals = new ArrayList<>();
        // The labels and the entries below share the list index as their x position, so label i,
        // line point i and bar i all describe the same month.
        for (int i = 0; i < list.size(); i++) {
            String label = list.get(i).getMonth();
            xvals.add(label);
        }
        //设置折线与柱状数据
        List<Entry> yvals = new ArrayList<>();
        ArrayList<BarEntry> barvals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each month adds a line point from yu_money and a bar from finsh_money;
            // Float.parseFloat throws on a null or non-numeric string, which stops the whole chart
            // update.
            float yu_money = Float.parseFloat(list.get(i).getYu_money());
            Entry entry = new Entry(yu_money, i);
            yvals.add(entry);
            float finsh_money = Float.parseFloat(list.get(i).getFinsh_money());
            BarEntry finsh = new BarEntry(finsh_money, i);
            barvals.add(finsh);
        }
        LineDataSet set = new LineDataSet(yvals, "预计成交金额");
        set.setLineWidth(1.5f);
        set.setCircleSize(2.5f);
        set.setCircleColor(0xff94d300);
        set.setColor(0xff94d300);
        set.setHighlightEnabled(false);
        set.setDrawValues(false);

        //设置显示的样式数据
        LineData lineData = new LineData(xvals, set);

        BarDataSet barSet = new BarDataSet(barvals, "已成交金额");
        //bar数据设置样式
        barSet.setDrawValues(false);
        barSet.setColor(0xffffb03a);
        barSet.setHighlightEnabled(false);
        barSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barSet.setBarSpacePercent(50);//Bar之间的空白
        BarData barData = new BarData(xvals, barSet);

        // The combined data uses the same xvals as both parts; with the draw order set above, the
        // line is drawn over the bars.
        CombinedData combinedData = new CombinedData(xvals);
        combinedData.setData(lineData);
        combinedData.setData(barData);

        //chart设置数据
        mchart.setData(combinedData);
        // Extra top and bottom space keeps the top values and the legend under the chart clear of
        // the plot edges.
        mchart.setExtraTopOffset(30f);
        mchart.setExtraBottomOffset(10f);

        //保证可以滑动
        mchart.setVisibleXRangeMaximum(4f);
        mchart.invalidate();
    }

    /**
     * 弹出pop
     */
    private void showPop(String type) {
        // dview is the part of the popup layout that closes it when tapped; outside touches are
        // disabled, so this view and the tab handlers are what dismiss the popup.
        View view = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dropped below the tab bar so the tabs stay visible and can still switch or close the
        // popup.
        pop.showAsDropDown(llTab);
        if (type.equals("0")) {
            datePop();
        } else if (type.equals("1")) {
            scorpPop();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way collapses both tabs, because which tab was open is not tracked
                // here.
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }

    /**
     * 日期时间段PoP
     */
    private void datePop() {
        // The period list uses only lv1; lv2 is hidden because scorpPop() may have shown it
        // before.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no saved pick, index 2 is highlighted; initView() normally saves one first.
        if (mpos.size() == 0) {
            // 默认选中本月
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick saves the index and sends position + 1 as the period code, so tapping the
                // fifth row (position 4) sends time 5 and shows timeDatas[4]; the popup closes and
                // the data reloads.
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * 范围POP(分两级列表,默认选中第一级列表的第一个item与第二级列表的第一个item)
     */
    private void scorpPop() {
        // Two-level layout: lv1 lists the two scopes and lv2 lists the entries of the current
        // scope, chosen by isdpart so reopening shows the last scope used.
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        // 范围
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        if (isdpart) {
            // 部门(单选)
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                // 默认选中第一个
                departAdapter.setSelectedPosition(0);
            } else {
                // setSelection scrolls lv2 so the saved entry is visible, not just highlighted.
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        } else {
            // 员工(单选)
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                // 默认选中第一个
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        }
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and clears that filter; any other position maps to
                // entity position - 1, so tapping row 3 takes mdepartdatas.get(2). A department
                // pick clears the staff pick and a staff pick clears the department pick, so only
                // one of depart_id and to_user_id is sent.
                if (isdpart) {
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    to_user_name = "";
                } else {
                    if (position == 0) {
                        tvType.setText("不限");
                        to_user_id = "";
                        to_user_name = "";
                    } else {
                        tvType.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position - 1).getUser_id();
                        to_user_name = mstaffdatas.get(position - 1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                // Resets the tab look and closes the popup before reloading, so the tab bar
                // matches the closed popup.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching scope only swaps the list in lv2 and flips isdpart; nothing is fetched
                // until an entry in lv2 is tapped.
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        // 默认选中第一个
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        // 默认选中第一个
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the scope highlight in step when lv1's selection changes without a tap, such as by
        // keyboard focus.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 恢复tab初始状态
     */
    private void clearstate() {
        // Resets only the arrows and text colors; the expanded flags are handled by the callers or
        // by clearpopstate().
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * 恢复pop初始状态
     */
    private void clearpopstate() {
        // Marks both tabs collapsed, so the next tap on either tab opens the popup again.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        // Back closes an open popup first and leaves the screen only when none is showing, as
        // onBackPressed() does.
        switch (view.getId()) {
            case R.id.rl_back:
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                // Opening a tab marks the other tab collapsed, since both share one popup. If the
                // popup is already up for the other tab, its content is replaced in place instead
                // of being shown again. A second tap on the open tab closes it.
                ty = "0";
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                ty = "1";
                clearstate();
                isdatedown = true;
                if (istypedown) {
                    if (pop.isShowing()) {
                        scorpPop();
                    } else {
                        showPop(ty);
                    }
                    istypedown = false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick: an open popup is closed first, and the activity
        // finishes only when none is showing.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
