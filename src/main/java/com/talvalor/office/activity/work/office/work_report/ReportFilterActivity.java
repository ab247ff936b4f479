/*
 * Lets the user pick a report type, a read status, a department and a date range, then sends the
 * chosen filter back over EventBus. onCreate seeds the state from intent extras, defaults the type
 * and status codes to "0", and paints the selected buttons through dealUiType and dealUiStatus. It
 * then starts getDepart, which asynchronously fills the parallel name and id lists that the
 * department picker reads. Every tap goes through one onClick switch that updates the string
 * fields and repaints the button groups. Confirm checks the date order, packs the state into a
 * RepFilterEntity, posts it and finishes.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.RepFilterEntity;
import com.talvalor.office.entity.ReportFilterEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ReportFilterActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_hb_all)
    TextView tvHbAll;
    @Bind(R.id.tv_dayreport)
    TextView tvDayreport;
    @Bind(R.id.tv_weekreport)
    TextView tvWeekreport;
    @Bind(R.id.tv_monthreport)
    TextView tvMonthreport;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_yidu)
    TextView tvYidu;
    @Bind(R.id.tv_wd)
    TextView tvWd;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.ll_depart)
    LinearLayout llDepart;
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
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Supplies the user id and company id that getDepart sends with its request.
     */
    private SharedPutils sp;

    /**
     * Holds a code string that dealUiType reads: "0" for all, "1" for daily, "2" for weekly, "3"
     * for monthly. Reset leaves it as an empty string.
     */
    private String reportType = "";//查询汇报类型的参数值
    /**
     * Holds a code string that dealUiStatus reads: "0" for all, "1" for read, "2" for unread.
     * Reset also leaves it empty.
     */
    private String reportStatus = "";//查询汇报状态的参数值
    /**
     * departId and departName change together, either from the intent extras or from one picker
     * row, and reset clears both.
     */
    private String departId = "";//查询部门的参数值
    private String departName = "";//查询部门的参数值

    /**
     * start_time and end_time only seed the two date text views. Confirm reads the text views, so
     * dates picked later on this screen never reach these fields.
     */
    private String start_time = "";//查询开始时间的参数值
    private String end_time = "";//查询结束时间的参数值

    /**
     * Parallel lists: index i of DepartName is the label for index i of DepartId. Both lists grow
     * only inside getDepart's success branch.
     */
    private List<String> DepartName = new ArrayList<>();
    private List<String> DepartId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_reportfilter);
        // Must follow setContentView so the required views already exist when they are looked up.
        ButterKnife.bind(this);
        // Has to be ready before getDepart, which reads user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("高级筛选");
        reportType = getIntent().getStringExtra("huibao_type");
        reportStatus = getIntent().getStringExtra("zhuangtai");
        departId = getIntent().getStringExtra("depart_id");
        departName = getIntent().getStringExtra("depart_name");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        // The texts are set from the raw extras before the blank checks. Those checks only touch
        // type and status, so the department and dates are shown exactly as they were passed.
        tvStartTime.setText(start_time);
        tvEndTime.setText(end_time);
        tvDepart.setText(departName);
        // A blank type or status falls back to "0", the "all" code, so one button in each group
        // always starts highlighted.
        if (StringUtils.isBlank(reportType)) {
            reportType = "0";
        }
        if (StringUtils.isBlank(reportStatus)) {
            reportStatus = "0";
        }
        // The repaint helpers use bound views, so they must run after ButterKnife.bind.
        dealUiStatus(reportStatus);
        dealUiType(reportType);
        // The request is asynchronous. Until it succeeds, the department picker shows an empty
        // list.
        getDepart();
    }

    /**
     * 获取分部门
     */
    private void getDepart() {
        String url = "http://backend.example/apis/common/get-son-department";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Sends a GET with user_id and company_id. The result arrives later through onResponse or
        // onError.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    Gson gson = new Gson();
                    // Gson maps the JSON body. Malformed JSON raises JsonSyntaxException, which is
                    // caught below and shows a server-error toast.
                    ReportFilterEntity reportFilterEntity = gson.fromJson(response, ReportFilterEntity.class);
                    int code = reportFilterEntity.getCode();
                    String message = reportFilterEntity.getMessage();
                    // Only code 200 fills the lists. Any other code shows the server's message and
                    // leaves the lists unchanged.
                    if (code == 200) {
                        List<ReportFilterEntity.ResultBean> result = reportFilterEntity.getResult();
                        // Both lists are appended from the same element, which keeps them aligned.
                        // For example, results (A, "7") and (B, "9") give DepartName [A, B] and
                        // DepartId ["7", "9"].
                        for (int j = 0; j < result.size(); j++) {
                            DepartName.add(result.get(j).getName());
                            DepartId.add(result.get(j).getId());
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Opens a full-width list dialog at the bottom of the screen. Choosing row i copies index i of
     * the two parallel lists into tvDepart, departName and departId.
     */
    private void showDepartDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() runs first, and the custom layout is set afterwards. This way the layout replaces
        // the one the dialog installs when it is first shown, and findViewById can find lv and
        // tv_title.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Stretches the dialog to the device width so it spans the bottom edge.
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择部门");
        // Each department name is shown in tv_name of dialog_common_item. Rows follow DepartName
        // order, so a row position maps directly to the list indexes.
        ArrayAdapter Adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, DepartName);
        lv.setAdapter(Adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes first. The three assignments then read the same position from
                // both lists, which keeps the displayed name and the sent id consistent.
                dialog.dismiss();
                tvDepart.setText(DepartName.get(position));
                departId = DepartId.get(position);
                departName = DepartName.get(position);
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*设置颜色选中*/
    private void dealUiType(String type) {
        if ("0".equals(type)) {//0为查询全部
            tvHbAll.setTextColor(getResources().getColor(R.color.white));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("1".equals(type)) {//1为查询日报
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("2".equals(type)) {//2为查询周报
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.white));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("3".equals(type)) {//3为查询月报
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.white));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_select_shape);
        }
    }

    /*设置颜色选中*/
    private void dealUiStatus(String type) {
        if ("0".equals(type)) {//0为查询未读已读
            tvAll.setTextColor(getResources().getColor(R.color.white));
            tvAll.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWd.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("1".equals(type)) {//1为查询已读
            tvAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.white));
            tvYidu.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWd.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("2".equals(type)) {//2为查询未读
            tvAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWd.setTextColor(getResources().getColor(R.color.white));
            tvWd.setBackgroundResource(R.drawable.tv_report_select_shape);
        }
    }

    //重置
    private void reset() {
        tvHbAll.setTextColor(getResources().getColor(R.color.white));
        tvHbAll.setBackgroundResource(R.drawable.tv_report_select_shape);
        tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvAll.setTextColor(getResources().getColor(R.color.white));
        tvAll.setBackgroundResource(R.drawable.tv_report_select_shape);
        tvYidu.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvWd.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
    }

    /**
     * Handles the thirteen ids wired by the binder. Each branch changes only the fields tied to
     * its id, and the selection branches call the matching repaint helper right after setting the
     * code.
     */
    @OnClick({R.id.rl_back, R.id.tv_hb_all, R.id.tv_dayreport, R.id.tv_weekreport, R.id.tv_monthreport,
            R.id.tv_all, R.id.tv_yidu, R.id.tv_wd, R.id.ll_depart, R.id.rl_starttime, R.id.rl_endtime,
            R.id.tv_reset, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Type and status become empty strings even though reset() paints the "all" buttons as
            // selected. A confirm right after reset therefore posts empty codes and an empty
            // department.
            case R.id.tv_reset://重置
                reset();
                tvStartTime.setText("");
                tvEndTime.setText("");
                reportStatus="";
                reportType="";
                tvDepart.setText("");
                departName = "";
                departId = "";
                tvStartTime.setText("");
                tvEndTime.setText("");
                break;
            case R.id.tv_confirm:
                try {
                    // Parses both texts as yyyy-MM-dd and compares them in milliseconds. A start
                    // one day after the end gives a larger value, shows a toast and returns
                    // without posting. Equal dates pass. If either text is empty or malformed, the
                    // parse throws ParseException, the check is skipped and the filter is still
                    // posted.
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(tvStartTime.getText().toString().trim()).getTime() > new SimpleDateFormat("yyyy-MM-dd").parse(tvEndTime.getText().toString().trim()).getTime()) {
                        ToastUtil.showToast(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The dates come from the text views rather than start_time and end_time, so a
                // pick made on this screen is what gets sent.
                RepFilterEntity repFilterEntity = new RepFilterEntity();
                repFilterEntity.setHuibao_type(reportType);
                repFilterEntity.setZhuangtai(reportStatus);
                repFilterEntity.setDepart_id(departId);
                repFilterEntity.setDepart_name(departName);
                repFilterEntity.setStart_time(tvStartTime.getText().toString().trim());
                repFilterEntity.setEnd_time(tvEndTime.getText().toString().trim());
                repFilterEntity.setEnd_time(tvEndTime.getText().toString().trim());
                // Posts to the default EventBus so a subscriber for RepFilterEntity receives the
                // filter, then closes the screen.
                EventBus.getDefault().post(repFilterEntity);
                finish();

                break;
            case R.id.rl_starttime://开始时间
                // The picker's Date is formatted with the same yyyy-MM-dd pattern that confirm
                // parses, so a picked date always parses cleanly.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {

                    @Override
                    public void setDataViewClickListener(Date data) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(sdf.format(data));
                    }
                });
                break;
            case R.id.rl_endtime://结束时间
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {

                    @Override
                    public void setDataViewClickListener(Date data) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(sdf.format(data));
                    }
                });
                break;
            // The type buttons store codes "1", "2", "3" and "0" and then repaint that group. The
            // status buttons below store "0", "1" and "2" the same way.
            case R.id.tv_dayreport:
                reportType = "1";
                dealUiType(reportType);
                break;
            case R.id.tv_weekreport:
                reportType = "2";
                dealUiType(reportType);
                break;
            case R.id.tv_monthreport:
                reportType = "3";
                dealUiType(reportType);
                break;
            case R.id.tv_hb_all:
                reportType = "0";
                dealUiType(reportType);
                break;
            case R.id.tv_all:
                reportStatus = "0";
                dealUiStatus(reportStatus);
                break;
            case R.id.tv_yidu:
                reportStatus = "1";
                dealUiStatus(reportStatus);
                break;
            case R.id.tv_wd:
                reportStatus = "2";
                dealUiStatus(reportStatus);
                break;
            case R.id.ll_depart:
                // Lists whatever getDepart has loaded so far.
                showDepartDialog();
                break;
        }
    }
}
