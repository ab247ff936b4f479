/*
 * Shows new-lead counts for a chosen time period and an optional department or staff filter, as a
 * total, a per-row list and a line chart. initView reads the starting period and filter from the
 * launching intent, starts two background loads that fill the department and staff pickers, and
 * calls getData, which fetches the table and redraws both the list and the chart. One popup window
 * is shared by both filter tabs: showPop, datePop and scorpPop refill its two lists in place,
 * isdatedown and istypedown record which tab owns it, and every new pick updates time, depart_id
 * or to_user_id before calling getData again.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.adapter.TotalTrailAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.TotalTrailEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * getData reads time, depart_id and to_user_id at the moment it is called, so every handler
 * updates these fields first and reloads afterwards.
 */
public class NewCluesActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;        //返回
    @Bind(R.id.tv_title)
    TextView tvTitle;         //标题
    @Bind(R.id.tv_date)
    TextView tvDate;          //时间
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
    LinearLayout llTab;       //选择条件布局

    @Bind(R.id.mchart)
    LineChart mchart;         //线状图
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;    //总数
    @Bind(R.id.lv)
    mListView lv;

    private String ty = "0";      //弹出框类型
    /**
     * true means the tab is closed; opening one tab in onClick sets the other tab's flag back to
     * true, so at most one tab is marked open.
     */
    private boolean isdatedown = true;                            //选择日期条件是否关闭
    private boolean istypedown = true;                            //选择范围条件是否关闭
    /**
     * A row's position decides the request: index i is sent as time i + 1, so this order must stay
     * in step with the time codes.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"}; //时间段数据
    /**
     * Index 0 makes the right column list departments and index 1 makes it list staff.
     */
    private String[] scopeDatas = {"部门", "员工"};

    private SharedPutils sp;

    private Solve7PopupWindow pop;             //条件选择popupwindow
    private View pview;

    /**
     * lv1 is the popup's left column, reused for periods in date mode and for the two scopes in
     * range mode; lv2 is the right column and is hidden in date mode.
     */
    private ListView lv1, lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;  //时间段
    private DataInfoPopscropleftAdapter scropAdapter;//范围
    private DataInfoPopdepartAdapter departAdapter;//部门
    private DataInfoPopstaffAdapter staffAdapter;  //员工

    /**
     * Each of these lists holds at most one index, because it is cleared before every add.
     */
    private List<Integer> mpos = new ArrayList<>();//保存时间段选择标记
    private List<Integer> mdepartpos = new ArrayList<>();//保存部门选择标记
    private List<Integer> mstaffpos = new ArrayList<>();   //保存员工选择标记

    /**
     * mdepartdatas holds the parsed departments, while mdeparts holds their names with an extra
     * "不限" entry at index 0, so position p in mdeparts maps to mdepartdatas[p - 1]; the staff
     * lists follow the same rule.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();

    private List<String> mdeparts = new ArrayList<>();     //部门数据
    private List<String> mstaffs = new ArrayList<>();      //员工数据

    /**
     * A 1-based period code equal to the chosen timeDatas index plus one; for example, tapping the
     * fifth row (position 4) sets it to 5.
     */
    private int time = 3;
    /**
     * An empty string means no filter; after any pick in the scope popup, at most one of depart_id
     * and to_user_id is non-empty.
     */
    private String depart_id = "";       //部门ID
    private String to_user_id = "";      //员工ID
    private String depart_name = "";     //部门名称
    private String to_user_name = "";    //员工名称

    /**
     * Rows from the last successful load, shared by the list, its click handler and initchart;
     * null until the first success.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    private boolean isdpart = true;   //是部门还是员工

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newclues_activity);
        // Binding must come before initView, which uses tvTitle, mchart and the other bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新增线索数");
        // The popup layout is inflated once; its two lists are refilled for each mode rather than
        // rebuilt.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        // An empty no-data text keeps the chart blank until getData supplies data.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // time must be between 1 and 8 here because it indexes timeDatas[time - 1]; a value of 3
        // shows timeDatas[2] and seeds mpos with 2.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // If both names are non-blank, the staff name wins because it is written second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run side by side; the picker lists stay empty until their responses
        // arrive, and an error leaves them empty.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Loads the departments for the scope popup: the names are appended to mdeparts, then the "不限"
     * entry is inserted at index 0, which shifts every department down by one.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        ((GetBuilder) OkHttpUtils.get().url("http://api.example/apis/data-board/son-depart")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String code = CommonUtils.responseCode(response);
                if ("200".equals(code)) {
                    String result = JSONObject.parseObject(response).getString("result");
                    mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                    for (int j = 0; j < mdepartdatas.size(); j++) {
                        String name = mdepartdatas.get(j).getName();   //获取部门集合
                        mdeparts.add(name);
                    }
                    // Inserted after the loop so it always ends up first; with an empty result,
                    // mdeparts holds only this entry.
                    mdeparts.add(0, "不限");
                }
            }
        });
    }

    /**
     * Works the same way as getDepart but for staff, so mstaffs position p maps to mstaffdatas[p -
     * 1].
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        ((GetBuilder) OkHttpUtils.get().url("http://api.example/apis/data-board/son-staff")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String code = CommonUtils.responseCode(response);
                if ("200".equals(code)) {
                    String result = JSONObject.parseObject(response).getString("result");
                    mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                    for (int j = 0; j < mstaffdatas.size(); j++) {
                        String name = mstaffdatas.get(j).getName();   //获取员工集合
                        mstaffs.add(name);
                    }
                    mstaffs.add(0, "不限");
                }
            }
        });
    }

    /**
     * Fetches the table for the current time and filter, then replaces the total, the list adapter
     * and the chart; the wait dialog is dismissed on both the error and the response path.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", "" + time);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        ((GetBuilder) OkHttpUtils.get().url("http://api.example/apis/data-board/new-lead-table")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // A code other than "200" leaves the previous total, list and chart on screen
                    // with no message.
                    String string = JSONObject.parseObject(response).getString("code");
                    if (string.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        tvTotalcount.setText(result.getString("sum_count"));
                        mDatas = JSON.parseArray(result.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
                        // A new adapter on every load, so rows from an earlier filter do not
                        // linger.
                        lv.setAdapter(new TotalTrailAdapter(NewCluesActivity.this, mDatas));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The handler reads time, depart_id and to_user_id when the row is
                                // tapped and passes them along with that row's month.
                                Intent intent = new Intent(NewCluesActivity.this, NewCluesDetailsActivity.class);
                                intent.putExtra("time", time);
                                intent.putExtra("data", mDatas.get(position).getMonth());
                                intent.putExtra("depart_id", depart_id);
                                intent.putExtra("to_user_id", to_user_id);
                                startActivity(intent);
                            }
                        });
                        // initchart runs inside the try, so a row whose count does not parse as a
                        // number ends in the server-error toast instead of a crash.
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
     * Restyles the chart and plots one point per row of mDatas, with the row's month as the x
     * label and its total count as the y value; it runs after every successful load and replaces
     * the previous data.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true); // enable scaling and dragging
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Zooming is horizontal only, and the limit set below allows stretching up to four times.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom left over from the previous data before the new data is applied.
        mchart.fitScreen();

        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //x 轴字体颜色  14
        xAxis.setTextColor(0xFF333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xFFE5E5E5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);


        mchart.getAxisRight().setEnabled(false);
        YAxis yAxis = mchart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextSize(14f);
        yAxis.setTextColor(0xFF333333);      //y  轴 字体颜色
        // Starting at zero with exactly four labels forced keeps the axis steps evenly spaced.
        yAxis.setStartAtZero(true);
        yAxis.setLabelCount(4, true);

        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setGridColor(0xFFE5E5E5);
        Legend mLegend = mchart.getLegend();
        mLegend.setTextColor(0xFFAAAAAA);
        mLegend.setTextSize(14f);
        mLegend.setXEntrySpace(20f);
        mLegend.setFormToTextSpace(10f);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setFormSize(14);

        List<String> xvals = new ArrayList<String>();
        // The x labels and the y entries share the loop index, so entry i is drawn above label i.
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }

        List<Entry> yvals = new ArrayList<Entry>();
        for (int i = 0; i < mDatas.size(); i++) {
            // For example, a third row with count "12" becomes Entry(12f, 2).
            float v = Float.parseFloat(mDatas.get(i).getTotalCount());

            yvals.add(new Entry(v, i));
        }

        //参数1：Y轴各个值， 参数2：说明             图例名称
        LineDataSet set1 = new LineDataSet(yvals, "新增线索数");
        //设置折线宽度
        set1.setLineWidth(1.5f);
        // The dots and the line share one color, and highlighting and value labels are turned off.
        set1.setCircleSize(2.5f);
        set1.setCircleColor(0xFFFFB03A);
        set1.setColor(0xFFFFB03A);
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(0xFFFFB03A);
        // Alpha is on a 0–255 scale, so the fill is a faint tint of the line color.
        set1.setFillAlpha(30);

        LineData data = new LineData(xvals, set1);
        mchart.setData(data);

        //可见项目的最大范围，须在设置data后调用
        mchart.setVisibleXRangeMaximum(4);
        // Requests a redraw so the new data and the four-position visible range take effect.
        mchart.invalidate();

    }

    /**
     * Opens the shared popup under the tab bar, fills it for typ "0" (periods) or "1" (scope), and
     * makes the dimmed area close it. Callers set the tab flags afterwards; an outside tap resets
     * both flags itself.
     */
    private void showPop(String typ) {  //typ : 0：日期    1：范围
        // A tap on this area closes the popup and marks both tabs closed without changing any
        // filter.
        View view = pview.findViewById(R.id.dview);
        pop.setFocusable(false);                  //false可以穿透
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown first and filled right after, while it is already visible.
        pop.showAsDropDown(llTab);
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

    //设置日期popwindow
    private void datePop() {
        // Date mode uses only the left list; lv1's adapter and click listener are replaced, which
        // overrides whatever scorpPop installed.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);

        // mpos starts with the period the screen opened with, so that row is highlighted.
        if (mpos.size() == 0) {
            // Falls back to highlighting row 2 when no pick is stored.
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Replaces the stored pick and sets time to position + 1 (position 0 gives time
                // 1), then closes the popup and reloads; the department and staff filter is kept.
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
     * Range mode: the left column lists the two scopes and the right column lists departments or
     * staff depending on isdpart, with the stored pick highlighted and scrolled into view.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        if (isdpart) {  //是部门
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            // With no stored pick, the "不限" row at index 0 is highlighted.
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        } else {   //是员工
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
        // Choosing a department clears any staff choice and vice versa, so at most one of
        // depart_id and to_user_id is sent. For example, department position 3 shows mdeparts[3]
        // and takes its id from mdepartdatas[2].
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                    if (mstaffpos != null)
                        mstaffpos.clear();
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
                    if (mdepartpos != null)
                        mdepartpos.clear();
                    depart_id = "";
                    depart_name = "";
                }
                // Resets both tab headers, closes the popup and marks both tabs closed before the
                // reload.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching scope only swaps the right list and flips isdpart; the filter changes only
        // when a right-hand row is tapped. Unlike the first fill, the stored row is highlighted
        // here but not scrolled to.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);//更新左边listview的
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

        // Keeps the left highlight in step when the list's selection changes without a tap.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);//更新左边listview的
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //条件选项重置
    private void clearstate() {
        // Gives both tab headers the closed arrow and the plain text color; it does not touch the
        // popup or the flags, which callers handle.
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));

    }

    //弹出框状态重置
    private void clearpopstate() {
        // Closes the popup and marks both tabs closed; callers pair it with clearstate to reset
        // the visuals.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        // The date and range tabs toggle. A tap on a closed tab opens it, or, if the other tab
        // already holds the popup, refills that popup in place; a tap on the open tab closes it.
        switch (view.getId()) {
            case R.id.rl_back:
                // Back while the popup is open only closes it; otherwise the screen finishes.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                ty = "0";
                // Both headers are reset first, so only the tab being opened ends up highlighted.
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    // If the popup is already showing, the range tab owns it, so its lists are
                    // refilled instead of showing it a second time.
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
                        // If the popup is already showing, the date tab owns it, so it is switched
                        // to range mode in place.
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
        // The system back key follows the same rule as the back button in the title bar.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
