/*
 * Shows a line chart and a list of new-contract counts per month for a chosen time range and a
 * department or staff scope. onCreate binds the views, and initView reads the starting time,
 * department and staff filters from the launching intent. It then sends three GET requests: two
 * fill the department and staff name lists used by the scope popup, and getData loads the totals,
 * fills the list and calls initchart. One full-screen popup below the tab bar serves both filters:
 * datePop fills it with time labels, and scorpPop fills it with a category list and a department
 * or staff list. Picking an entry updates time, depart_id or to_user_id and calls getData again,
 * while isdatedown, istypedown and clearstate keep the tab arrows in step with the popup.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

public class NewContractActivity extends BaseActivity {


    @Bind(R.id.rl_back) RelativeLayout rlBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_date) TextView tvDate;
    @Bind(R.id.iv_date) ImageView ivDate;
    @Bind(R.id.rl_date) RelativeLayout rlDate;
    @Bind(R.id.tv_type) TextView tvType;
    @Bind(R.id.iv_type) ImageView ivType;
    @Bind(R.id.rl_type) RelativeLayout rlType;
    @Bind(R.id.ll_tab) LinearLayout llTab;
    @Bind(R.id.mchart) LineChart mchart;
    @Bind(R.id.tv_totalcount) TextView tvTotalcount;
    @Bind(R.id.lv) mListView lv;
    /**
     * One popup instance is reused for both filters; datePop and scorpPop swap its list contents
     * instead of building a new popup.
     */
    private Solve7PopupWindow pop;
    private View pview;
    /**
     * lv1 is the left (or only) list in the popup, and lv2 is the right list, which only the scope
     * filter shows.
     */
    private ListView lv1, lv2;
    private String ty = "0";  //0时间，1范围

    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;



    /**
     * true means the tab's arrow points down and the popup is not open for that tab, so a tap
     * opens it; false makes the next tap close it.
     */
    private boolean isdatedown = true, istypedown = true;
    private SharedPutils sp;
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * Each list holds at most one index, the last row picked in the time, department or staff
     * list; an empty list means nothing has been picked yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();

    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopAdapter dataInfoPopAdapter;

    /**
     * The entity lists keep the server order, while the name lists carry an extra '不限' entry at
     * index 0, so name index n maps to entity index n - 1.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();

    /**
     * Rows returned by getData for the current filters; the list rows, the chart and the detail
     * screen all index into it.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    /**
     * One-based index into timeDatas, sent as the time parameter; for example, time 3 selects
     * timeDatas[2].
     */
    private int time = 3;
    /**
     * An empty id means no department or staff filter; after a scope pick, at most one of the two
     * ids is set.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Chooses which list scorpPop shows on the right: departments when true, staff when false.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcontract_activity);
        // Binding must happen before initView, which uses tvTitle, mchart and the other bound
        // views.
        ButterKnife.bind(this);
        initView();
    }




    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新增合同");
        // Inflated with no parent because it becomes the popup's content, not part of the activity
        // layout.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);

        mchart.setNoDataText("");


        // The launching intent must supply a time from 1 to 8. It picks the label and seeds mpos
        // so datePop highlights that row; for example, time 1 shows timeDatas[0] and stores 0.
        Bundle bundle = getIntent().getExtras();
        time = bundle.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        depart_name = bundle.getString("depart_name");
        to_user_name = bundle.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        // The staff name is checked second, so when both names are present the tab shows the staff
        // name.
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The two list requests and getData run at the same time; the popup lists show whatever
        // names have arrived when it opens.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * 获取部门列表接口
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a "200" code fills the lists; after any other code or a network
                        // error, mdeparts stays as it was.
                        String code = CommonUtils.responseCode(response);
                        if ("200".equals(code)) {
                            String resultdata = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(resultdata, DataInfoPopDepartEntity.ResultBean.class);
                            for (int i = 0; i < mdepartdatas.size(); i++) {
                                String depart_name = mdepartdatas.get(i).getName();
                                mdeparts.add(depart_name);
                            }
                            // Inserted after the loop so that index 0 is always the no-filter
                            // entry, which the lv2 handler maps to an empty depart_id.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * 获取员工列表接口
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = CommonUtils.responseCode(response);
                        if ("200".equals(code)) {
                            String resultdata = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(resultdata, DataInfoPopStaffEntity.ResultBean.class);
                            for (int i = 0; i < mstaffdatas.size(); i++) {
                                String staffname = mstaffdatas.get(i).getName();
                                mstaffs.add(staffname);
                            }
                            // Follows the same index-0 rule as the department list; the staff
                            // handler maps position 0 to an empty to_user_id.
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }


    /**
     * Loads totals for the current time, depart_id and to_user_id, then rebuilds the list adapter
     * and the chart; every filter change ends here.
     */
    private void getData() {
        showWaitDialog("", false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils
                .get()
                .url("http://app.example/apis/data-board/new-contract-table")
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
                        // The wait dialog is dismissed first in both callbacks, so it closes on
                        // success, on error and on unexpected codes alike.
                        dismissDialog();
                        try {
                            // A parse failure or a missing field in the body lands in the catch
                            // below, which shows the server error toast instead of crashing.
                            String code=JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {

                                JSONObject json=JSONObject.parseObject(response).getJSONObject("result");
                                // sum_count is shown exactly as sent; the per-month rows come from
                                // result.list.
                                tvTotalcount.setText(json.getString("sum_count"));
                                String list=json.getString("list");
                                mDatas= JSON.parseArray(list,TotalTrailEntity.ResultBean.ListBean.class);
                                // A new adapter is set on each load, so the list always reflects
                                // the latest mDatas.
                                lv.setAdapter(new TotalTrailAdapter(NewContractActivity.this, mDatas));
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The detail screen gets the clicked row's month plus the
                                        // same time and filter ids, so it can query the matching
                                        // subset.
                                        Intent intent = new Intent(NewContractActivity.this, NewContractDetailsActivity.class);
                                        intent.putExtra("time", time);
                                        intent.putExtra("data", mDatas.get(position).getMonth());
                                        intent.putExtra("depart_id", depart_id);
                                        intent.putExtra("to_user_id", to_user_id);
                                        startActivity(intent);
                                    }
                                });
                                // The chart is built only after mDatas is set, because initchart
                                // reads it directly.
                                initchart();


                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Builds a single orange line from mDatas: each x label is a row's month, and each y value is
     * that row's total count at x index i.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        // enable touch gestures
        mchart.setTouchEnabled(true);
        // enable scaling and dragging
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, capped at 4x below, so the count scale stays fixed
        // while the months are stretched.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom left over from an earlier load before the new data is drawn.
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xFF333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xFFE5E5E5);
        xAxis.setSpaceBetweenLabels(6);//xlabel之间的间距，即xlable的显示间隔
        xAxis.setAvoidFirstLastClipping(true);
        mchart.getAxisRight().setEnabled(false);
        YAxis yAxisLeft = mchart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setTextSize(14f);
        yAxisLeft.setTextColor(0xFF333333);
        yAxisLeft.setStartAtZero(true);
        // Forces exactly four evenly spaced labels starting at zero, whatever the largest count
        // is.
        yAxisLeft.setLabelCount(4, true);
        yAxisLeft.setDrawGridLines(true);//GridLine是与该轴匹配的数据图内的网络线
        yAxisLeft.setGridLineWidth(0.5f);
        yAxisLeft.setGridColor(0xFFE5E5E5);
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xFFAAAAAA);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20);//每个图形实体(和他们的标签)的间隔
        legend.setFormToTextSpace(10);//每个图形和它Key间的距离
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            xVals.add(mDatas.get(i).getMonth());
        }
        List<Entry> yVals = new ArrayList<>();
        float num;
        for (int i = 0; i < mDatas.size(); i++) {
            // getTotalCount is a string that must parse as a number; if it does not, the exception
            // reaches getData's catch and the server error toast shows.
            num = Float.parseFloat(mDatas.get(i).getTotalCount());
            yVals.add(new Entry(num, i));
        }
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "新增合同数");
        set1.setLineWidth(1.5f);//线宽
        set1.setCircleSize(2.5f);//点的大小
        set1.setCircleColor(0xFFFFB03A);//点的颜色
        set1.setColor(0xFFFFB03A);//线的颜色
        set1.setHighlightEnabled(false);//点击线时是否出现十字线
        set1.setDrawValues(false);//是否在每个点显示数字
        set1.setDrawFilled(true);//设置是否显示折线填充区域
        set1.setFillColor(0xFFFFB03A);//线填充颜色
        set1.setFillAlpha(30);//填充的透明度
        // Pairs the month labels with the data set by position, so xVals and yVals must be the
        // same length; both loops run over mDatas.size().
        LineData data = new LineData(xVals, set1);
        mchart.setData(data);
        // At most four months are visible at once; a longer result, such as twelve months, is
        // dragged through four at a time.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }


    /**
     * Opens the shared popup below the tab bar and fills it for typ "0" (time) or "1" (scope); any
     * other value shows it unfilled.
     */
    private void showPop(String typ) {
        final View dview = pview.findViewById(R.id.dview);
        // The popup is not focusable, so taps on the tab bar above it still reach rl_date and
        // rl_type, which onClick uses to switch or close the popup.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (typ.equals("0")) {
            datePop();
        } else if (typ.equals("1")) {
            scorpPop();
        }
        // dview is the popup area outside the lists; tapping it closes the popup and resets both
        // arrows and both flags, like a second tab tap.
        dview.setOnClickListener(new View.OnClickListener() {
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
     * 时间筛选
     */
    private void datePop() {
        // Time mode uses only lv1, so lv2 is hidden in case scope mode showed it last.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no earlier pick, row 2 is highlighted, which matches the default time of 3.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer pos_one = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos_one);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // Converts the zero-based row back to the one-based time; for example, row 4
                // becomes time 5.
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                // The popup is closed and the arrows reset before reloading, so the wait dialog
                // shows over the plain screen.
                getData();
            }
        });
    }


    /**
     * The left list lv1 holds the two scope categories. The right list lv2 holds department or
     * staff names, chosen by isdpart, with the last pick highlighted and scrolled into view.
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
                // Index 0 is the no-filter row.
                departAdapter.setSelectedPosition(0);
            } else {
                Integer pos_one = mdepartpos.get(0);
                departAdapter.setSelectedPosition(pos_one);
                lv2.setSelection(pos_one);
            }

        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer pos_two = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(pos_two);
                lv2.setSelection(pos_two);
            }
        }
        // Picking a right-hand row sets one scope filter and clears the other, so a pick here
        // never leaves both a department id and a staff id set.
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
                        // The position is shifted by one to skip the no-filter row; for example,
                        // row 3 reads mdepartdatas[2].
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    // The staff pick is forgotten, so reopening the staff list highlights row 0
                    // again.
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
                // Both the arrows and the popup state are reset, then the data reloads with the
                // new scope.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching category only swaps the right list and updates isdpart; nothing reloads until
        // a row is picked there.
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
                        Integer pos_one = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos_one);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer pos_two = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(pos_two);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the category highlight in step when the selection moves without a tap, such as by
        // keyboard or trackball.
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
     * Puts both tabs back to the down arrow and the default text color; callers reset the matching
     * flags themselves.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs as closed, so the next tap on either tab opens it.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * The back container first closes an open popup; the date and type containers each toggle
     * their own filter.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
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
                // ty records which filter the popup is showing, for showPop.
                ty = "0";            //0时间，1范围
                clearstate();
                // Tapping the date tab resets the type flag, so after switching filters a later
                // type tap opens the popup rather than closing it.
                istypedown = true;
                if (isdatedown) {
                    // If the popup is already open for the other filter, its contents are swapped
                    // in place instead of showing it again.
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    // A second tap on an open date tab closes the popup.
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                ty = "1";                //0时间，1范围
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
     * Back closes an open popup first and only leaves the screen when no popup is showing.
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
