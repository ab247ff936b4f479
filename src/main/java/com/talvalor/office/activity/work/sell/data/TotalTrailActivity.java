/*
 * Shows customer follow-up counts per period as a total, a line chart and a list, filtered by a
 * time range and by either one department or one staff member. initView reads the starting filters
 * from the launching intent, then fires three requests: the department and staff lists that fill a
 * drop-down popup, and the counts that drive the chart and the list. The two header tabs open one
 * shared popup whose content datePop or scorpPop swaps in. A pick there updates time, depart_id or
 * to_user_id and calls getData again, while isdatedown, istypedown, clearstate and clearpopstate
 * keep the tab arrows in step with the popup.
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

//客户总跟进次数
public class TotalTrailActivity extends BaseActivity {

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
	 * Popup content view holding lv1 and lv2; both tabs reuse this one view and popup, and the
	 * adapters are rebuilt each time it is filled.
	 */
	private View pview;
	private Solve7PopupWindow pop;
	private SharedPutils sp;
	private ListView lv1,lv2;
	private DataInfoPopAdapter dataInfoPopAdapter;
	private DataInfoPopscropleftAdapter scropAdapter;
	private DataInfoPopdepartAdapter departAdapter;
	private DataInfoPopstaffAdapter staffAdapter;
	/**
	 * Rows of the last successful response; the chart and the detail-launching click both index
	 * into it by position.
	 */
	private List<TotalTrailEntity.ResultBean.ListBean> list;
	/**
	 * Which tab last opened the popup: "0" for dates, "1" for scope.
	 */
	private String ty = "0";
	/**
	 * True means that tab's popup is closed and its arrow points down, so a click on that tab
	 * opens it.
	 */
	private boolean isdatedown = true, istypedown = true;
	/**
	 * time is a 1-based position into this array, e.g. time 3 selects index 2.
	 */
	private String timeDatas[] = {"今年", "去年", "本月", "上月", "本周","上周", "本季度","上季度",};
	private String scopeDatas[] = {"部门", "员工"};
	/**
	 * Selected-index holders: each list keeps at most one entry, and an empty list means nothing
	 * has been chosen yet, so the popup falls back to a default row.
	 */
	private List<Integer> mpos = new ArrayList<>();
	private List<Integer> mdepartpos = new ArrayList<>();
	private List<Integer> mstaffpos = new ArrayList<>();
	/**
	 * Server rows; the display lists mdeparts and mstaffs hold the same names shifted by one, with
	 * the catch-all entry at index 0.
	 */
	private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
	private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
	private List<String> mdeparts = new ArrayList<>();
	private List<String> mstaffs = new ArrayList<>();
	private int time = 3;
	private String depart_id = "",to_user_id = "";
	private String depart_name = "",to_user_name = "";
	/**
	 * Chooses whether the scope popup's right-hand list shows departments (true) or staff (false).
	 */
	private boolean isdpart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_totaltrail_activity);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		sp = SharedPutils.getPreferences(context);
		tvTitle.setText("客户总跟进数");
		pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
		// The popup fills the window; showPop anchors it below the tab bar.
		pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lv1 = (ListView) pview.findViewById(R.id.lv1);
		lv2 = (ListView) pview.findViewById(R.id.lv2);
		// An empty no-data text keeps the chart blank until the first load sets data.
		mchart.setNoDataText("");

		// The extras set the starting filter; time must be 1 to 8 to index timeDatas, and it seeds
		// mpos so the date popup highlights the same row.
		Bundle bundle = getIntent().getExtras();
		time =	bundle.getInt("time");
		tvDate.setText(timeDatas[time-1]);
		mpos.add(time - 1);
		depart_id = bundle.getString("depart_id");
		to_user_id = bundle.getString("to_user_id");
		depart_name = bundle.getString("depart_name");
		to_user_name = bundle.getString("to_user_name");
		// A staff name, when present, overrides a department name in the tab label because it is
		// set second.
		if (StringUtils.notBlank(depart_name)){
			tvType.setText(depart_name);
		}
		if(StringUtils.notBlank(to_user_name)){
			tvType.setText(to_user_name);
		}

		// The three requests run independently; until the first two succeed, the scope popup's
		// lists stay empty.
		getDepart();
		getDepartson();
		getData();
	}
	/**
	 * Fetches the departments for the current user and company. On a 200 code it stores the rows,
	 * appends their names and then inserts the catch-all label at index 0, so list position i maps
	 * to row i-1. Names are appended without clearing mdeparts, and initView is the only caller;
	 * errors are ignored.
	 */
	private void getDepart() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("user_id",sp.getUserID());
		m.put("company_id", sp.getCompany_id());
		OkHttpUtils.get().url("https://app.officehub.example/apis/data-board/son-depart")
				.params(m).build().execute(new StringCallback() {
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
						String name = mdepartdatas.get(j).getName();
						mdeparts.add(name);
					}
					mdeparts.add(0, "不限");
				}
			}
		});
	}
	/**
	 * Same shape as getDepart but for staff rows, filling mstaffdatas and mstaffs with the
	 * catch-all label at index 0.
	 */
	private void getDepartson() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("user_id",sp.getUserID());
		m.put("company_id", sp.getCompany_id());
		OkHttpUtils.get().url("https://app.officehub.example/apis/data-board/son-staff")
				.params(m).build().execute(new StringCallback() {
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
						String name = mstaffdatas.get(j).getName();
						mstaffs.add(name);
					}
					mstaffs.add(0, "不限");
				}
			}
		});
	}
	/**
	 * Requests the counts for the current time, depart_id and to_user_id, with an empty id sent as
	 * an empty string; the wait dialog is closed on both error and response.
	 */
	private void getData() {
		showWaitDialog("", false, null);
		Map<String, String> m = new HashMap<>();
		m.put("user_id", sp.getUserID());
		m.put("company_id", sp.getCompany_id());
		m.put("time", time+"");
		m.put("depart_id", depart_id);
		m.put("to_user_id", to_user_id);
		OkHttpUtils.get().url("https://app.officehub.example/apis/data-board/follow-custorm-count")
				.params(m).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissDialog();
				ToastUtil.showToast(context,getString(R.string.net_error),0);
			}
			@Override
			public void onResponse(String response, int id) {
				dismissDialog();
				try {
					// Any failure in parsing, including a missing code, result or list field,
					// falls to the catch and shows the server-error toast instead of updating the
					// screen.
					String code = JSONObject.parseObject(response).getString("code");
					if (code.equals("200")){
						JSONObject obj = JSONObject.parseObject(response).getJSONObject("result");
						tvTotalcount.setText(obj.getString("sum_count"));
						// The adapter and the click listener are replaced on every successful
						// load, so the click handler reads the newest list.
						list = JSON.parseArray(obj.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
						lv.setAdapter(new TotalTrailAdapter(TotalTrailActivity.this,list));
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The detail screen gets the same filters plus the tapped row's
								// month; e.g. tapping row 0 sends list.get(0).getMonth() as data.
								Intent i = new Intent(TotalTrailActivity.this,TotalTrailDetailsActivity.class);
								i.putExtra("time", time);
								i.putExtra("data", list.get(position).getMonth());
								i.putExtra("depart_id",depart_id);
								i.putExtra("to_user_id",to_user_id);
								startActivity(i);
							}
						});
						// The chart is rebuilt from list once the list view has its adapter.
						initchart();
					}
				}catch (Exception e){
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
				}
			}
		});
	}
	/**
	 * Reapplies all chart settings and builds one filled line from list; it runs after each load,
	 * so the new data replaces the previous set.
	 */
	private void initchart() {
		mchart.setDescription("");
		mchart.setDrawGridBackground(false);
		mchart.setTouchEnabled(true);
		mchart.setDragEnabled(true);
		//设置可以缩放
		mchart.setScaleEnabled(true);
		// Vertical scaling is off and horizontal zoom is capped at 4x below, so pinch and
		// double-tap only stretch the time axis.
		mchart.setScaleXEnabled(true);
		mchart.setScaleYEnabled(false);
		mchart.setPinchZoom(false);
		mchart.setDoubleTapToZoomEnabled(true);
		mchart.setHighlightPerDragEnabled(true);
		mchart.setHighlightPerTapEnabled(false);
		//放大后控制x轴的拉动
		mchart.getViewPortHandler().setMaximumScaleX(4f);
		//图铺满屏幕
		mchart.fitScreen(); //XAxis
		XAxis xAxis = mchart.getXAxis();
		//显示在底部
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		//设置不显示 X轴上的网格线
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(0xff333333);
		xAxis.setTextSize(14);
		xAxis.setAxisLineWidth(0.5f);
		xAxis.setAxisLineColor(0xffe5e5e5);
		xAxis.setSpaceBetweenLabels(6);
		xAxis.setAvoidFirstLastClipping(true);
		//Y右轴不显示
		mchart.getAxisRight().setEnabled(false);
		//Y轴左轴
		YAxis axisLeft = mchart.getAxisLeft();
		axisLeft.setDrawGridLines(false);
		axisLeft.setDrawAxisLine(false);
		axisLeft.setTextSize(14);
		axisLeft.setTextColor(0xff333333);
		// The axis starts at zero, and the call below forces exactly four evenly spaced labels up
		// to the top value.
		axisLeft.setStartAtZero(true);
		//设置Y轴刻度数
		axisLeft.setLabelCount(4, true);
		//设置网格线条
		axisLeft.setDrawGridLines(true);
		axisLeft.setGridLineWidth(0.5f);
		axisLeft.setGridColor(0xffe5e5e5);
		Legend legend = mchart.getLegend();
		legend.setTextColor(0xffaaaaaa);
		legend.setTextSize(14);
		legend.setXEntrySpace(20f); //设置水平方向的图例欧间距
		legend.setFormToTextSpace(10f);//设置图例标签与图标的间距
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		//设置图标大小
		legend.setFormSize(14);
		//lable   X轴显示
		List<String> xvals = new ArrayList<String>();
		// x labels are the months and y entries pair each count with its row index, so label i and
		// entry i describe the same row; counts arrive as strings and are parsed, e.g. "12" in row
		// 0 becomes 12.0 at x index 0.
		int i;
		for (i = 0; i < list.size(); i++) {
			xvals.add(list.get(i).getMonth());
		}
		//yvals  Y轴数据
		List<Entry> yvals = new ArrayList<Entry>();
		for (i = 0; i < list.size(); i++) {
			float v = Float.parseFloat(list.get(i).getTotalCount());
			yvals.add(new Entry(v, i));
		}
		// At most four x values are visible at once, so a longer series such as twelve months must
		// be dragged to see it all.
		LineDataSet lineDataSet = new LineDataSet(yvals, "跟进次数");
		//只显示折线图
		lineDataSet.setLineWidth(1.5f);   //折线宽度
		lineDataSet.setCircleSize(2.5f);  //坐标点圆心大小
		lineDataSet.setCircleColor(0xffffb03a);
		lineDataSet.setColor(0xffffb03a);
		lineDataSet.setHighlightEnabled(false);
		lineDataSet.setDrawValues(false);
		//填充为true
		lineDataSet.setDrawFilled(true);
		//填充的颜色
		lineDataSet.setFillColor(0xffffb03a);
		// A fill alpha of 30 out of 255 gives a light tint of the line color under the line.
		lineDataSet.setFillAlpha(30);
		//添加数据
		LineData lineData = new LineData(xvals,lineDataSet);
		//设置数据
		mchart.setData(lineData);
		//设置最多可见的X轴范围
		mchart.setVisibleXRangeMaximum(4f);
		//刷新图表
		mchart.invalidate();
	}
	/**
	 * Shows the shared popup below the tab bar and fills it according to typ. The popup is neither
	 * focusable nor outside-touchable, so tapping dview is what closes it and resets both tabs.
	 */
	private void showPop(String typ) {
		View dview = pview.findViewById(R.id.dview);
		pop.setFocusable(false);
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAsDropDown(llTab);
		if (typ.equals("0")) {
			datePop();
		} else if (typ.equals("1")) {
			scorpPop();
		}
		dview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
				clearstate();
				isdatedown = true;
				istypedown = true;
			}
		});
	}
	/**
	 * Single-column mode: hides lv2 and lists the time ranges in lv1, highlighting the row stored
	 * in mpos, or index 2 when none is stored.
	 */
	private void datePop() {
		lv2.setVisibility(View.GONE);
		lv1.setBackgroundResource(R.color.white);
		lv1.setDividerHeight(1);
		dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
		lv1.setAdapter(dataInfoPopAdapter);
		if (mpos.size() == 0) {
			dataInfoPopAdapter.setSelectedPosition(2);
		} else {
			Integer integer = mpos.get(0);
			dataInfoPopAdapter.setSelectedPosition(integer);
		}
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Picking row i stores it, shows its label, converts it back to a 1-based time
				// (row 0 becomes time 1), closes the popup and reloads.
				mpos.clear();
				mpos.add(i);
				tvDate.setText(timeDatas[i]);
				time = i+1;
				pop.dismiss();
				clearstate();
				isdatedown = true;
				getData();
			}
		});
	}
	/**
	 * Two-column mode: lv1 lists the scopes and lv2 the names for the scope chosen by isdpart,
	 * highlighting and scrolling to the stored pick, or to row 0 when none is stored.
	 */
	private void scorpPop() {
		lv1.setBackgroundResource(R.color.bg_color);
		lv2.setDividerHeight(0);
		scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
		lv1.setAdapter(scropAdapter);
		lv2.setVisibility(View.VISIBLE);
		lv2.setBackgroundResource(R.color.white);
		if (isdpart){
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
		}else{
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
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Department and staff filters exclude each other: choosing a department clears
				// the staff pick and id, and choosing staff clears the department ones. Row 0 is
				// the catch-all and sends an empty id; any other row maps to data row i-1, e.g.
				// row 3 takes mdepartdatas.get(2).
				if (isdpart == true){
					if (i == 0){
						tvType.setText("不限");
						depart_id = "";
						depart_name = "";
					}else{
						tvType.setText(mdeparts.get(i));
						depart_id = mdepartdatas.get(i-1).getDepart_id();
						depart_name = mdepartdatas.get(i-1).getName();
					}
					mdepartpos.clear();
					mdepartpos.add(i);
					if (mstaffpos!=null){
						mstaffpos.clear();
					}
					to_user_id="";
					to_user_name = "";
				}else{
					if (i == 0){
						tvType.setText("不限");
						to_user_id="";
						to_user_name = "";
					}else {
						tvType.setText(mstaffs.get(i));
						to_user_id = mstaffdatas.get(i-1).getUser_id();
						to_user_name = mstaffdatas.get(i-1).getName();
					}
					mstaffpos.clear();
					mstaffpos.add(i);
					if (mdepartpos!=null){
						mdepartpos.clear();
					}
					depart_id = "";
					depart_name = "";
				}
				// Resets both tabs, closes the popup, then reloads with the new filter.
				clearstate();
				clearpopstate();
				getData();
			}
		});
		//一级列表点击事件
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Switching scope only swaps the right-hand list and sets isdpart; nothing is
				// fetched until a name is picked in lv2, and unlike the first fill, lv2 is not
				// scrolled to the stored pick.
				scropAdapter.changeSelected(i);
				if (i == 0){
					departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
					lv2.setAdapter(departAdapter);
					if (mdepartpos.size() == 0) {
						departAdapter.setSelectedPosition(0);
					} else {
						Integer integer = mdepartpos.get(0);
						departAdapter.setSelectedPosition(integer);
					}
					isdpart = true;
				}else if (i == 1){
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
		// Keeps the scope highlight in step when the selection moves without a tap, such as from a
		// keyboard.
		lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				scropAdapter.changeSelected(i);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}
	/**
	 * Restores both tab arrows to down and both labels to the normal color; it changes neither the
	 * toggle flags nor the popup.
	 */
	private void clearstate() {
		ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
		tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
		ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
		tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
	}
	/**
	 * Dismisses the popup and marks both tabs as closed; callers pair it with clearstate for a
	 * full reset.
	 */
	private void clearpopstate() {
		pop.dismiss();
		isdatedown = true;
		istypedown = true;
	}
	@OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
	public void onClick(View view) {
		switch (view.getId()) {
			// Back first closes an open popup; only with no popup showing does it finish the
			// activity.
			case R.id.rl_back:
				if (pop.isShowing()) {
					clearpopstate();
					clearstate();
				}else{
					finish();
				}
				break;
			case R.id.rl_date:
				ty = "0";
				clearstate();
				istypedown = true;
				// If the popup is already up showing the scope lists, only its content is swapped;
				// otherwise it is shown. A second tap while it is open (isdatedown false) closes
				// it.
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
				// Mirror of the date case for the scope tab; resetting the date flag means a later
				// date tap opens the popup rather than closing it.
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
	//点击手机返回键，退出当前界面弹框
	@Override
	public void onBackPressed() {
		// Same rule as the on-screen back control: the hardware back key closes an open popup
		// before it can leave the screen.
		if (pop.isShowing()){
			clearpopstate();
			clearstate();
		}else {
			super.onBackPressed();
		}

	}
}
