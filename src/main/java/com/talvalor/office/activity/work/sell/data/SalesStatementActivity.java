/*
 * Shows a sales target completion report: finished amount, target amount, percentage, a per-month
 * list and a combined bar-and-line chart. The report is filtered by a time period and by either a
 * department or a staff member. onCreate binds the views and calls initView, which reads the
 * starting filter from the intent extras, starts two requests that fill the department and staff
 * name lists, and requests the report. One popup window is shared by the date and scope selectors;
 * picking an item updates time, depart_id or to_user_id and calls getData again, whose response
 * refreshes the totals, list and chart. The isdatedown and istypedown flags record which header is
 * expanded, so repeated taps toggle the popup.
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
import android.widget.Toast;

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
import com.talvalor.office.adapter.SalesStatementAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.SalesStatementEntity;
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
 * Function: 销售目标完成率
 */

public class SalesStatementActivity extends BaseActivity {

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
    private SharedPutils sp;
    /**
     * "0" while the date selector is active and "1" for the scope selector; passed to showPop.
     */
    private String ty = "0";
    private View pview;
    private Solve7PopupWindow pop;
    /**
     * true means that header is collapsed: the next tap on it opens the popup and sets the flag to
     * false.
     */
    private boolean isdatedown = true, istypedown = true;//下拉箭头标识
    /**
     * Index i corresponds to the server time value i + 1; for example "本月" at index 2 is time 3.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工",};
    private ListView lv1, lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    /**
     * Holds at most one entry, the index of the chosen time period, used to restore the highlight
     * in the date popup.
     */
    private List<Integer> mpos = new ArrayList<Integer>();
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Holds at most one index into mdeparts. Picking a staff member clears it, and mstaffpos is
     * cleared the same way when a department is picked.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Server records. Record j appears at position j + 1 in mdeparts because "不限" is inserted at
     * position 0.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Display names for the popup's right-hand list, filled by getDepart and getDepartson;
     * position 0 is the "不限" entry.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * Assigned by the getData response and read by initchart.
     */
    private List<SalesStatementEntity.ResultBean.ListBean> list;
    private int time = 3;
    /**
     * An empty string sends no restriction for that dimension. At most one of the two ids is
     * non-empty after a popup pick.
     */
    private String depart_id = "", to_user_id = "";
    private String depart_name = "", to_user_name = "";
    /**
     * true while the scope popup shows departments and false while it shows staff; also decides
     * how an lv2 pick is read.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_salesstatement_activity);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标完成率");
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        // The popup fills the parent and is later shown as a dropdown below llTab.
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");//chart没有数据的时候默认显示的文字
        Bundle extras = getIntent().getExtras();
        // time must be 1 to 8 because timeDatas is indexed with time - 1; for example, time 3
        // shows "本月" and records index 2 in mpos.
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

        // Checked after depart_name, so a staff name, when present, wins in the header.
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }



        // The three requests run concurrently and may complete in any order. The popup name lists
        // stay empty until their callbacks fill them.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * 获取部门数据（user_id，company_id）
     */
    private void getDepart() {

        // Request failures are ignored, and a non-"200" code adds nothing. On success the
        // department names are appended, then "不限" is prepended; for example, departments A and B
        // give ["不限", "A", "B"].
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.sample.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Only the code extracted by CommonUtils.responseCode is checked; any body
                        // whose code is not "200" is dropped.
                        String code = CommonUtils.responseCode(s);
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(s).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            mdeparts.add(0, "不限");

                        }

                    }
                });
    }

    /**
     * 获取员工数据（user_id，company_id）
     */
    private void getDepartson() {

        // Mirrors getDepart for staff: position p in mstaffs maps to mstaffdatas index p - 1, and
        // position 0 is "不限".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.sample.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String code = CommonUtils.responseCode(s);
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(s).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                String name = mstaffdatas.get(j).getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }

                    }
                });
    }
    /**
     * 获取销售报表数据
     */
    private void getData() {
        // A wait dialog is shown; both callbacks dismiss it, so every request ends by closing it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // time is sent as its decimal string, for example "3".
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils
                .get()
                .url("http://app.sample.example/apis/data-board/sale-table")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        try {
                            // A parse failure or missing field throws into the catch below, which
                            // shows the server-error toast. A code other than "200" leaves the
                            // screen as it was.
                            String code = JSONObject.parseObject(s).getString("code");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                                // The totals are shown exactly as the server sends them, with no
                                // local formatting.
                                tvTotalprice.setText(result.getString("sum_finsh_money"));
                                tvTargetprice.setText(result.getString("sum_target_money"));
                                tvCompercent.setText(result.getString("percent"));
                                list = JSON.parseArray(result.getString("list"), SalesStatementEntity.ResultBean.ListBean.class);
                                // A new adapter is built for each response, replacing the previous
                                // list content.
                                SalesStatementAdapter adapter = new SalesStatementAdapter(context, list);
                                lv.setAdapter(adapter);
                                // Must run after list is assigned, because initchart builds the
                                // chart from it. Any exception it throws is caught by the
                                // surrounding try.
                                initchart();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
    /**
     * 初始化表格
     */
    private void initchart() {
        // Reapplies all chart styling on every report load, then rebuilds the chart data from
        // list.
        mchart.setDescription("");//设置右下角描述
        mchart.setDrawGridBackground(false);//表格是否画背景色
        mchart.setTouchEnabled(true);//是否能够交互
        mchart.setDragEnabled(true);//是否能够拖拽
        mchart.setScaleEnabled(true);//是否能够缩放，XY一起
        mchart.setScaleXEnabled(true);//是否能够X轴缩放
        mchart.setScaleYEnabled(false);//是否能够Y轴缩放
        mchart.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        mchart.setDoubleTapToZoomEnabled(true);//双击时图表的缩放
        mchart.setHighlightPerDragEnabled(true);//能否拖拽高亮线
        mchart.setHighlightPerTapEnabled(false);
        // Caps horizontal zoom at 4x. fitScreen resets any zoom left over from an earlier data
        // set.
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        mchart.fitScreen();

        // draw bars behind lines
        mchart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        // x轴设置
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//是否绘制X轴上的网格线（背景里面的竖线）
        xAxis.setTextColor(0xFF333333);//文本颜色
        xAxis.setTextSize(14);//文本大小
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xFFe5e5e5);
        xAxis.setSpaceBetweenLabels(6);//标签之间的间距
        xAxis.setAvoidFirstLastClipping(true);


        //右侧y轴不显示数据
        YAxis yAxis_r = mchart.getAxisRight();
        // Only the left axis shows labels; the bar set is tied to it explicitly below.
        yAxis_r.setEnabled(false);

        //左侧y轴设置
        YAxis yAxis_l = mchart.getAxisLeft();

        yAxis_l.setDrawGridLines(false);
        yAxis_l.setDrawAxisLine(false);
        yAxis_l.setTextSize(14);
        yAxis_l.setTextColor(0xFF333333);
        // The axis starts at zero and is forced to exactly 4 labels.
        yAxis_l.setStartAtZero(true);//Y轴是否从0开始
        yAxis_l.setLabelCount(4, true);//最多设置的标签数，如果超出范围，则强制设置
        yAxis_l.setDrawGridLines(true);//是否画网格线（背景面的横线）
        yAxis_l.setGridLineWidth(0.5f);//网格线宽度
        yAxis_l.setGridColor(0xFFe5e5e5);

        Legend legend = mchart.getLegend();
        legend.setTextColor(0xFFaaaaaa);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);

        // One x label per month. Index i is shared by the label, the line entry and the bar entry,
        // so all three align at the same x position.
        List<String> xvals = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            xvals.add(list.get(i).getMonth());
        }

        List<Entry> yvals = new ArrayList<Entry>();
        ArrayList<BarEntry> barvals = new ArrayList<BarEntry>();
        for (int i = 0; i < list.size(); i++) {
            // parseFloat throws on a null or non-numeric amount; that exception reaches getData's
            // catch and shows the server-error toast. For example, target "5000" and finished
            // "3200" at i = 0 give a line point at 5000 and a bar at 3200, both at x 0.
            float v = Float.parseFloat(list.get(i).getTarget_money());
            yvals.add(new Entry(v, i));
            float bar = Float.parseFloat(list.get(i).getFinsh_money());
            barvals.add(new BarEntry(bar, i));
        }

        LineDataSet lineDataSet = new LineDataSet(yvals, "目标金额");

        lineDataSet.setLineWidth(1.5f);//线的宽度
        lineDataSet.setCircleSize(2.5f);//圆点大小
        lineDataSet.setCircleColor(0xFF94D300);//圆点颜色
        lineDataSet.setColor(0xFF94D300);//线的颜色
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);

        LineData lineData = new LineData(xvals, lineDataSet);


        BarDataSet barDataSet = new BarDataSet(barvals, "完成金额");

        barDataSet.setDrawValues(false);
        barDataSet.setColor(0xFFFFB03A);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // A bar space of 50 percent leaves half of each x slot empty around the bar.
        barDataSet.setBarSpacePercent(50f);

        BarData barData = new BarData(xvals, barDataSet);

        // The combined data uses the same xvals as both child data sets.
        CombinedData data = new CombinedData(xvals);
        data.setData(lineData);
        data.setData(barData);
        mchart.setData(data);
        mchart.setExtraTopOffset(30f);
        mchart.setExtraBottomOffset(10f);
        // Applied after setData, so with 12 months only 4 are visible at once and the rest are
        // reached by dragging.
        mchart.setVisibleXRangeMaximum(4f);//最多显示4个条目 x轴方向
        mchart.invalidate();//刷新
    }
    /**
     * 显示popwindow
     *
     * @param typ 0 日期 ,1 作用域
     */
    private void showPop(String typ) {
        // dview is the area of the popup layout outside the lists; tapping it closes the popup and
        // resets both headers and flags.
        View view = pview.findViewById(R.id.dview);
        // The popup is not focusable and not outside-touchable, so the header row above it stays
        // reachable; onClick relies on this to switch or close the popup.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        // typ picks which content is loaded into the shared popup view.
        if (typ.equals("0")) {
            datePop();
        } else if (typ.equals("1")) {
            scorpPop();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }
    /**
     * 加载Date_popwindow
     */
    private void datePop() {
        // The date selector uses only lv1, so lv2 is hidden.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no saved pick, index 2 is highlighted; otherwise the saved index in mpos is
        // restored.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // The list position maps to the server time value by adding one; for example,
                // tapping "上月" at index 3 requests time 4. The popup is then closed, the header
                // reset and the report reloaded.
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }
    /**
     * 加载具体部门员工的popwindow
     */
    private void scorpPop() {
        // Two panes: lv1 lists the scope kinds and lv2 lists the names for the chosen kind.
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // The popup reopens on whichever scope kind was last active.
        if (isdpart) {  //选择了部门，更新lisview2
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                // setSelection also scrolls lv2 so the saved item is in view.
                lv2.setSelection(integer);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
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
                // Only one filter applies at a time: choosing a department clears the staff
                // filter, and the reverse. Position 0 clears the chosen dimension. Otherwise
                // position p reads record p - 1; for example, position 2 in mdeparts takes
                // mdepartdatas index 1.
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
                // Closes the popup, resets the headers and both flags, then reloads with the new
                // filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching kind only rebuilds lv2 and flips isdpart. The filters and the report
                // stay unchanged until a name in lv2 is picked.
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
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
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);

                    }
                    isdpart = false;
                }
            }
        });

        // Keeps the left-pane highlight in step when the selection moves without a tap.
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
     * 清除标题状态
     */
    private void clearstate() {
        // Restores the down arrow and default colour on both headers. The flags and the popup are
        // left alone.
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * 清楚标记状态
     */
    private void clearpopstate() {
        // Closes the popup and marks both headers collapsed, so the next tap on either header
        // opens it.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        // rl_back closes an open popup first and finishes the activity only when no popup is
        // showing.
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
                // Marks the other header collapsed. For example, if the scope popup is open and
                // the date header is tapped, istypedown becomes true and datePop swaps the content
                // in place instead of reshowing the window. A tap on an already expanded date
                // header closes the popup instead.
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

                // Mirrors the date branch: when the date popup is open, scorpPop replaces its
                // content in place and the date header is marked collapsed.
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
        // The back key closes an open popup first, matching the rl_back button.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
