/*
 * Shows a contract report for a chosen period and scope. initView reads the period and an optional
 * department or staff filter from the intent extras, then loads the department and staff lists for
 * the filter popup and requests the report. getData fills the totals, the list and, through
 * initchart, a line chart of amount per month. The date and type bars share one popup that datePop
 * or scorpPop refills. A pick there updates time, depart_id or to_user_id and calls getData again,
 * while clearstate and clearpopstate reset the arrows, colours and open flags.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ContractReportAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ContractReportEntity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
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
 * 合同报表
 */
public class ContractReportActivity extends BaseActivity {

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
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Supplies the user and company ids sent with every request.
     */
    private SharedPutils sp;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * The popup's left and right lists; both menus reuse these same two ListViews and swap in new
     * adapters each time.
     */
    private ListView lv1, lv2;
    private View pview;

    /**
     * The one popup shared by the date and type menus; its content is pview, inflated once in
     * initView.
     */
    private Solve7PopupWindow pop;
    /**
     * "0" when the date bar was tapped last and "1" for the type bar; showPop builds no content
     * for any other value.
     */
    private String ty = "0";
    /**
     * true means the date menu is closed, so the next tap on the date bar opens it; istypedown
     * plays the same role for the type bar.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;
    /**
     * Indexed by time - 1, so period code 1 shows entry 0 and the default code 3 shows entry 2.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Left column of the scope menu: row 0 shows departments and row 1 shows staff in the right
     * list, matching isdpart.
     */
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * mpos, mdepartpos and mstaffpos each hold at most one index, the last row picked. They are
     * cleared before each add, and an empty list means nothing has been picked yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Paired with mdeparts, but offset by one: mdeparts gets a placeholder at index 0, so row p of
     * mdeparts names mdepartdatas.get(p - 1) for p of 1 or more. The staff pair works the same
     * way.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * Rows of the latest report, set only after a successful response and read by initchart for
     * both axes.
     */
    private List<ContractReportEntity.ResultBean.ListBean> mDatas;
    /**
     * Period code sent as "time". It must stay within 1 to 8 because it indexes timeDatas as time
     * - 1.
     */
    private int time = 3;
    /**
     * An empty id means no filter. Picking in the scope menu sets one of depart_id or to_user_id
     * and clears the other.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * true while the scope menu's right list shows departments and false for staff; it decides how
     * a tap on the right list is read.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_contractreport_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("合同报表");
        // Inflated with no parent; the popup that wraps it fills the screen in both directions.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        // An empty no-data text keeps the chart blank, with no message, until the first report
        // arrives.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // The launcher must supply time from 1 to 8, since the next line uses it as a 1-based
        // index; for example, time 1 shows timeDatas[0].
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        // Seeds the period selection so datePop highlights the row that matches the incoming
        // period.
        mpos.add(time - 1);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            // If both names are non-blank, the staff name is shown because it is set second.
            tvType.setText(to_user_name);
        }
        // All three requests run asynchronously and may return in any order; the popup's name
        // lists fill only once getDepart and getDepartson have answered.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Loads the departments for the scope menu. On a "200" code it parses result into mdepartdatas
     * and appends each name to mdeparts. Errors are ignored and leave both lists as they were.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        GetBuilder builder = OkHttpUtils.get();
        builder.url("http://backend.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String respon = CommonUtils.responseCode(response);
                        if ("200".equals(respon)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String deaptname = mdepartdatas.get(j).getName();
                                mdeparts.add(deaptname);
                            }
                            // Inserting after the loop shifts every name one place right. For
                            // departments A and B, mdeparts becomes [placeholder, A, B], and row 2
                            // maps to mdepartdatas index 1.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Fills mstaffdatas and mstaffs the same way getDepart fills the department pair, with the
     * same placeholder at index 0 and the same silent error handling.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        GetBuilder builder = OkHttpUtils.get();
        builder.url("http://backend.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String respon = CommonUtils.responseCode(response);
                        if ("200".equals(respon)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                String staffname = mstaffdatas.get(j).getName();
                                mstaffs.add(staffname);
                            }
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Requests the report using the current time, depart_id and to_user_id. It reads these fields
     * at call time, so callers set them first.
     */
    private void getData() {
        // Both callbacks dismiss this dialog, so every request ends with it closed.
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        GetBuilder builder = OkHttpUtils.get();
        builder.url("http://backend.example/apis/data-board/contract-table")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // The code is read straight from the JSON here. A missing code makes
                            // respon null, so the equals call throws and the catch below shows the
                            // server-error toast.
                            String respon = JSONObject.parseObject(response).getString("code");
                            // Any code other than "200" leaves the previous totals, list and chart
                            // as they were, with no message.
                            if (respon.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvTotalprice.setText(result.getString("sum_price"));
                                tvCount.setText(result.getString("sum_count"));
                                mDatas = JSON.parseArray(result.getString("list"), ContractReportEntity.ResultBean.ListBean.class);
                                // A new adapter on each response replaces the old rows instead of
                                // adding to them.
                                lv.setAdapter(new ContractReportAdapter(context, mDatas));
                                // Runs only after mDatas is set, because initchart reads it for
                                // both axes.
                                initchart();
                            }
                        } catch (Exception e) {
                            // Parsing errors here, and any thrown from initchart, end in the
                            // server-error toast.
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Styles the chart and rebuilds its data from mDatas; it runs after every successful report,
     * so the style is applied again each time. X labels come from each row's month, and y values
     * come from its finsh_money, both in row order.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        // 触摸启用
        mchart.setTouchEnabled(true);
        // 拖拽启用
        mchart.setDragEnabled(true);
        // Scaling is on overall, but the settings below turn off vertical scaling, so only
        // horizontal zoom remains.
        mchart.setScaleEnabled(true);
        // X轴缩放启用
        mchart.setScaleXEnabled(true);
        // Y轴不可缩放
        mchart.setScaleYEnabled(false);
        // 关闭双指同时缩放
        mchart.setPinchZoom(false);
        //双击
        mchart.setDoubleTapToZoomEnabled(true);
        // 拖拽时高亮
        mchart.setHighlightPerDragEnabled(true);
        //不可点击高亮
        mchart.setHighlightPerTapEnabled(false);
        // Caps horizontal zoom at four times the fitted width.
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom left from the previous report before the new data is set.
        mchart.fitScreen();
        //对XY轴的操作。
        XAxis xAxis = mchart.getXAxis();
        // 将XAxis放到底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        //X轴标签间距
        xAxis.setSpaceBetweenLabels(6);
        // Keeps the first and last x labels inside the chart so they are not cut off at its edges.
        xAxis.setAvoidFirstLastClipping(true);
        // 右侧Y轴不显示
        mchart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);
        // The y axis starts at zero whatever the smallest amount is.
        leftAxis.setStartAtZero(true);
        // The forced flag gives exactly four evenly spaced labels from the axis minimum to its
        // maximum.
        leftAxis.setLabelCount(4, true);
        // This overrides the false set a few lines above, so horizontal grid lines are drawn.
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(0xffe5e5e5);
        Legend mLegend = mchart.getLegend();
        mLegend.setTextColor(0xffaaaaaa);
        mLegend.setTextSize(14f);
        mLegend.setXEntrySpace(20f);
        mLegend.setFormToTextSpace(10f);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setFormSize(14);
        List<String> xVals = new ArrayList<>();
        // One label per row, in list order, so label i lines up with entry i below.
        for (int i = 0; i < mDatas.size(); i++) {
            String month = mDatas.get(i).getMonth();
            xVals.add(month);
        }
        // y轴的数据
        List<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Float.parseFloat throws on null or non-numeric text; the exception reaches getData's
            // catch and shows the server-error toast.
            float values = Float.parseFloat(mDatas.get(i).getFinsh_money());
            // Entry(value, i) puts the point at x index i, so row 0's amount sits under row 0's
            // month label.
            yVals.add(new Entry(values, i));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "合同金额");
        //线的宽度
        set1.setLineWidth(1.5f);
        //圆圈的半径
        set1.setCircleSize(2.5f);
        //圆圈的颜色
        set1.setCircleColor(0xffffb03a);
        //线的颜色
        set1.setColor(0xffffb03a);
        //点击时不突出显示
        set1.setHighlightEnabled(false);
        //不显示数值
        set1.setDrawValues(false);
        //显示底面
        set1.setDrawFilled(true);
        set1.setFillColor(0xffffb03a);
        // An alpha of 30 out of 255 gives a faint fill under the line.
        set1.setFillAlpha(30);
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        // set data
        mchart.setData(data);
        // At most four months are visible at once, and the user drags to see the rest; it is set
        // after setData so it applies to the new data.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }

    /**
     * Handles the three bars wired in the view binder, telling them apart by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back first closes an open popup and resets the bars; the activity finishes only
                // when no popup is showing.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                // Tapping either bar marks the other menu closed. If the popup is already open for
                // the other menu, the next branch refills it in place instead of closing it.
                ty = "0";
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    // The popup is already open for the type menu, so datePop only swaps its
                    // content and does not show it again.
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    // A second tap on the same bar closes the popup and restores the down arrow.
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
                        // The popup is already open for dates, so scorpPop swaps in the scope menu
                        // without showing it again.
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
     * Shows the popup below llTab and fills it for typ. Because the popup is neither focusable nor
     * outside-touchable, touches outside it still reach the bars, and back presses reach the
     * activity.
     */
    private void showPop(String typ) {
        View view = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (typ.equals("0")) {
            datePop();
        } else if (typ.equals("1")) {
            scorpPop();
        }
        // Tapping dview closes the popup and marks both menus closed. The listener is set again on
        // each show and replaces the earlier one.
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
     * Hides the right list and fills the left list with the periods, highlighting the saved row.
     */
    private void datePop() {

        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mpos.size() == 0) {
            // Row 2 matches the default period code 3.
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // Rows map to period codes by adding one, so row 0 sends time 1.
                time = position + 1;
                // The popup closes before the request, so only the wait dialog shows while
                // loading.
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * Builds the two-column scope menu. The left list shows scopeDatas, and the right list shows
     * department or staff names according to isdpart, with the saved row restored.
     */
    private void scorpPop() {

        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        if (isdpart) {
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer pos = mdepartpos.get(0);
                departAdapter.setSelectedPosition(pos);
                // setSelection scrolls the saved row into view when the list is long.
                lv2.setSelection(pos);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer pos = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        }
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the placeholder and clears the filter; any other row maps to data at
                // position - 1 because of the offset. Picking a department clears the staff filter
                // and staff selection, and picking staff does the reverse, so a request carries at
                // most one of the two.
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
                // Restores the bars, closes the popup, resets both flags and then reloads with the
                // new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // A tap on the left list only switches the right list and isdpart; no request is sent
        // until a row on the right is tapped.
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
                        Integer pos = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer pos = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(pos);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the left highlight in step when a row is selected by focus rather than by a tap.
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
     * Restores both arrows and label colours; it touches neither the popup nor the flags, so
     * callers reset those separately.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both menus closed but leaves arrows and colours as they are;
     * callers pair it with clearstate.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    @Override
    public void onBackPressed() {
        // Like the back bar, the system back key closes an open popup before it leaves the screen.
        if(pop.isShowing()){
            clearpopstate();
            clearstate();
        }else{
            super.onBackPressed();
        }
    }
}
