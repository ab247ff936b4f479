/*
 * Shows lead conversion figures: counts of new and converted leads, a percentage, a per-month list
 * and a two-line chart, filtered by a time period and by either one department or one staff
 * member. onCreate binds the views, and initView reads the starting period and filter from the
 * intent extras and then starts three async requests. Two requests fill the department and staff
 * name lists used by the filter popup, and getData loads the figures and then calls initchart to
 * draw them. One popup window serves both filters: showPop opens it under the tab row, and datePop
 * or scorpPop fill its two lists. Choosing an entry changes time, depart_id or to_user_id and
 * calls getData again, while the isdatedown and istypedown flags and clearstate keep the arrows
 * and text colors in step with whether the popup is open.
 */
package com.talvalor.office.activity.work.sell.data;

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
import com.talvalor.office.adapter.CluesIntoAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CluesIntoEntity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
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
 * ================线索转化率==================
 */
public class CluesIntoActivity extends BaseActivity {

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
    @Bind(R.id.tv_newcluescount)
    TextView tvNewcluescount;
    @Bind(R.id.tv_yzcluescount)
    TextView tvYzcluescount;
    @Bind(R.id.tv_percent)
    TextView tvPercent;
    @Bind(R.id.lv)
    mListView lv;

    /**
     * "0" means the date popup and "1" means the scope popup; onClick sets it and passes it to
     * showPop.
     */
    private String ty = "0";
    /**
     * true means a tap on the date row will open the date popup; it turns false once the popup is
     * open, so a second tap closes it instead.
     */
    private boolean isdatedown = true;
    /**
     * Plays the same open or close role for the scope row as isdatedown does for the date row.
     */
    private boolean istypedown = true;

    private Solve7PopupWindow pop;
    private View pview;
    private ListView lv1, lv2;
    /**
     * Index i matches the time value i + 1 sent to the server, so time 3 shows the third entry, 本月
     * (this month).
     */
    private String[] timeDatas = new String[]{"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = new String[]{"部门", "员工"};
    /**
     * Holds at most one index, the highlighted period row: initView adds the starting one and
     * every later choice clears the list before adding.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Each of these two lists holds at most one lv2 position; choosing a department clears the
     * staff one and the other way round, so only one filter is marked.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Lines up with mdeparts shifted by one, because mdeparts gets the 不限 (no limit) entry at
     * index 0; the same holds for mstaffdatas and mstaffs.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;

    private SharedPutils sp;
    private List<CluesIntoEntity.ResultBean.ListBean> mDatas;
    /**
     * The value 3 is only a default: initView replaces it with the intent extra before the first
     * request.
     */
    private int time = 3;
    /**
     * An empty id is still sent to the server and stands for "no filter on this field".
     */
    private String depart_id = "", to_user_id = "";
    private String depart_name = "", to_user_name = "";
    /**
     * Chooses whether lv2 shows departments or staff, and so which id a tap on lv2 sets.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_cluesinto_activity);
        // Binding must come before initView, which writes to tvTitle, tvDate and the chart right
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The stored user and company ids from this object go into every request on this screen.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("线索转化率");
        // The popup content is inflated once, and its two lists are reused by both the date popup
        // and the scope popup.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        // An empty no-data text keeps the chart blank until getData supplies points.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // The extra must be between 1 and 8, since it indexes timeDatas[time - 1] and becomes the
        // first highlighted period.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // When both names are present the staff name wins, because it is written to tvType second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }

        // The three requests run at the same time; the scope popup shows whatever department and
        // staff names have arrived when it is opened.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Loads the departments below the current user. On success it appends their names to mdeparts
     * and then puts 不限 first; a failed request leaves both lists unchanged.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.crm.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = CommonUtils.responseCode(response);
                        // Only a response whose code is "200" is used; any other code leaves the
                        // lists as they were.
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                DataInfoPopDepartEntity.ResultBean resultBean = mdepartdatas.get(j);
                                String name = resultBean.getName();
                                mdeparts.add(name);
                            }
                            // The entry is inserted after the loop so it ends up first:
                            // departments A and B give [不限, A, B], and row 2 maps to
                            // mdepartdatas[1].
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Loads the staff list in the same way as getDepart, filling mstaffdatas and mstaffs with 不限
     * at index 0.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.crm.example/apis/data-board/son-staff")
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
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                DataInfoPopStaffEntity.ResultBean resultBean = mstaffdatas.get(j);
                                String name = resultBean.getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Fetches the figures for the current time, depart_id and to_user_id. Both callbacks close the
     * wait dialog, and a successful response fills the three totals, the month list and the chart.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get()
                .url("http://app.crm.example/apis/data-board/lead-change")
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
                        // Malformed JSON, a missing code (code.equals would throw) and unparsable
                        // chart numbers inside initchart all fall into the catch, which shows the
                        // server error toast.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvNewcluescount.setText(result.getString("sum_new_count"));
                                tvYzcluescount.setText(result.getString("sum_change_count"));
                                tvPercent.setText(result.getString("percent"));
                                // mDatas is replaced on every load and a new list adapter is built
                                // from it, and initchart reads the same list right after.
                                mDatas = JSON.parseArray(result.getString("list"), CluesIntoEntity.ResultBean.ListBean.class);
                                lv.setAdapter(new CluesIntoAdapter(CluesIntoActivity.this, mDatas));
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
     * Sets up the chart's look and gestures, then builds one x label and two points per month from
     * mDatas. It runs after each successful load, so every setting is applied again each time.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so the counts keep their scale while the user stretches
        // the month axis.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        // Horizontal zoom stops at 4x, and fitScreen then resets any zoom left over from the
        // previous load.
        mchart.getViewPortHandler().setMaximumScaleX(4);
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);
        // 右侧Y轴
        YAxis rightAxis = mchart.getAxisRight();
        rightAxis.setEnabled(false);
        // 左侧Y轴
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14);
        leftAxis.setTextColor(0xff333333);
        // The left axis starts at zero with exactly four labels spread evenly, since the second
        // argument forces the count.
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4, true);
        // This later call overrides the setDrawGridLines(false) above, so horizontal grid lines
        // are drawn in the light grey set just below.
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth((float) 0.5);
        leftAxis.setGridColor(0xffe5e5e5);
        // 图例
        Legend mLegend = mchart.getLegend();
        mLegend.setTextColor(0xffaaaaaa);
        mLegend.setTextSize(14);
        mLegend.setXEntrySpace(20f);  // 边距
        mLegend.setFormToTextSpace(10f); //文本间隔
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setFormSize(14f);
        //x轴名称
        List<String> xvals = new ArrayList<>();
        // One label per month, in list order, so label i belongs to the two points with x index i.
        for (int i = 0; i < mDatas.size(); i++) {
            String month = mDatas.get(i).getMonth();
            xvals.add(month);
        }
        //数据集合
        List<Entry> yvals1 = new ArrayList<>();
        List<Entry> yvals2 = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Entry takes the value first and the x index second: a first month with "12" new
            // leads gives Entry(12f, 0). A null or non-numeric count throws, and getData's catch
            // handles it.
            float v1 = Float.parseFloat(mDatas.get(i).getNewLeadCount());
            yvals1.add(new Entry(v1, i));
            float v2 = Float.parseFloat(mDatas.get(i).getChangeLeadCount());
            yvals2.add(new Entry(v2, i));
        }
        LineDataSet lineDataSet1 = new LineDataSet(yvals1, "新增线索数");
        lineDataSet1.setLineWidth(1.5f);
        lineDataSet1.setCircleSize(2.5f);
        lineDataSet1.setCircleColor(0xffffb03a);
        lineDataSet1.setColor(0xffffb03a);
        lineDataSet1.setHighlightEnabled(false);
        lineDataSet1.setDrawValues(false);

        LineDataSet lineDataSet2 = new LineDataSet(yvals2, "已转线索数");
        lineDataSet2.setLineWidth(1.5f);
        lineDataSet2.setCircleSize(2.5f);
        lineDataSet2.setCircleColor(0xff94d300);
        lineDataSet2.setColor(0xff94d300);
        lineDataSet2.setHighlightEnabled(false);
        lineDataSet2.setDrawValues(false);

        List<LineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataSet1);
        lineDataSetList.add(lineDataSet2);

        // The x labels and both data sets go into one LineData, so the two lines share the month
        // axis.
        LineData lineData = new LineData(xvals, lineDataSetList);

        mchart.setData(lineData);
        // Called after setData so that at most four months are visible at once; longer lists need
        // dragging.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }


    /**
     * Opens the shared popup under the tab row and fills it for typ "0" (date) or "1" (scope). A
     * tap on the dimmed area closes it and resets both row flags.
     */
    private void showPop(String typ) {
        View view = pview.findViewById(R.id.dview);
        // A non-focusable popup leaves the tab rows beneath it clickable, and onClick relies on
        // this to switch the popup's content while it stays open.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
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

    private void datePop() {
        // The date filter uses only the left list, so the right list is hidden.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // mpos starts with the period the screen opened with, so that row is highlighted.
        if (mpos.size() == 0) {
            // The fallback highlights index 2, the row that matches the default time of 3.
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the row and sets time to position + 1; tapping 上月 (last month) at
                // index 3 sends time 4 on the reload below.
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                //区分时间
                time = position + 1;
                //点击之后popWindow关闭
                pop.dismiss();
                //恢复箭头和字体颜色
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * Fills the left list with the two scope types and the right list with names of the current
     * type. Both adapters are rebuilt on every open from the current name lists.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // Restores the scope last used; setSelection also scrolls lv2 so the remembered row is in
        // view.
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
                // Row 0 is 不限 and clears the id; any other row maps to the entity at position - 1.
                // For example, staff row 2 gives mstaffdatas[1].getUser_id().
                if (isdpart) {
                    //右边点击事件中 设置分配对象信息
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    // Choosing a department clears the staff choice and ids, so each request
                    // carries at most one of the two filters.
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
                    // The staff branch clears the department choice in the same way.
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                //点击之后popWindow关闭
                clearstate();
                clearpopstate();
                getData();
            }
        });

        // Switching the left tab only swaps the right list and sets isdpart; no request is sent
        // until a row on the right is chosen.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变lv1的高亮状态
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
        // Keeps the left highlight in step when a row is selected without a tap, for example by
        // key navigation.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //改变lv1的高亮状态
                scropAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 清空状态
     */
    private void clearstate() {
        // Puts both arrows and both texts back to their closed look; it leaves the open flags
        // alone, so callers set them.
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor((R.color.tv_color_03)));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor((R.color.tv_color_03)));
    }

    /**
     * 关闭pop
     */
    private void clearpopstate() {
        // Closes the popup and marks both rows as closed, so the next tap on either row opens it.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * While the popup is open the back row closes it instead of leaving the screen.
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
                // Resetting the scope flag means that with the scope popup open, a tap on the date
                // row finds isdatedown true and pop showing, so datePop swaps the content in
                // place.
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
                    tvDate.setTextColor(getResources().getColor((R.color.tv_theme_color)));
                } else {
                    // A second tap on the date row while its popup is open closes the popup and
                    // restores the closed look.
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                // Same as the date row in reverse: with the date popup open, a tap here refills it
                // with the scope lists without reopening it.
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
                    tvType.setTextColor(getResources().getColor((R.color.tv_theme_color)));
                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * 点击返回键，PopupWindow消失
     */
    @Override
    public void onBackPressed() {
        // The system back key closes an open popup first and leaves the screen only when no popup
        // is showing.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
