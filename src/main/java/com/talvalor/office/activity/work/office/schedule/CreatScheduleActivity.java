/*
 * Screen for creating a schedule entry: the user enters a title and content, picks start and end
 * times, related members, a location and a reminder option, then submits. Taps on the bound
 * containers all reach onClick, which opens a time picker, another activity or a dialog, or
 * validates the form and calls CreatSchedule. Time pickers write straight into their TextViews,
 * and member and location choices come back through onActivityResult under request codes 100 and
 * 101. The reminder dialog sets is_remind. CreatSchedule reads all of this at submit time, posts
 * it as a form, and on success broadcasts an event and closes.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreatScheduleActivity extends BaseActivity{

    /**
     * These fields are package-visible so the binder in the same package can assign them directly.
     * They are null before ButterKnife.bind and again after unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_starttime)
    LinearLayout llStarttime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_endtime)
    LinearLayout llEndtime;
    @Bind(R.id.tv_about_man)
    TextView tvAboutMan;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.et_schedulecontent)
    EditText etSchedulecontent;

    /**
     * Set in initView and read by CreatSchedule for the user and company ids, so submission
     * depends on initView having run.
     */
    private SharedPutils sp;
    /**
     * Member ids from the selector, sent unchanged as related_user_id and handed back to the
     * selector to preselect. This stays an empty string until a selection returns, so a schedule
     * with no members sends "".
     */
    private String mIDs="";
    /**
     * Names returned by the selector are copied into tvAboutMan. The selector is reopened with
     * that TextView's text, not with this field.
     */
    private String names="";

    // 1-based index of the chosen reminder option
    private String is_remind = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule_create);
        // bind must follow setContentView so the ids exist, and initView must follow bind because
        // it writes to bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("新建日程");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加");

        sp = SharedPutils.getPreferences(context);
    }

    /**
     * 创建日程
     */
    private void CreatSchedule(){
        // The wait dialog cannot be cancelled. Both callbacks dismiss it before doing anything
        // else.
        showWaitDialog("",false,null);
        Map<String,String> params = new HashMap<String,String>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("title",etTitle.getText().toString().trim());
        // Times are sent exactly as displayed, in the yyyy-MM-dd HH:mm form the pickers write,
        // with no seconds.
        params.put("begin_time",tvStartTime.getText().toString().trim());
        params.put("end_time",tvEndTime.getText().toString().trim());
        params.put("related_user_id",mIDs);
        params.put("address",tvLocation.getText().toString().trim());
        // This is the option last chosen in the reminder dialog, or "1" if that dialog was never
        // used.
        params.put("is_remind",is_remind);
        params.put("content",etSchedulecontent.getText().toString().trim());

        OkHttpUtils.post().url("http://api.example/apis/schedule/add-schedule01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try{
                    // If the code field is missing, code is null and code.equals throws. That case
                    // lands in the catch below, as do non-JSON bodies, and both show the
                    // server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")){
                        ToastUtil.showToast(context,message,0);
                        // The plain string "schedule" is the event payload, so subscribers must
                        // take String events and compare the text.
                        EventBus.getDefault().post("schedule");
                        finish();
                    }else{
                        ToastUtil.showToast(context,message,0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(context,context.getString(R.string.server_error),0);
                }
            }
        });
    }

    /**
     * Parses day with second precision and adds Num minutes. The 60l and 1000l literals force long
     * arithmetic, so Num = 90 adds 5,400,000 ms and 10:00:00 becomes 11:30:00, formatted back in
     * the same pattern.
     */
    private String getDateStr(String day, int Num) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = null;
        try {
            nowDate = df.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date newDate2 = new Date(nowDate.getTime() + Num * 60l * 1000l);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateOk = simpleDateFormat.format(newDate2);
        return dateOk;

    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_starttime, R.id.ll_endtime, R.id.ll_about, R.id.ll_remind, R.id.ll_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: title, both times, content, start after now, then end after start.
                if (StringUtils.isBlank(etTitle.getText().toString().trim())){
                    ToastUtil.showToast(context,"标题不能为空",0);
                    return;
                }
                if (StringUtils.isBlank(tvStartTime.getText().toString().trim()) || StringUtils.isBlank(tvEndTime.getText().toString().trim())){
                    ToastUtil.showToast(context,"请选择开始时间和结束时间",0);
                    return;
                }
                if (StringUtils.isBlank(etSchedulecontent.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入日程内容",0);
                    return;
                }


                try {
                    // Both values use minute precision, and the start must be strictly later than
                    // the current minute. With the clock at 10:30, a start of 10:30 is rejected
                    // and 10:31 passes. The current time is the string from
                    // DateUtil.getSystemTime_m, parsed with the same pattern.
                    long start_result = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvStartTime.getText().toString().trim()).getTime();
                    long end_result = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(DateUtil.getSystemTime_m()).getTime();

                    if (start_result <= end_result){
                        ToastUtil.showToast(context,"开始时间不能小于当前时间",0);
                        return;
                    }
                } catch (ParseException e) {
                    // If either string fails to parse, the stack trace is printed and the flow
                    // goes on to the next check without this one.
                    e.printStackTrace();
                }

                try {
                    long start_result = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvStartTime.getText().toString().trim()).getTime();
                    long end_result = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvEndTime.getText().toString().trim()).getTime();

                    // Equal times are rejected as well: 09:00 to 09:00 fails, while 09:00 to 09:01
                    // passes.
                    if (start_result >= end_result){
                        ToastUtil.showToast(context,"开始时间不能大于结束时间",0);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                CreatSchedule();

                break;
            case R.id.ll_location:
                Intent intentl = new Intent(context, CityPoiSearchActivity.class);
                // Request code 101 matches the location branch in onActivityResult.
                startActivityForResult(intentl, 101);
                break;
            case R.id.ll_remind:
                showScheDialog();
                break;
            case R.id.ll_starttime:
                TimeUtil.timeDialog(context, DateType.TYPE_ALL, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Formatting to whole minutes is what lets the submit checks parse this
                        // text back with the same pattern.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_ALL, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_about:
                Intent intent = new Intent(this, SelectMemberActivity.class);
                // mIDs starts as "" and becomes null only if the selector returns an Intent
                // without an IDs extra. In that case no preselection is passed.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", tvAboutMan.getText().toString().trim());
                }
                // Request code 100 matches the member branch in onActivityResult.
                startActivityForResult(intent, 100);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked. Any result carrying a non-null Intent overwrites the
        // fields, and a null Intent leaves the previous values in place.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    mIDs = data.getStringExtra("IDs");
                    names = data.getStringExtra("names");
                    tvAboutMan.setText(names);
                }
                break;
            case 101:
                if (data != null) {
                    tvLocation.setText(data.getStringExtra("address"));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the on-screen back button, so this
        // screen never closes without the dialog.
        leavedialog();
    }

    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Buttons are indexed in array order, so position 1 is the second label and only
                // it finishes the activity. Position 0 just dismisses the dialog.
                if (position == 1) {
                    finish();
                }
            }
        }, true, true, null);
    }

    public void showScheDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() runs before the window is changed, so the gravity, width and content view below
        // are applied to the window of the dialog already on screen.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The sheet spans the full device width and sits at the bottom edge.
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // The array is final so the item listener can read it. Its order defines the is_remind
        // values.
        final String strings[] = {"无", "准时提醒", "5分钟前", "15分钟前", "30分钟前", "1小时", "2小时","3小时"};
        ListView lv = (ListView) window.findViewById(R.id.lv);


        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, strings));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                tvNotice.setText(strings[position]);
                // The value is stored 1-based: tapping the third entry (index 2) sends "3", and
                // the first entry sends "1", the same as the default.
                is_remind = (position+1)+"";
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves is_remind and tvNotice unchanged.
                dialog.dismiss();
            }
        });
    }

}
