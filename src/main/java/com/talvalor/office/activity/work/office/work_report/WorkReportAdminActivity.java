/*
 * Hosts two fragments in a swipeable pager under two tab titles; the selected title turns red and
 * the thin underline view v1 slides under it as the user swipes. Between onCreate and onDestroy
 * the activity is registered on EventBus and keeps the latest filter values it receives. A popup
 * under the details area opens the filter screen with those values, or, after confirmation, sends
 * a mark-all-read request and posts "Allread" on EventBus when the server returns code 200.
 * initTabline must run before initVpager, because the scroll callback sizes its offsets from the
 * mScreen1_2 value that initTabline computes.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RepFilterEntity;
import com.talvalor.office.fragment.WorkReportReceiveFrgamnet;
import com.talvalor.office.fragment.WorkReportSubmitFragment;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkReportAdminActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_serch)
    ImageView ivSerch;
    @Bind(R.id.iv_detail)
    ImageView ivDetail;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_creat)
    TextView tvCreat;
    @Bind(R.id.v1)
    View v1;
    /**
     * ARGB colour ints: gray marks an unselected tab title, red the selected one.
     */
    private int gray = 0xff666666;
    private int red = 0xffff5533;
    @Bind(R.id.mpager)
    ViewPager mpager;
    private List<Fragment> list;
    private WorkReportReceiveFrgamnet fg1;
    private WorkReportSubmitFragment fg2;
    private FragmentPagerAdapter madapter;
    /**
     * Set only in onPageSelected; onPageScrolled uses it to tell which direction the swipe started
     * from.
     */
    private int mCurrentPageIndex;
    /**
     * Half the device width in pixels, serving both as the underline's width and as the distance
     * it moves per page.
     */
    private int mScreen1_2;
    private SharedPutils sp;

    /**
     * The filter fields start empty and afterwards hold whatever the last RepFilterEntity event
     * carried.
     */
    private String huibao_type = "";//汇报类型
    private String zhuangtai = "";//阅读状态
    private String depart_id = "";
    private String depart_name = "";
    private String start_time = "";
    private String end_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_workreport_admin);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        // initTabline has to run first so mScreen1_2 is set before any scroll callback computes a
        // margin.
        initTabline();
        initVpager();
    }

    @Subscribe
    public void getRfilterType(RepFilterEntity repFilterEntity) {
        this.huibao_type = repFilterEntity.getHuibao_type();
        this.start_time = repFilterEntity.getStart_time();
        this.end_time = repFilterEntity.getEnd_time();
        this.depart_id = repFilterEntity.getDepart_id();
        this.depart_name = repFilterEntity.getDepart_name();
        this.zhuangtai = repFilterEntity.getZhuangtai();
    }

    private void initVpager() {
        mpager.setCurrentItem(0);
        // No page-selected callback fires for the initial page, so the first title is coloured red
        // here.
        tvTitle1.setTextColor(red);
        list = new ArrayList<>();
        fg1 = new WorkReportReceiveFrgamnet();
        fg2 = new WorkReportSubmitFragment();
        list.add(fg1);
        list.add(fg2);
        // The adapter serves the two fragments straight from list, so the page order is the order
        // they were added.
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        mpager.setAdapter(madapter);
        mpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Both titles go gray first, then only the selected one turns red. The details
                // area stays visible only on page 0, so the popup menu is reachable only from the
                // first page.
                resetView();
                switch (position) {
                    case 0:
                        tvTitle1.setTextColor(red);
                        llDetails.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvTitle2.setTextColor(red);
                        llDetails.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                mCurrentPageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The underline's left margin tracks the swipe. With mScreen1_2 = 540, going from
                // page 0 toward 1 at offset 0.5 gives 0.5*540 + 0*540 = 270. Coming back from page
                // 1 reports position 0, and at offset 0.5 gives (0.5-1)*540 + 1*540 = 270. Any
                // other position/page pair leaves the margin unchanged.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v1
                        .getLayoutParams();

                if (mCurrentPageIndex == 0 && position == 0) {// 0->1
                    lp.leftMargin = (int) (positionOffset * mScreen1_2 + mCurrentPageIndex
                            * (mScreen1_2));

                } else if (mCurrentPageIndex == 1 && position == 0) { // 1->0
                    lp.leftMargin = (int) ((positionOffset - 1) * mScreen1_2 + mCurrentPageIndex
                            * (mScreen1_2));
                }
                v1.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * Shows the details menu below view. The popup is focusable, so it takes key events and
     * dismisses on back.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_report, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        LinearLayout ll_allread = (LinearLayout) contentView
                .findViewById(R.id.ll_allread);
        LinearLayout ll_filter = (LinearLayout) contentView
                .findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The current filter is passed along so the filter screen opens pre-filled with
                // it.
                Intent intent = new Intent(context, ReportFilterActivity.class);
                intent.putExtra("huibao_type", huibao_type);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                intent.putExtra("depart_id", depart_id);
                intent.putExtra("zhuangtai", zhuangtai);
                intent.putExtra("depart_name", depart_name);
                startActivity(intent);
            }
        });
        ll_allread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Button position 1 is the confirm button; position 0 and a cancel both just close
                // the dialog.
                showAlertDialog("", "确定标记为全部已阅？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        switch (position) {
                            case 1:
                                allRead();
                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
            }
        });


        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A background drawable is what lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        popupWindow.showAsDropDown(view);
    }

    /**
     * Marks all reports read for the stored user and company id through a GET request, with a
     * non-cancelable wait dialog shown until a callback arrives.
     */
    private void allRead() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.example/apis/work-report/all-report-read").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The wait dialog is dismissed on both the error path and the response path.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                try {
                    // A body that is not JSON, or that has no "code" field, throws here. The catch
                    // then shows the server-error toast instead.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        // Posts the plain string "Allread", so any subscriber taking a String
                        // receives it.
                        EventBus.getDefault().post("Allread");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initTabline() {
        // For example, a 1080-pixel-wide device gives 540, so the underline covers exactly one of
        // the two tabs.
        mScreen1_2 = DeviceUtil.getdeviceWidth(context) / 2;
        ViewGroup.LayoutParams lp = v1.getLayoutParams();
        lp.width = mScreen1_2;

        v1.setLayoutParams(lp);
    }

    protected void resetView() {
        tvTitle1.setTextColor(gray);
        tvTitle2.setTextColor(gray);
    }

    /**
     * Routes clicks from all six bound views. The title cases change the page, and the page
     * listener then recolours the titles and updates mCurrentPageIndex when the page actually
     * changes.
     */
    @OnClick({R.id.rl_back, R.id.iv_serch, R.id.iv_detail, R.id.tv_title1, R.id.tv_title2, R.id.tv_creat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_creat:
                startActivity(new Intent(context, CreatWorkReportActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_serch:
                startActivity(new Intent(context, WorkReportSearchActivity.class));
                break;
            case R.id.iv_detail:
                // The popup is anchored under llDetails, which is only visible on the first page.
                showPopupWindow(llDetails);
                break;
            case R.id.tv_title1:
                mpager.setCurrentItem(0);
                tvTitle1.setTextColor(red);
                llDetails.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title2:
                mpager.setCurrentItem(1);
                tvTitle2.setTextColor(red);
                llDetails.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    synchronized protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to the destroyed activity and from
        // delivering further filter events to it.
        EventBus.getDefault().unregister(this);

    }

}
