/*
 * Shows the home-visit count board. It loads a total and a per-month list from the server for a
 * chosen period and an optional department or staff filter, lists the months, plots them as a line
 * chart and opens a detail screen for a tapped month. The starting period and filter come from the
 * launching intent, and department and staff names are fetched into the filter lists. One popup
 * under the tab row hosts either the period list or the two-column scope picker; each choice
 * rewrites time, depart_id or to_user_id and calls getData again, which reloads the list and
 * redraws the chart.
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

/**
 * 功能描述：上门拜访数
 */

public class HomeVisitsActivity extends BaseActivity {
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
     * Popup content inflated once in initView; lv1 and lv2 inside it serve both filters, with
     * their adapters swapped each time the popup's content changes.
     */
    private View pview;
    private Solve7PopupWindow pop;
    private ListView lv1;
    private ListView lv2;
    private SharedPutils sp;

    //筛选值
    private String ty = "0";

    //日期类型标识位
    private boolean isdatedown = true;
    //类型标识位
    private boolean istypedown = true;
    //弹窗数据
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Left column of the scope popup: index 0 shows the department list and index 1 the staff
     * list, matching the position checks in scorpPop.
     */
    private String[] scopeDatas = {"部门", "员工"};
    //popadapter
    private DataInfoPopAdapter dataInfoPopAdapter;
    /**
     * These adapters are rebuilt on each opening, so they always wrap the current name lists.
     */
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    //选择的位置集合
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Each position list holds at most one index, the remembered row of its list, because every
     * write clears it first; a scope selection also clears the other scope's list, so only one of
     * department or staff is remembered.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    //部门数据
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    //员工数据
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    //数据集合
    private List<String> mdeparts=new ArrayList<>();
    /**
     * Both name lists carry "不限" (no limit) at row 0 once loaded, so display row p maps to entity
     * p-1.
     */
    private List<String> mstaffs=new ArrayList<>();
    //mlist
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    //参数
    private int time = 3;
    /**
     * depart_id and to_user_id go with every getData request; an empty string means no filter, and
     * choosing one scope in the popup empties the other.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    //当前范围是否为部门
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_homevisits_activity);
        // Binding must follow setContentView because it finds the views in the layout just set;
        // initView then relies on those fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Supplies the user and company ids sent with every request.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("上门拜访数");

        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        // An empty no-data text keeps the chart blank until the first response fills it.
        mchart.setNoDataText("");

        //处理数据
        Bundle extras = getIntent().getExtras();
        // time is a 1-based period code sent to the server while timeDatas is 0-based, so time 3
        // shows timeDatas[2], "本月" (this month); the same index is stored in mpos so the date
        // popup highlights that row.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        mpos.add(time - 1);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // When both names are present the staff name, set second, is the one left on the type tab.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run independently; the filter lists fill whenever their responses
        // arrive, separate from the board data.
        getDepart();
        getDepartson();
        getData();
    }
    /*
    获取部门
     */
    private void getDepart() {
        String url= "http://app.workhub.example/apis/data-board/son-depart";
        Map<String,String>params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());

        // Failures are ignored here, so a failed load leaves that name list empty and its popup
        // column shows no rows.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String result = CommonUtils.responseCode(response);
                if ("200".equals(result)) {
                    String listdata = JSONObject.parseObject(response).getString("result");
                    // The "result" array is parsed into entity beans that keep the ids the name
                    // list lacks.
                    mdepartdatas=JSON.parseArray(listdata,DataInfoPopDepartEntity.ResultBean.class);
                    for (int i = 0; i <mdepartdatas.size() ; i++) {
                        String departname=mdepartdatas.get(i).getName();
                        mdeparts.add(departname);
                    }
                    // Inserted after the loop at index 0, so row p of mdeparts corresponds to
                    // mdepartdatas[p-1]; for example row 2 is mdepartdatas[1].
                    mdeparts.add(0,"不限");
                }
            }
        });
    }
    /*
    获取员工信息
     */
    private void getDepartson() {
        String url="http://app.workhub.example/apis/data-board/son-staff";
        Map<String,String>params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String result = CommonUtils.responseCode(response);
                if ("200".equals(result)) {
                    String listdata = JSONObject.parseObject(response).getString("result");
                    mstaffdatas=JSON.parseArray(listdata,DataInfoPopStaffEntity.ResultBean.class);
                    for (int i = 0; i <mstaffdatas.size() ; i++) {
                        String staffname=mstaffdatas.get(i).getName();
                        mstaffs.add(staffname);
                    }
                    // Same shift as the department list: row 0 clears the staff filter and row p
                    // is mstaffdatas[p-1].
                    mstaffs.add(0,"不限");
                }
            }
        });
    }
    /*
    获取数据
     */
    private void getData() {
        // The wait dialog opened here is dismissed first thing in both callbacks, so it closes
        // whether the request succeeds or fails.
        showWaitDialog("", false, null);
        String url = "http://app.workhub.example/apis/data-board/call-on-sb";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // time is sent as text, e.g. "3".
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // Reads the code field directly; a response that fails to parse or lacks a
                    // field falls into the catch and shows the server-error toast.
                    String result = JSONObject.parseObject(response).getString("code");
                    if (result.equals("200")) {
                        JSONObject j = JSONObject.parseObject(response).getJSONObject("result");
                        String sumcount = j.getString("sum_count");
                        // The total is shown exactly as the server sends it.
                        tvTotalcount.setText(sumcount);
                        String listdata = j.getString("list");
                        mDatas = JSON.parseArray(listdata, TotalTrailEntity.ResultBean.ListBean.class);
                        // A new adapter on each response replaces the previous rows.
                        lv.setAdapter(new TotalTrailAdapter(HomeVisitsActivity.this, mDatas));
                        // The listener reads mDatas at click time, so it follows the latest list,
                        // and passes that row's month with the current period and filter ids to
                        // the detail screen.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(HomeVisitsActivity.this, HomeVisitsDetailsActivity.class);
                                intent.putExtra("time", time);
                                intent.putExtra("data", mDatas.get(position).getMonth());
                                intent.putExtra("depart_id", depart_id);
                                intent.putExtra("to_user_id", to_user_id);
                                startActivity(intent);
                            }
                        });
                        // Runs only after mDatas is assigned, since initchart builds its labels
                        // and points from it.
                        initchart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /*
    图表初始化
     */
    private void initchart() {
        // no description text
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        // enable touch gestures
        mchart.setTouchEnabled(true);
        // enable scaling and dragging
        mchart.setDragEnabled(true);
        // Scaling is allowed on the x axis only; the y scale stays fixed.
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);
        //是否可以缩放
        mchart.setPinchZoom(false);
        //双击缩放
        mchart.setDoubleTapToZoomEnabled(true);
        //高亮显示
        mchart.setHighlightPerDragEnabled(true);
        // Highlighting follows drags but not taps.
        mchart.setHighlightPerTapEnabled(false);
//        X轴
        //最大的缩放值
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom or scroll left from a previous load before the new data is drawn.
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在下面
        //x轴上没有网格
        xAxis.setDrawGridLines(false);
        //设置字体颜色
        xAxis.setTextColor(0xFF333333);
        //设置字体大小
        xAxis.setTextSize(14f);
        //x坐标轴线宽
        xAxis.setAxisLineWidth(0.5f);
        //设置坐标轴的颜色
        xAxis.setAxisLineColor(0xFFE5E5E5);
        // Keeps at least six characters of space between x labels, skipping labels that would
        // crowd.
        xAxis.setSpaceBetweenLabels(6);
        // Shifts the first and last x labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
//         隐藏右边坐标轴
        mchart.getAxisRight().setEnabled(false);
//        Y轴
        YAxis yAxis = mchart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        //左侧不显示轴线
        yAxis.setDrawAxisLine(false);
        //设置字体大小
        yAxis.setTextSize(14f);
        yAxis.setTextColor(0xFF333333);
        //y轴从0开始
        yAxis.setStartAtZero(true);

        //y轴上的刻度，显示的个数
        yAxis.setLabelCount(4,true);
        //绘制网格线
        yAxis.setDrawGridLines(true);
        //y轴上网格线宽
        yAxis.setGridLineWidth(0.5f);
        //y轴上网格线的颜色
        yAxis.setGridColor(0xFFE5E5E5);


        //图例
        Legend legend = mchart.getLegend();
        //设置字体颜色
        legend.setTextColor(0xFFAAAAAA);
        //设置字体大小
        legend.setTextSize(14f);
        //设置图例之间的间距
        legend.setXEntrySpace(20f);
        //图例标注与文字的间距
        legend.setFormToTextSpace(10f);
        //设置下面图标显示在底部，居中显示
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //图例标注的大小
        legend.setFormSize(14f);

        //初始化X轴数据
        List<String> xvals = new ArrayList<String>();
        // One x label per list row, in the server's order.
        for (int i = 0; i < mDatas.size(); i++) {
            String month = mDatas.get(i).getMonth();
            xvals.add(month);
        }


        //y 轴数据集合
        List<Entry> yvals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Entry(value, i) puts row i at x index i, matching xvals[i]; two rows with totals "5"
            // and "8" become entries (5, 0) and (8, 1).
            float value = Float.parseFloat(mDatas.get(i).getTotalCount());
            Entry entry = new Entry(value, i);
            yvals.add(entry);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yvals, "上门拜访数");
        //折线宽度和圆点半径
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2.5f);
        //设置曲线的颜色
        set1.setCircleColor(0xFFFFB03A);
        set1.setColor(0xFFFFB03A);
        //不显示点击的高亮线
        set1.setHighlightEnabled(false);
        // Point values are not printed on the line.
        set1.setDrawValues(false);
        //显示阴影
        set1.setDrawFilled(true);

        // The fill uses the line's color at alpha 30 out of 255, giving a faint shade under the
        // curve.
        set1.setFillColor(0xFFFFB03A);
        //设置透明度
        set1.setFillAlpha(30);

        // LineData pairs each label in xvals with the entry of the same index in set1.
        LineData data = new LineData(xvals, set1);
        mchart.setData(data);
        // At most four x units are visible at once; the rest is reached by dragging.
        mchart.setVisibleXRangeMaximum(4f);
        mchart.invalidate();
    }
    /*
        可以筛选的pop
         */
    private void showPop(String typ) {
        //popview添加一个背景
        View view = pview.findViewById(R.id.dview);
        // Not focusable and not outside-touchable, so taps outside do not close it; it closes
        // through the dview background, the tabs, the back button or a selection.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dropped below llTab, so the tab row stays visible above the popup while its content is
        // filled in.
        pop.showAsDropDown(llTab);
        //判断哪个pop
        if (typ.equals("0")) {
            datePop();
        } else if (typ.equals("1")) {
            scorpPop();
        }
        // dview is the backdrop area; tapping it closes the popup and returns both tabs to their
        // closed state.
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
    /*
    日期筛选的pop
     */
    private void datePop() {
        // The period filter needs one column, so the right list is hidden.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        //设置点击的位置
        if (mpos.size() == 0) {
            //默认为本月
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            // mpos is seeded in initView, so the fallback of row 2, this month, applies only if it
            // is empty.
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // Converts the 0-based row back to the 1-based code: row 0, "今年" (this year),
                // becomes time 1.
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                // Reloads with the new period; the department or staff filter is kept.
                getData();
            }
        });
    }
    /*
    类型pop
     */
    private void scorpPop() {
        // lv1 becomes the scope column here, with a different background than in the date popup.
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // isdpart picks which right list to show; the remembered row is highlighted and scrolled
        // into view with setSelection.
        if (isdpart) {
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                int s = mdepartpos.get(0);
                departAdapter.setSelectedPosition(s);
                lv2.setSelection(s);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                int s = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(s);
                lv2.setSelection(s);
            }
        }
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // isdpart decides whether this right-column row sets the department or the staff
                // filter.
                if (isdpart) {
                    //部门
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        // position - 1 skips the "不限" row at the top of the list.
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    // Remembers this row and forgets any staff choice, so only the department
                    // filter is sent.
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    to_user_name = "";
                } else {
                    //员工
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
                    // Mirrors the department branch: any department choice is dropped so only the
                    // staff filter is sent.
                    depart_id = "";
                    depart_name = "";
                }
                // Resets the tab look, closes the popup, marks both tabs closed and reloads with
                // the new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // A left-column tap only swaps the right list and sets isdpart; the filter values change
        // only when a right-column row is tapped.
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
                        int s = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(s);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        int s = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(s);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the left highlight in step when the selection changes without a tap.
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
    /*
      筛选均初始化状态
       */
    private void clearstate() {
        // Restores both tabs to the down arrow and normal text color; the open flags are left
        // alone, so callers reset them.
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
    /*
     清除弹框状态,并初始化状态
      */
    private void clearpopstate() {
        // Closes the popup and marks both tabs closed; tab icons and colors are left to
        // clearstate.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }
    @Override
    public void onBackPressed() {
        // The first back press closes an open popup; only a press with no popup leaves the screen.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        }else {
            super.onBackPressed();
        }
    }
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button follows the same two steps as the back key.
            case R.id.rl_back:
                if (pop.isShowing()) {
                    //先清除弹框后，再初始化
                    clearpopstate();
                    clearstate();
                }else {
                    finish();
                }
                break;
            case R.id.rl_date:
                // clearstate resets both tabs first, and istypedown is set true because opening
                // the date tab closes the type tab.
                ty = "0";
                clearstate();
                istypedown = true;
                // isdatedown true means the date tab is closed, so it opens; if the popup is
                // already showing with scope content, datePop swaps the content in place instead
                // of showing it again.
                if (isdatedown) {
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    // The up arrow and theme color mark the open tab, and clearstate above has
                    // already reset the other tab.
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    // A second tap on the open date tab closes the popup.
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                // The type tab mirrors the date tab, with scorpPop as its content.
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
}
