/*
 * Shows a month grid above a list of one day's entries and keeps the two in step through shared
 * fields: month, selected, cells and marked are read by the click handlers and by DayAdapter while
 * it draws. onCreate fixes the chosen day to today and only then moves month to its 1st. Every
 * month change goes through showMonth, which rebuilds the cells and fires two independent GET
 * requests: loadMonth for the dots and loadDay for the list. Each answer refreshes only its own
 * adapter, so they may arrive in either order. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ScheduleEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 日程: a month whose days that hold my entries carry a red dot (schedule/get-schedule-bymonth),
 * and the entries of the chosen day (schedule/get-schedule-bydate), today at first. A row opens
 * ScheduleDetailsActivity with its id as item_id; "新建" opens CreatScheduleActivity. Both post
 * "schedule" when they change an entry, and the screen then reloads.
 */
public class ScheduleActivity extends BaseActivity {
    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, where Sunday is 1. These names fill the
     * grid's first seven cells, so any position below WEEK.length is a header, never a day.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private SharedPutils sp;
    /** The first day of the month shown. */
    private Calendar month = Calendar.getInstance();
    /** The chosen day, "yyyy-MM-dd". */
    private String selected;
    /** The grid's cells: the weekday names, blanks before the 1st, then each day "yyyy-MM-dd". */
    private List<String> cells = new ArrayList<>();
    /** The days of the month shown that hold entries. */
    private List<String> marked = new ArrayList<>();
    /**
     * The chosen day's entries. EntryAdapter holds this same list and loadDay refills it in place,
     * so one notifyDataSetChanged shows the new rows and row positions map straight to ids.
     */
    private List<ScheduleEntity.ResultBean> mdatas = new ArrayList<>();
    private DayAdapter dayAdapter;
    private EntryAdapter adapter;
    private TextView tvMonth, tvDate, tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule);
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        ((TextView) findViewById(R.id.tv_title)).setText("日程");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText("新建");
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CreatScheduleActivity.class));
            }
        });
        findViewById(R.id.tv_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });

        GridView gv = (GridView) findViewById(R.id.gv_day);
        dayAdapter = new DayAdapter(context, cells);
        gv.setAdapter(dayAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Header cells and the empty padding cells are ignored; only a "yyyy-MM-dd" cell
                // can become the chosen day.
                if (position >= WEEK.length && !cells.get(position).isEmpty()) {
                    selected = cells.get(position);
                    // The grid is redrawn first so the highlight moves at once, before the day's
                    // entries arrive.
                    dayAdapter.notifyDataSetChanged();
                    loadDay();
                }
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new EntryAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, ScheduleDetailsActivity.class);
                // The detail screen receives the entry id under "item_id". If it changes the
                // entry, it posts "schedule", which reloads this screen through getEvent.
                intent.putExtra("item_id", mdatas.get(position).getId());
                startActivity(intent);
            }
        });

        // Order matters: selected is formatted while month still holds the current date, so the
        // first screen shows today. Setting the 1st first would select the 1st instead.
        selected = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth(0);
    }

    /** Moves the month shown by delta months; another month starts at its 1st. */
    private void showMonth(int delta) {
        // Only a real move resets the chosen day. Since month always sits on its 1st, the new
        // month opens on its 1st, while showMonth(0) keeps today.
        if (delta != 0) {
            month.add(Calendar.MONTH, delta);
            selected = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
        }
        tvMonth.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
        cells.clear();
        for (String day : WEEK) {
            cells.add(day);
        }
        // Adds DAY_OF_WEEK - 1 blanks so the 1st lands under its weekday. If the 1st is a
        // Wednesday (DAY_OF_WEEK 4), three blanks precede it and it sits under "三".
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
        }
        // A clone is stepped through the days so month itself stays on the 1st, which later month
        // moves rely on.
        Calendar day = (Calendar) month.clone();
        // getActualMaximum gives the real length of this month, 28 to 31 days, leap years
        // included.
        for (int i = 1; i <= month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            cells.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        // Dots from the previous month are cleared at once rather than lingering until the month
        // request answers.
        marked.clear();
        dayAdapter.notifyDataSetChanged();
        loadMonth();
        loadDay();
    }

    /** Marks the days of the month shown that hold entries. */
    private void loadMonth() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("month", new SimpleDateFormat("yyyy-MM").format(month.getTime()));
        // The server is asked for the month as "yyyy-MM". Its result must be an array of
        // "yyyy-MM-dd" strings, because DayAdapter marks a cell only when marked contains exactly
        // the same string.
        OkHttpUtils.get().url("http://app.example/apis/schedule/get-schedule-bymonth").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    // A missing code makes equals throw; the catch below turns that, and any parse
                    // failure, into the server_error toast.
                    if (answer.getString("code").equals("200")) {
                        marked.clear();
                        marked.addAll(JSON.parseArray(answer.getString("result"), String.class));
                        dayAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /** Lists the entries of the chosen day. */
    private void loadDay() {
        // The date label changes right away, before the entries for that day have arrived.
        tvDate.setText(selected);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("date", selected);
        OkHttpUtils.get().url("http://app.example/apis/schedule/get-schedule-bydate").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    if (answer.getString("code").equals("200")) {
                        mdatas.clear();
                        mdatas.addAll(JSON.parseArray(answer.getString("result"), ScheduleEntity.ResultBean.class));
                        // The empty notice is shown exactly when the server returned no entries
                        // for the chosen day.
                        tvEmpty.setVisibility(mdatas.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * EventBus delivers every String event to this method. Only "schedule" reloads both the dots
     * and the list, keeping the month and the chosen day as they are.
     */
    @Subscribe
    public void getEvent(String event) {
        if ("schedule".equals(event)) {
            loadMonth();
            loadDay();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The month's cells: a weekday name, a blank, or a day (red dot when marked). */
    class DayAdapter extends SimpleBaseAdapter<String> {

        DayAdapter(Context c, List<String> datas) {
            super(c, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_activity_schedule_day, parent, false);
            }
            TextView tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            String cell = datas.get(position);
            // Same test as the grid's click handler: headers and blanks are never chosen or
            // dotted.
            boolean isDay = position >= WEEK.length && !cell.isEmpty();
            boolean chosen = isDay && cell.equals(selected);
            // For a day cell, the text from index 8 is "dd", and parseInt drops its leading zero,
            // so "…-05" shows as "5". Headers and blanks show their own text.
            tvDay.setText(isDay ? String.valueOf(Integer.parseInt(cell.substring(8))) : cell);
            tvDay.setTextColor(c.getResources().getColor(chosen ? R.color.white
                    : isDay ? R.color.tv_color_01 : R.color.tv_color_03));
            // 0 removes any background, so a recycled view that once showed the chosen day loses
            // its highlight.
            tvDay.setBackgroundResource(chosen ? R.drawable.schedule_day_selected : 0);
            // INVISIBLE rather than GONE keeps the dot's space, so cells with and without a dot
            // stay the same height.
            convertView.findViewById(R.id.v_dot).setVisibility(isDay && marked.contains(cell) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }

    /** An entry of the chosen day: "HH:mm - HH:mm" (full times when it spans days) and its title. */
    class EntryAdapter extends SimpleBaseAdapter<ScheduleEntity.ResultBean> {

        EntryAdapter(Context c, List<ScheduleEntity.ResultBean> datas) {
            super(c, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_activity_schedule_item, parent, false);
            }
            ScheduleEntity.ResultBean bean = datas.get(position);
            // Both times are read as "yyyy-MM-dd" in the first 10 characters, a separator, then
            // the clock time from index 11. Same date: "09:00 - 10:30". Different dates: both full
            // strings joined by " 至 ".
            String begin = bean.getBegin_time();
            String end = bean.getEnd_time();
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(begin.substring(0, 10).equals(end.substring(0, 10))
                    ? begin.substring(11) + " - " + end.substring(11) : begin + " 至 " + end);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
            return convertView;
        }
    }
}
