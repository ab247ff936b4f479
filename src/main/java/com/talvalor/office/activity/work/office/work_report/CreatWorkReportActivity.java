/*
 * Screen for writing a daily, weekly or monthly work report and sending it to a server. On
 * creation it binds the views, lays out the form for the current report type, fetches the report
 * recipient over HTTP, prepares the speech recognizer and attaches character counters to the three
 * text fields. The type string ("1", "2" or "3") and mstarttime are shared state: onClick changes
 * them, dealUi redraws from them and creatReport reads them to build the date range it submits.
 * Tapping a microphone icon records in numedit which field gets the dictated text, and printResult
 * appends recognizer results there.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.TextViewContent;
import com.talvalor.office.view.iflytek.util.JsonParser;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CreatWorkReportActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_apply_obj)
    TextView tvApplyObj;
    @Bind(R.id.tv_dayreport)
    TextView tvDayreport;
    @Bind(R.id.tv_weekreport)
    TextView tvWeekreport;
    @Bind(R.id.tv_monthreport)
    TextView tvMonthreport;
    @Bind(R.id.tv_dataday_name)
    TextView tvDatadayName;
    @Bind(R.id.tv_dataday)
    TextView tvDataday;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.rl_dayreport)
    RelativeLayout rlDayreport;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.ll_weekreport)
    LinearLayout llWeekreport;
    @Bind(R.id.tv_datamonth_name)
    TextView tvDatamonthName;
    @Bind(R.id.tv_datamonth)
    TextView tvDatamonth;
    @Bind(R.id.rl_month_report)
    RelativeLayout rlMonthReport;
    @Bind(R.id.tv_report_flag)
    TextView tvReportFlag;
    @Bind(R.id.et_01)
    TextViewContent et01;
    @Bind(R.id.tv_num01)
    TextView tvNum01;
    @Bind(R.id.iv_speak01)
    ImageView ivSpeak01;
    @Bind(R.id.tv_next_plan)
    TextView tvNextPlan;
    @Bind(R.id.et_02)
    TextViewContent et02;
    @Bind(R.id.tv_num02)
    TextView tvNum02;
    @Bind(R.id.iv_speak02)
    ImageView ivSpeak02;
    @Bind(R.id.et_03)
    TextViewContent et03;
    @Bind(R.id.tv_num03)
    TextView tvNum03;
    @Bind(R.id.iv_speak03)
    ImageView ivSpeak03;
    @Bind(R.id.tv_satrt_week)
    TextView tvSatrtWeek;
    @Bind(R.id.tv_end_week)
    TextView tvEndWeek;

    /**
     * Report type as sent to the server: "1" day, "2" week, "3" month. Any other value makes
     * dealUi draw nothing and creatReport send no dates.
     */
    private String type = "1";
    /**
     * Start date sent with a month report, in yyyy-MM-dd form. It is set only when the month tab
     * is chosen or a month is picked, so it stays empty for day and week reports.
     */
    private String mstarttime = "";
    private SharedPreferences mSharedPreferences;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * One Toast reused by showTip, so a rapid run of tips, such as volume updates, replaces the
     * shown text instead of queuing many toasts.
     */
    private Toast mToast;
    private int ret = 0; // 函数调用返回值
    /**
     * Source of the user, company and department ids sent with both requests; set in initView
     * before loadLeader runs.
     */
    private SharedPutils sp;
    /**
     * Index of the field that gets dictated text: 0 is et01, 1 is et02, 2 is et03. It is set by
     * the microphone taps before goSpeech starts.
     */
    private int numedit = 0;
    /**
     * Added to each field's length when its counter is drawn; it starts at 0 and nothing here
     * changes it.
     */
    private int mixNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_newreport);
        // Must precede initView, which writes to the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("新建工作汇报");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        sp = SharedPutils.getPreferences(context);

        // Draws the default day report layout; type still holds "1" at this point.
        dealUi(type);
        loadLeader();
        // Creates mIat, mIatDialog, mSharedPreferences and mToast; goSpeech and showTip depend on
        // these, so this must run before any microphone tap.
        initSpeech();
        initEdittext();

    }

    /**
     * Asks before leaving; back press and the back button both route here, so an unsent report is
     * never dropped without confirmation.
     */
    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Position 1 is the second button label, so only that choice closes the screen;
                // cancel or an outside tap just closes the dialog.
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Each field gets its own watcher that rewrites its counter after every edit.
     */
    private void initEdittext() {
        et01.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter is mixNumber plus the field's current length; with mixNumber 0 and 12
                // characters typed the label reads "12 字".
                int num = mixNumber + s.length();
                tvNum01.setText(num + " 字");
                editStart = et01.getSelectionStart();
                editEnd = et01.getSelectionEnd();
                if (temp.length() > 100000000) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et01.setText(s);
                    et01.setSelection(tempSelection);
                }
            }


        });

        et02.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num =mixNumber+ s.length();
                tvNum02.setText(num+ " 字");
                editStart = et02.getSelectionStart();
                editEnd = et02.getSelectionEnd();
                if (temp.length() > 100000000) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et02.setText(s);
                    et02.setSelection(tempSelection);
                }
            }


        });

        et03.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num =mixNumber+ s.length();
                tvNum03.setText(num + " 字");
                editStart = et03.getSelectionStart();
                editEnd = et03.getSelectionEnd();
                if (temp.length() > 100000000) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et03.setText(s);
                    et03.setSelection(tempSelection);
                }
            }


        });
    }

    @Override
    public void onBackPressed() {
        leavedialog();
    }

    /**
     * Fetches the report recipient for the current user and shows it in tvApplyObj; submission is
     * refused while that label is blank.
     */
    private void loadLeader() {

        // The wait dialog is not cancelable; both callbacks dismiss it, so it always closes
        // whether the request succeeds or fails.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<>();
        params.put("department_id", sp.getDepartment_id());
        params.put("company_id", sp.getCompany_id());
        params.put("user_id", sp.getUserID());
        OkHttpUtils
                .get()
                .url("http://app.reports.example/apis/common/get-my-leader")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Only code "200" fills the label; other codes leave it blank with no
                            // message. A missing code or unparsable body lands in the catch and
                            // shows the server error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                String result = JSONObject.parseObject(response).getString("result");

                                // The JSON array text is flattened to a plain list by stripping
                                // brackets and quotes, e.g. ["A","B"] becomes A,B.
                                tvApplyObj.setText(result.replace("[", "").replace("]", "").replace("\"", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    /**
     * Builds the request from the current type and form values and submits it; onClick calls this
     * only after the recipient and summary checks pass.
     */
    private void creatReport() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("report_type", type);
        if ("1".equals(type)) {
            params.put("begin_date", tvDataday.getText().toString().trim());
            // Day report: the end date is whatever DateUtil.getNextDay returns for the chosen day
            // with offset "5".
            params.put("end_date", DateUtil.getNextDay(tvDataday.getText().toString().trim(), "5"));
        } else if ("2".equals(type)) {
            params.put("begin_date", tvStartTime.getText().toString().trim());
            params.put("end_date", tvEndTime.getText().toString().trim());

            // Week report: both dates are parsed as yyyy-MM-dd and the submit is aborted when the
            // start is on or after the end, so a start and end on the same day is also rejected.
            // If either text fails to parse, the trace is printed and the request is sent without
            // this check.
            try {
                if (new SimpleDateFormat("yyyy-MM-dd").parse(tvStartTime.getText().toString().trim()).getTime()
                        >=
                        new SimpleDateFormat("yyyy-MM-dd").parse(tvEndTime.getText().toString().trim()).getTime()) {
                    ToastUtil.showToast(context, "开始时间不能大于结束时间", 0);
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("3".equals(type)) {
            params.put("begin_date", mstarttime);
            // Month report: the range starts at mstarttime and its end comes from
            // DateUtil.getNextDay with offset "40".
            params.put("end_date", DateUtil.getNextDay(mstarttime, "40"));
        }
        params.put("summary", et01.getText().toString().trim());
        params.put("plain", et02.getText().toString().trim());
        params.put("advice", et03.getText().toString().trim());
        // num is the trimmed summary's length, e.g. "  abc " sends 3.
        params.put("num", "" + et01.getText().toString().trim().length());

        showWaitDialog("", false, null);
        showLog("" + params);
        OkHttpUtils
                .get()
                .url("http://app.reports.example/apis/work-report/add-work-report")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The server's message is toasted on every parsed reply, success or
                            // not; only code "200" closes the screen.
                            if ("200".equals(code)) {
                                ToastUtil.showToast(context, message, 0);
                                String result = JSONObject.parseObject(response).getString("result");
                                if (StringUtils.notBlank(result)) {

                                }
                                finish();
                                // Posts the string "workreport" on the default EventBus so
                                // subscribers elsewhere can react to a new report after this
                                // screen closes.
                                EventBus.getDefault().post("workreport");
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    /**
     * Switches the three type tabs and the visible date row to match type; only one of
     * rlDayreport, llWeekreport and rlMonthReport stays visible. Every call resets that type's
     * dates to their defaults, so switching tabs discards dates picked earlier.
     */
    private void dealUi(String type) {
        if ("1".equals(type)) {
            tvDayreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            //现在展示什么数据
            tvDataday.setText(DateUtil.getSystemTime());
            tvWeek.setText(DateUtil.getWeekData(new Date()));
            rlDayreport.setVisibility(View.VISIBLE);
            llWeekreport.setVisibility(View.GONE);
            rlMonthReport.setVisibility(View.GONE);
            tvDatadayName.setText("日报日期");
            tvReportFlag.setText("今日工作总结");
            tvNextPlan.setText("明日工作计划");
        } else if ("2".equals(type)) {
            tvWeekreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            //现在展示什么数据
            try {
                tvStartTime.setText(DateUtil.getWeekStartTime());
                // Each week date is read from DateUtil, shown, and then parsed back to get its
                // weekday label; a parse failure leaves the labels set so far and skips the rest.
                tvSatrtWeek.setText(DateUtil.getWeekData(new SimpleDateFormat("yyyy-MM-dd").parse(DateUtil.getWeekStartTime())));
                tvEndTime.setText(DateUtil.getWeekEndTime());
                tvEndWeek.setText(DateUtil.getWeekData(new SimpleDateFormat("yyyy-MM-dd").parse(DateUtil.getWeekEndTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvReportFlag.setText("本周工作总结");
            tvNextPlan.setText("下周工作计划");
            rlDayreport.setVisibility(View.GONE);
            llWeekreport.setVisibility(View.VISIBLE);
            rlMonthReport.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            tvMonthreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            //现在展示什么数据
            tvDatamonth.setText(DateUtil.getSystemTim());
            // The month label comes from getSystemTim, while mstarttime comes from getSystemTime,
            // the same day value the day report shows.
            mstarttime = DateUtil.getSystemTime();
            rlDayreport.setVisibility(View.GONE);
            llWeekreport.setVisibility(View.GONE);
            rlMonthReport.setVisibility(View.VISIBLE);
            tvDatamonthName.setText("月报日期");
            tvReportFlag.setText("本月工作总结");
            tvNextPlan.setText("下月工作计划");
        }
    }

    /**
     * Single handler for every clickable view; the id list must match the listeners attached in
     * bind.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_dayreport, R.id.tv_weekreport, R.id.tv_monthreport, R.id.rl_dayreport, R.id.rl_starttime, R.id.ll_end_time, R.id.rl_endtime,
            R.id.ll_weekreport, R.id.rl_month_report, R.id.iv_speak01, R.id.iv_speak02, R.id.iv_speak03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in order, so only the first missing item is reported: recipient
                // first, then summary. Plan and advice may be left empty.
                if (StringUtils.isBlank(tvApplyObj.getText().toString().trim())) {
                    ToastUtil.showToast(context, "汇报对象不能为空", 0);
                } else if (StringUtils.isBlank(et01.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入工作总结", 0);
                } else {
                    creatReport();
                }
                break;
            case R.id.rl_starttime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date d) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(sdf1.format(d));
                        tvSatrtWeek.setText(DateUtil.getWeekData(d));
                    }
                });
                break;
            case R.id.rl_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date d) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(sdf1.format(d));
                        tvEndWeek.setText(DateUtil.getWeekData(d));
                    }
                });
                break;
            case R.id.tv_dayreport:
                // The tab taps only set type and redraw; nothing is sent until the submit tap.
                type = "1";
                dealUi(type);
                break;
            case R.id.tv_weekreport:
                type = "2";
                dealUi(type);
                break;
            case R.id.tv_monthreport:
                type = "3";
                dealUi(type);
                break;
            case R.id.rl_dayreport:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date d) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        tvDataday.setText(sdf1.format(d));
                        tvWeek.setText(DateUtil.getWeekData(d));
                    }
                });
                break;
            case R.id.rl_month_report:
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date d) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
                        tvDatamonth.setText(sdf1.format(d));
                        // The label keeps only year and month, but mstarttime keeps the full
                        // picked day in yyyy-MM-dd form for creatReport.
                        mstarttime = new SimpleDateFormat("yyyy-MM-dd").format(d);
                    }
                });
                break;
            case R.id.iv_speak01:
                // numedit must be set before goSpeech, since printResult reads it later to pick
                // the field.
                numedit = 0;
                goSpeech();
                break;
            case R.id.iv_speak02:
                numedit = 1;
                goSpeech();
                break;
            case R.id.iv_speak03:
                numedit = 2;
                goSpeech();
                break;
        }
    }


    /**
     * 初始化讯飞语音识别
     */
    private void initSpeech() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);

        // Speech preferences (show dialog, language, silence timeouts, punctuation) are read from
        // this file in goSpeech and setParam; absent keys fall back to the defaults written there.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);


    }

    /**
     * Runs on the UI thread so it can be called from any callback; updating the single Toast
     * replaces any tip still on screen.
     */
    private void showTip(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(msg);
                mToast.show();
            }
        });
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called on every volume change, so the tip text keeps changing while the user speaks.
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 识别回调监听
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        /**
         * 识别回调错误。
         */
        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }



    };

    /**
     * The listener fields are set during construction, before onCreate, so initSpeech can pass
     * this one in; a nonzero code only shows a tip, and later calls on mIat still go ahead.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Starts one dictation pass, through the SDK's dialog or silently, depending on the
     * pref_key_iat_show preference, which defaults to showing the dialog.
     */
    void goSpeech() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");
        // Result fragments are collected per pass, so the map is emptied before each new pass
        // starts.
        mIatResults.clear();
        // 设置参数
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);

        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.text_begin));
            }
        }

    }

    /**
     * 将听写结果追加到当前选中的输入框
     */
    private void printResult(RecognizerResult results) {
        // Only this fragment's text is appended to the field; the map keyed by the result's sn
        // field holds all fragments of the pass, joined in arrival order into resultBuffer.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the JSON has no sn or fails to parse, sn is "" or null, and the LinkedHashMap accepts
        // either as a key, overwriting the previous fragment stored under it.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        if (numedit == 0) {

            // The field is trimmed before the new text is appended, so trailing spaces typed by
            // the user are lost; the caret then moves to the end so further dictation continues
            // there.
            et01.setText(et01.getText().toString().trim() + text);//将听写文字显示到输入框
            et01.setSelection(et01.length());
        } else if (1 == numedit) {
            et02.setText(et02.getText().toString().trim() + text);
            et02.setSelection(et02.length());
        } else if (2 == numedit) {
            et03.setText(et03.getText().toString().trim() + text);
            et03.setSelection(et03.length());
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Defaults to "mandarin"; only "en_us" selects English, and any other value is passed on
        // as the Chinese accent.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Stops any pass still running and releases the recognizer after the activity's own teardown.
     */
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (null != mIat) {
            // Cancel instead of stop, so audio still buffered is thrown away rather than
            // recognized and sent to a field of a closed screen.
            if (mIat.isListening()) {
                mIat.cancel();//不会将后期的数据识别出来
            }
            mIat.destroy();
        }
    }
}
