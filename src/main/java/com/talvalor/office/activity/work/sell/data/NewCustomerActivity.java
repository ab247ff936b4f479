/*
 * Shows a line chart and a list of new-customer counts for a chosen time range, with an optional
 * department or staff filter. initView reads the starting time, department and staff from the
 * launching intent and starts three asynchronous GET requests. Two of them fill the department and
 * staff name lists for the filter popup. The third, getData, fetches the totals, fills the list
 * and calls initchart. The date and type tabs share one popup whose content is swapped between a
 * single time list (datePop) and a scope/target pair of lists (scorpPop); the
 * isdatedown/istypedown flags, the remembered positions and the filter ids are state that every
 * popup handler reads and writes. Picking a time or a filter target updates these fields and calls
 * getData again, and tapping a list row opens NewCustomerDetailsActivity for that month.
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*
 * 新增客户
 */
public class NewCustomerActivity extends BaseActivity {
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
    LineChart mchart;
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Supplies the user id and company id sent with every request.
     */
    private SharedPutils sp;
    /**
     * A single popup reused by both tabs. showPop anchors it under llTab, and datePop or scorpPop
     * replace its list content.
     */
    private Solve7PopupWindow pop;
    private View pview;
    /**
     * lv1 is the left list, holding either the time items or the department/staff scope choice.
     * lv2 is the right list, shown only in the scope popup.
     */
    private ListView lv1, lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopdepartAdapter departAdapter;

    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Rows of the last successful getData. The list adapter, the row click handler and initchart
     * all share them, so list row i, x label i and chart entry i are the same month.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    /**
     * Records which popup the last tab tap asked for: "0" for time, "1" for scope.
     */
    private String ty = "0";
    /**
     * True while that tab's popup is closed (down arrow). Tapping a tab whose flag is false closes
     * the popup instead of opening it.
     */
    private boolean isdatedown = true, istypedown = true;
    private String timeDatas[] = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度","上季度"};
    private String scopeDatas[] = {"部门", "员工"};

    /**
     * Each of these lists holds at most one index: the remembered selection of its popup list.
     * Empty means nothing has been chosen yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Server rows behind the department and staff names. The name lists carry an extra "不限" (any)
     * entry at index 0, so name position p maps to data row p - 1.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private int time = 3;//数据时间类型：timeDatas 的下标加1
    /**
     * Filter sent by getData. A popup choice sets at most one of depart_id and to_user_id and
     * clears the other to an empty string.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Selects which scope the right list shows: true for departments, false for staff. The value
     * is kept between openings of the scope popup.
     */
    private boolean isdpart=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomer_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新增客户数");
        // The popup content is inflated once here and reused by every later showPop, datePop and
        // scorpPop call.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);

        // An empty no-data text keeps the chart blank until getData has loaded rows.
        mchart.setNoDataText("");

        Bundle extras = getIntent().getExtras();
        // Overwrites the default of 3 with the caller's value, which is expected to be in 1..8.
        // For example, 3 shows timeDatas[2], 本月, and records index 2 so the time list opens with
        // it marked.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);

        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // If both names are given, the staff name wins because it is set second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run in parallel and may complete in any order. The name lists are
        // read only when the user opens the scope popup.
        getDepart();
        getDepartson();
        getData();
    }


    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.office.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // On failure nothing changes, so the department list in the popup keeps what
                    // it already held, which is empty at first.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = CommonUtils.responseCode(response);
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);

                            // Names are appended in server order, and "不限" is then put in front.
                            // For example, server rows A and B give [不限, A, B]. Each successful
                            // response appends to the same list.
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
        OkHttpUtils.get().url("http://app.office.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = CommonUtils.responseCode(response);
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);

                            // Same layout as the department list: "不限" at position 0 and staff
                            // names from position 1, so staff row j is shown at position j + 1.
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
        // The wait dialog is closed in both callbacks, on a network error and on any response.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", "" + time);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.office.example/apis/data-board/new-custorm-table")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // Any parse failure, including a response without a code, throws into
                            // the catch below and shows the server error toast. A code other than
                            // 200 leaves the previous chart and list as they were.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvTotalcount.setText(result.getString("sum_count"));
                                mDatas = JSON.parseArray(result.getString("list"),TotalTrailEntity.ResultBean.ListBean.class);
                                lv.setAdapter(new TotalTrailAdapter(NewCustomerActivity.this, mDatas));
                                // The listener reads the mDatas field at click time, so it uses
                                // the rows of the latest successful load.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent=new Intent(NewCustomerActivity.this,NewCustomerDetailsActivity.class);
                                        intent.putExtra("time",time);
                                        // The row's month is passed under the key "data", together
                                        // with the time and filter used for this load.
                                        intent.putExtra("data",mDatas.get(position).getMonth());
                                        intent.putExtra("depart_id",depart_id);
                                        intent.putExtra("to_user_id",to_user_id);
                                        startActivity(intent);
                                    }
                                });
                                // initchart must run after mDatas is set, because it builds its
                                // labels and entries from those rows.
                                initchart();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    private void initchart() {
        // 不显示描述文本
        mchart.setDescription("");
        // 不绘制网格背景
        mchart.setDrawGridBackground(false);
        // 可触控
        mchart.setTouchEnabled(true);
        // 可拖拽
        mchart.setDragEnabled(true);
        // 可缩放
        mchart.setScaleEnabled(true);
        // X scaling stays on while Y scaling is turned off below, so zooming only stretches the
        // time axis.
        mchart.setScaleXEnabled(true);
        // 只能x轴缩放
        mchart.setScaleYEnabled(false);
        // 能否进行双手势
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        // 能否拖拽高亮线(数据点与坐标的提示线)
        mchart.setHighlightPerDragEnabled(true);
        // 能否点击高亮线（数据点与坐标的提示线）
        mchart.setHighlightPerTapEnabled(false);
        // 设置X轴放大倍数
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // 适应屏幕
        mchart.fitScreen();
        // 设置X轴
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);

        // 不显示右侧Y轴
        mchart.getAxisRight().setEnabled(false);
        // 设置左侧Y轴
        YAxis axisLeft = mchart.getAxisLeft();
        axisLeft.setDrawGridLines(false);// 不显示表格线
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(14);
        axisLeft.setTextColor(0xff333333);
        // 从0开始
        axisLeft.setStartAtZero(true);
        axisLeft.setLabelCount(4, true);// 设置Y轴标签数
        // 表格线
        axisLeft.setDrawGridLines(true);
        // 格线宽
        axisLeft.setGridLineWidth(0.5f);
        // 格线颜色
        axisLeft.setGridColor(0xffe5e5e5);

        // 设置legend(这儿只是设置线性图下面的那个图例)
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xffaaaaaa);
        legend.setTextSize(14);
        legend.setXEntrySpace(20f);//设置legend之间的间隔
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14);

        // x轴的数据集合
        List<String> xvals = new ArrayList<String>();
        // Adds one label per row, taken from its month, in server order.
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }

        // y轴的数据集合
        List<Entry> yvals = new ArrayList<Entry>();
        for (int i = 0; i < mDatas.size(); i++) {
            // totalCount arrives as a string. For example, "12" becomes 12.0f at x index i,
            // matching label i. A non-numeric value throws, and the exception reaches the catch in
            // getData.
            float v = Float.parseFloat(mDatas.get(i).getTotalCount());
            yvals.add(new Entry(v, i));
        }

        LineDataSet lineDataSet = new LineDataSet(yvals, "新增客户数");
        // 设置曲线宽度
        lineDataSet.setLineWidth(1.5f);
        // 小圆圈的半径
        lineDataSet.setCircleSize(2.5f);
        // 设置小圆圈的颜色
        lineDataSet.setCircleColor(0xffffb03a);
        // 设置线的颜色
        lineDataSet.setColor(0xffffb03a);
        // 高亮设置
        lineDataSet.setHighlightEnabled(false);
        // 不显示数值
        lineDataSet.setDrawValues(false);
        // 曲线下方填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(0xffffb03a);
        lineDataSet.setFillAlpha(30);

        // LineData pairs labels and entries by index, so both loops above must run over the same
        // mDatas.
        LineData lineData = new LineData(xvals, lineDataSet);

        mchart.setData(lineData);
        // Applied after setData. At most a range of 4 along x is visible at once; the rest is
        // reached by dragging.
        mchart.setVisibleXRangeMaximum(4f);
        mchart.invalidate();
    }

    /**
     * typ "0" fills the popup with the time list and "1" with the scope lists. Any other value
     * shows the popup with its previous content.
     */
    private void showPop(final String typ) {
        View view = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        // With focus and outside touch off, taps outside the popup reach the activity. A tab tap
        // while the popup is open therefore goes to onClick and toggles it.
        pop.setOutsideTouchable(false);
        //设置popupwindow的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (typ.equals("0")) {
            datePop();
        } else if (typ.equals("1")) {
            scorpPop();
        }
        // Tapping dview closes the popup and resets both tabs to their closed state.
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

    private void datePop() {
        // The right list is hidden because the time choice needs only one list.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // mpos is empty only when nothing has been recorded yet. Index 2 is then marked, which
        // matches the default time of 3.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position replaces the remembered one and becomes the time value; for
                // example, position 0 (今年) sends time 1. Only the date flag is reset here, because
                // onClick already set the type flag to true before opening the date popup.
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

    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);

        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // Reopens on the scope shown last time and scrolls the right list to the remembered row.
        if (isdpart) {
            scropAdapter.changeSelected(0);

            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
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
                // Choosing a department clears the staff choice and vice versa, so at most one of
                // depart_id and to_user_id is non-empty. Position 0 is 不限 and clears the filter.
                // Any position p > 0 reads data row p - 1; for example, position 2 takes
                // mdepartdatas.get(1).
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

                // Resets tab styling, closes the popup and resets both flags before reloading with
                // the new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });


        // Switching the left scope only swaps the right list and isdpart. No request is made until
        // a row on the right is chosen.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        // Keeps the left highlight in step when a row is selected without a tap, as well as on
        // taps.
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
     * Returns both tabs to the down arrow and normal text color. It leaves the flags and the popup
     * untouched, so callers pair it with clearpopstate or their own flag resets.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs closed. Tab styling is reset separately by clearstate.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes an open popup first and finishes the activity only when no popup is
            // showing.
            case R.id.rl_back:
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                // Each tab tap resets the other tab's flag. Switching from type to date with the
                // popup open therefore refills it with datePop instead of closing it. Tapping the
                // same tab again, when its flag is now false, closes the popup.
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
                // Mirrors the date case for the scope popup.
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

    /**
     * Because the popup is not focusable, the back key reaches the activity. An open popup is
     * closed first and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }

}
