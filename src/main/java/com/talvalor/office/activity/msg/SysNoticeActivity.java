/*
 * Shows a paged, pull-to-refresh list of system notices, lets the user filter it by a
 * server-supplied category or mark everything read, and opens the detail screen matching each
 * notice's type. onCreate binds views, registers on EventBus and calls initView. initView builds
 * the adapter over mdatas and the row-click router, then starts the first load through initPtr and
 * the category fetch through loadType. loadData, allRead, cancleRedPoint and loadType each send
 * one GET request, and their callbacks update shared state (mdatas, mpage, category, typelist,
 * types). An "approve_finish" event reloads page one.
 */
package com.talvalor.office.activity.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.DepartureApplyDetialActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.approve.PositiveApplyDetailActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounDetialActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomApplyDeticalActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportDetailsActivity;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.SysNoticeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Item;
import com.talvalor.office.entity.SysNoticeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SysNoticeActivity extends BaseActivity {


    /**
     * Filled by SysNoticeActivity$$ViewBinder when onCreate calls ButterKnife.bind; the list and
     * refresh layout are looked up by hand in initView instead.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Next page for load-more. It starts at 1 and is set to page + 1 only after a successful
     * response, so loading page 1 leaves it at 2.
     */
    private int mpage = 1;
    /**
     * Backing list shared with the adapter and changed in place (clear, addAll, setFlag), so
     * notifyDataSetChanged is enough to redraw. The row-click positions index straight into it.
     */
    private List<SysNoticeEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Filter categories from loadType. Entry i here pairs with label i in types, and the filter
     * dialog relies on that order to map a tapped label back to its key.
     */
    private List<Item> typelist = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    /**
     * Category sent with every list request. It stays "0" until a key is picked in the filter
     * dialog, and it keeps that key for every later refresh and load-more.
     */
    private String category = "0";
    private SysNoticeAdapter adapter;
    private ListViewFinal lv;
    private PtrClassicFrameLayout ptr;
    private SharedPutils sp;
    /**
     * flag and type are written by the numeric switch in the row-click handler and then passed to
     * VacateDetialActivity. Within each code pair the first code sets flag "0" and the second sets
     * "1", and both codes of a pair share the same type.
     */
    private String flag = "";
    private String type = "";

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must run before
     * initView, which reads tvTitle, rlRight and ivRight. The EventBus registration here is undone
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_sysnotice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * Sets up the header, the list and its click routing, and then starts the two initial
     * requests.
     */
    private void initView() {
        tvTitle.setText("系统通知");
        lv = (ListViewFinal) findViewById(R.id.lv);

        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        // sp supplies the user id and company id that every request in this class sends.
        sp = SharedPutils.getPreferences(context);
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_menu);
        // The adapter holds mdatas itself, so loadData only has to mutate that list and call
        // notifyDataSetChanged.
        adapter = new SysNoticeAdapter(SysNoticeActivity.this,mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Routing uses the notice's type string. Codes with their own screen are matched
                // explicitly, and every other code falls through to the numeric switch that opens
                // VacateDetialActivity. Paired codes such as 19/20 or 21/22 open the same screen
                // and differ only in the flag extra, "0" versus "1".
                String itemtype = mdatas.get(position).getType();
                if (itemtype.equals("4")) {
                    //公告
                    Intent intent = new Intent(context, CompAnnounDetialActivity.class);
                    // Each detail screen reads the item id under its own key, such as ID, item_id,
                    // task_id or reportid, so the key must match what that screen expects.
                    intent.putExtra("ID", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("5")) {
                    //日程
                    Intent intent = new Intent(context, ScheduleDetailsActivity.class);
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("6")) {
                    //任务
                    Intent intent = new Intent(context, TaskDetialActivity.class);
                    intent.putExtra("task_id", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("19")) {
                    //销售管理 合同流程
                    Intent intent = new Intent(context, ContractDetailsActivity.class);
                    // The type extra is a separate code read by the detail screen, not itemtype:
                    // both 19 and 20 send "21" here.
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("work_user_id", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "21");
                    startActivity(intent);

                } else if (itemtype.equals("20")) {
                    //销售管理 合同审批
                    Intent intent = new Intent(context, ContractDetailsActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("work_user_id", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "21");
                    startActivity(intent);

                } else if (itemtype.equals("21")) {
                    //报销  申请
                    Intent intent = new Intent(context, FinancialReimbursementDetialActivity.class);
                    // The screens from here on receive the workflow node user id as
                    // workflow_node_userid, while the contract screen above receives it as
                    // work_user_id.
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "7");
                    startActivity(intent);
                } else if (itemtype.equals("22")) {
                    //报销  审批
                    Intent intent = new Intent(context, FinancialReimbursementDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "7");
                    startActivity(intent);
                } else if (itemtype.equals("31")) {
                    //离职  申请
                    Intent intent = new Intent(context, DepartureApplyDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "12");
                    startActivity(intent);

                } else if (itemtype.equals("32")) {
                    //离职  审批
                    Intent intent = new Intent(context, DepartureApplyDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "12");
                    startActivity(intent);

                } else if (itemtype.equals("37")) {
                    //转正  申请
                    Intent intent = new Intent(context, PositiveApplyDetailActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "14");
                    startActivity(intent);

                } else if (itemtype.equals("38")) {
                    //转正  审批
                    Intent intent = new Intent(context, PositiveApplyDetailActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "14");
                    startActivity(intent);

                } else if (itemtype.equals("49")) {
                    //会议室
                    Intent intent = new Intent(context, MeetingRoomApplyDeticalActivity.class);
                    // Codes 49 and 51 both open the meeting-room screen with the item id as
                    // room_time_id. Codes 50 and 52 likewise share the work-report screen.
                    intent.putExtra("room_time_id", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("51")) {
                    //会议室
                    Intent intent = new Intent(context, MeetingRoomApplyDeticalActivity.class);
                    intent.putExtra("room_time_id", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("50")) {
                    //工作报告
                    Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                    intent.putExtra("reportid", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("52")) {
                    //工作报告
                    Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                    intent.putExtra("reportid", mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else if (itemtype.equals("55")) {
                    //办公协作
                    Intent intent = new Intent(context, TaskDetialActivity.class);
                    // Code 55 reuses the task screen with the same task_id extra as code 6.
                    intent.putExtra("task_id", mdatas.get(position).getItem_id());
                    startActivity(intent);
                } else if (itemtype.equals("56")) {
                    //固定资产申请
                    Intent intent = new Intent(context, GoodsUseDetialActivity.class);
                    // Codes 56/57 and 58/59 follow the same flag "0"/"1" pattern, sending type
                    // "23" and "24" to the goods-use and goods-purchase screens.
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "23");
                    startActivity(intent);

                } else if (itemtype.equals("57")) {
                    //固定资产
                    Intent intent = new Intent(context, GoodsUseDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "23");
                    startActivity(intent);

                }else if (itemtype.equals("58")) {
                    //固定资产采购
                    Intent intent = new Intent(context, GoodsPurchaseDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "24");
                    startActivity(intent);
                }else if (itemtype.equals("59")) {
                    //物品
                    Intent intent = new Intent(context, GoodsPurchaseDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", "24");
                    startActivity(intent);

                }else if (itemtype.equals("60")) {
                    //客户
                    Intent intent = new Intent(context,ClientDetailsActivity.class);
                    // The extra key custorm_id is spelled as the client screen reads it.
                    intent.putExtra("custorm_id",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (itemtype.equals("61")) {
                    //销售线索
                    Intent intent = new Intent(context, ClueDetailsActivity.class);
                    intent.putExtra("clueID",mdatas.get(position).getItem_id());
                    startActivity(intent);

                } else {
                    // Every code not matched above reaches this switch, and parseInt throws
                    // NumberFormatException for a non-numeric code. Example: itemtype "8" sets
                    // flag "1" and type "1", so VacateDetialActivity opens with type 1 and flag 1.
                    // itemtype "41" gives flag "0" and type "17".
                    switch (Integer.parseInt(itemtype)) {
                        case 7:
                            //请假流程
                            flag = "0";
                            type = "1";
                            break;
                        case 8:
                            //请假审批
                            flag = "1";
                            type = "1";
                            break;
                        case 9:
                            //用餐流程
                            flag = "0";
                            type = "2";
                            break;
                        case 10:
                            //用餐审批
                            flag = "1";
                            type = "2";
                            break;

                        case 11:
                            //出差流程
                            flag = "0";
                            type = "3";
                            break;
                        case 12:
                            //出差审批
                            flag = "1";
                            type = "3";
                            break;
                        case 13:
                            //外出流程
                            flag = "0";
                            type = "6";
                            break;
                        case 14:
                            //外出审批
                            flag = "1";
                            type = "6";
                            break;
                        case 15:
                            //补卡流程
                            flag = "0";
                            type = "5";
                            break;
                        case 16:
                            //补卡审批
                            flag = "1";
                            type = "5";
                            break;
                        case 17:
                            //加班流程
                            flag = "0";
                            type = "4";
                            break;
                        case 18:
                            //加班审批
                            flag = "1";
                            type = "4";
                            break;
                        case 23:
                            //考勤调整流程
                            flag = "0";
                            type = "10";
                            break;
                        case 24:
                            //考勤调整审批
                            flag = "1";
                            type = "10";
                            break;
                        case 25:
                            //计划流程
                            flag = "0";
                            type = "8";
                            break;
                        case 26:
                            //计划审批
                            flag = "1";
                            type = "8";
                            break;
                        case 27:
                            //总结流程
                            flag = "0";
                            type = "9";
                            break;
                        case 28:
                            //总结审批
                            flag = "1";
                            type = "9";
                            break;
                        case 29:
                            //午休加班流程
                            flag = "0";
                            type = "11";
                            break;
                        case 30:
                            //午休加班审批
                            flag = "1";
                            type = "11";
                            break;

                        case 33:
                            //调休流程
                            flag = "0";
                            type = "15";
                            break;
                        case 34:
                            //调休审批
                            flag = "1";
                            type =  "15";
                            break;
                        case 35:
                            //集体加班流程
                            flag = "0";
                            type = "13";
                            break;
                        case 36:
                            //集体加班审批
                            flag = "1";
                            type = "13";
                            break;

                        case 39:
                            //值班补助流程
                            flag = "0";
                            type = "16";
                            break;
                        case 40:
                            //值班补助审批
                            flag = "1";
                            type =  "16";
                            break;
                        case 41:
                            //值班调休流程
                            flag = "0";
                            type = "17";
                            break;
                        case 42:
                            //值班调休审批
                            flag = "1";
                            type =  "17";
                            break;
                        case 43:
                            //值班补假流程
                            flag = "0";
                            type = "18";
                            break;
                        case 44:
                            //值班补假审批
                            flag = "1";
                            type =  "18";
                            break;
                        case 45:
                            //值班假日加班流程
                            flag = "0";
                            type = "19";
                            break;
                        case 46:
                            //值班假日加班审批
                            flag = "1";
                            type =  "19";
                            break;
                        case 47:
                            //值班周日加班流程
                            flag = "0";
                            type = "20";
                            break;
                        case 48:
                            //值班周日加班审批
                            flag = "1";
                            type =  "20";
                            break;
                        case 53:
                            //值班工作日加班流程
                            flag = "0";
                            type = "22";
                            break;
                        case 54:
                            //值班工作日加班审批
                            flag = "1";
                            type =  "22";
                            break;

                    }
                    // Alongside the flag and type just chosen, this screen gets the same
                    // applicant, item and workflow extras as the other approval screens.
                    Intent intent = new Intent(context, VacateDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", flag);
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

                // Runs after every branch. The row is marked read locally and redrawn at once,
                // "redpoint" goes to other EventBus subscribers, and the server-side unread mark
                // is cleared by record id without waiting for the reply.
                mdatas.get(position).setFlag("1");
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post("redpoint");
                cancleRedPoint(mdatas.get(position).getRecord_id());
            }
        });
        // The wait dialog is dismissed only in loadData's callbacks, and initPtr's autoRefresh
        // starts that first page-1 load. The dialog therefore stays up until the first page
        // arrives or fails.
        showWaitDialog("", false, null);
        initPtr();
        // Runs alongside the first list load. The filter dialog has choices only after this
        // response has filled types.
        loadType();
    }

    /**
     * Receives every String posted on EventBus while the activity is registered, including this
     * screen's own "redpoint" and "allread". Only "approve_finish" triggers a page-1 reload.
     */
    @Subscribe
    public void getdel(String falg) {
        if (falg.equals("approve_finish")) {
            loadData(1);
        }
    }

    /**
     * Drops the header menu below view with two actions. Filter opens the category dialog.
     * Mark-all-read asks for confirmation and calls allRead only for button index 1. Both actions
     * dismiss the popup before opening their dialog.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_report, null);
        // The final true makes the popup focusable, so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout ll_allread = (LinearLayout) contentView.findViewById(R.id.ll_allread);
        LinearLayout ll_filter = (LinearLayout) contentView.findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showtypeDialog();
            }
        });
        ll_allread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showAlertDialog("", "确定标记为全部已阅？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // position indexes the button label array, so 1 is the confirm label.
                        // Cancel, and cancelling the dialog, only dismiss it.
                        if (position == 1) {
                            allRead();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
            }
        });
        // 设置好参数之后再show
        popupWindow.setTouchable(true);

        // Returning false passes every touch on to the popup, so a tap outside it can still
        // dismiss it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // The background drawable is set before showAsDropDown because the popup's parameters take
        // effect when it is shown.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        popupWindow.showAsDropDown(view);
    }

    /**
     * Configures pull-to-refresh and load-more, both of which go through loadData. A pull always
     * asks for page 1, and load-more asks for mpage. The handler must be set before autoRefresh at
     * the end, because that call reaches onRefreshBegin and makes the first request.
     */
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);

        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the library's default check finds the list
                // content can be pulled down, meaning it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage is read when load-more fires, so it reflects the last successful page.
                // After page 1 succeeds this requests page 2.
                loadData(mpage);
            }
        });

        ptr.autoRefresh();
    }


    /**
     * Fetches one page of notices for the current user, company and category. Page 1 replaces
     * mdatas and switches between the empty view and the list, while later pages append. Every
     * outcome stops the matching indicator: refreshComplete for page 1, onLoadMoreComplete for any
     * other page.
     */
    private void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("category", category);
        params.put("page", page + "");
        OkHttpUtils
                .get()
                .url("http://notices.example/apis/common/news-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On network failure the list keeps its previous rows and mpage is
                        // unchanged, so the next load-more asks for the same page again.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                        if (page == 1)
                            ptr.refreshComplete();
                        else
                            lv.onLoadMoreComplete();
                        lv.showFailUI();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            String status = jsonObject.getString("code");
                            // Only code "200" counts as success. Any other code stops the
                            // indicator and leaves the list and mpage as they were.
                            if (status.equals("200")) {
                                String result = JSONObject.parseObject(s).getString("result");
                                List<SysNoticeEntity.ResultBean> data = JSON.parseArray(result, SysNoticeEntity.ResultBean.class);
                                if (page == 1) {
                                    // The list is cleared here and not earlier, so a failed
                                    // refresh keeps the old rows on screen.
                                    mdatas.clear();
                                    ptr.refreshComplete();

                                    // An empty first page hides ptr entirely and shows llEmpty.
                                    // With ptr hidden, only another page-1 load (from the filter,
                                    // mark-all-read or an approve_finish event) can bring the list
                                    // back.
                                    if (data.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        ptr.setVisibility(View.GONE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                        ptr.setVisibility(View.VISIBLE);
                                    }
                                } else
                                    lv.onLoadMoreComplete();
                                // Example: a successful page 2 sets mpage to 3.
                                mpage = page + 1;
                                mdatas.addAll(data);
                                // A page with fewer than 3 rows turns load-more off, and 3 or more
                                // leaves it on. For example, 10 rows keep it enabled and 2 rows
                                // disable it.
                                if (data.size() < 3) {
                                    lv.setHasLoadMore(false);
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (page == 1)
                                    ptr.refreshComplete();
                                else
                                    lv.onLoadMoreComplete();
                            }
                        } catch (Exception e) {
                            // Reached when the body is not JSON, lacks a code, or has a result
                            // that cannot be parsed. Only the indicator is stopped, and no toast
                            // is shown.
                            e.printStackTrace();
                            if (page == 1)
                                ptr.refreshComplete();
                            else
                                lv.onLoadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Asks the server to clear every unread mark for this user and company, behind a wait dialog.
     * On code "200" it reloads page 1 so the rows show their new state and posts "allread" for
     * other subscribers. Otherwise it shows the server's message.
     */
    private void allRead() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://notices.example/apis/common/cancel-all-red")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        try {
                            // This local flag shadows the flag field used by the row router and
                            // holds only the response code.
                            String flag = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (flag.equals("200")) {
                                loadData(1);
                                EventBus.getDefault().post("allread");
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

    /**
     * Clears one notice's unread mark on the server by record_id. The row was already marked read
     * locally before this call, so success changes nothing here, and failures only show a toast
     * without restoring the mark.
     */
    private void cancleRedPoint(String record_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("record_id", record_id);
        OkHttpUtils
                .get()
                .url("http://notices.example/apis/common/cancel-red")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String flag = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (!flag.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Fetches the filter categories. typelist is replaced with the parsed items, and each item's
     * value is appended to types as a dialog label. Nothing is shown on screen until the filter
     * dialog is opened.
     */
    private void loadType() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://notices.example/apis/common/news-type")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String flag = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (flag.equals("200")) {
                                String result = JSONObject.parseObject(s).getString("result");
                                typelist = JSON.parseArray(result, Item.class);
                                // types is filled in typelist order, so label n in the dialog maps
                                // back to typelist.get(n).
                                for (int index = 0; index < typelist.size(); index++) {
                                    types.add(typelist.get(index).getValue());
                                }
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


    /**
     * Shows a full-width dialog at the bottom of the screen listing the category labels. Tapping
     * one stores its key in category and reloads page 1. The window is set up after show() so that
     * dialog_common replaces the content the AlertDialog installs when it is shown.
     */
    private void showtypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        // These locals shadow the activity's lv and tvTitle fields and refer to the dialog's own
        // views.
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类别筛选");
        //类别
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, types));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // position indexes typelist directly, which works because types was built from
                // typelist in the same order.
                category = typelist.get(position).getKey();

                loadData(1);
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Single handler for both header areas, reached through the binder's debouncing listeners.
     * Back finishes the activity, and the right area anchors the menu popup below itself.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showPopupWindow(rlRight);
                break;
        }
    }

    /**
     * Unregisters the subscriber added in onCreate, so EventBus stops holding this activity and
     * stops delivering String events to it after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
