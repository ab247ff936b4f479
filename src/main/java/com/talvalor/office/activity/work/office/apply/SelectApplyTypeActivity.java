/*
 * Shows a full-screen expandable list of application categories, each holding a grid of request
 * types built in initData, and lets the user pick an expense type to start a form. Tapping any
 * grid item opens a bottom dialog listing the entries of apply_type. Choosing one dismisses the
 * dialog and, half a second later, opens CreateFinancialReimbursementActivity with a numeric type
 * and its name. The screen also closes itself when the "finish" string is posted on the default
 * EventBus. It registers for that in onCreate and unregisters in onDestroy.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.ApplyTypeExpandableAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.SelectApprovalTypeEntity;
import com.talvalor.office.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectApplyTypeActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.elv_type)
    ExpandableListView mExpandableList;
    private List<String> groupList;
    private List<SelectApprovalTypeEntity> itemGridList01;
    private List<SelectApprovalTypeEntity> itemGridList02;
    private List<SelectApprovalTypeEntity> itemGridList03;
    private List<SelectApprovalTypeEntity> itemGridList04;
    private List<SelectApprovalTypeEntity> itemGridList05;
    private List<List<SelectApprovalTypeEntity>> itemList;

    /**
     * The array position fixes the type code sent onward: the code is the index plus one, so "交通费"
     * at index 4 is sent as type "5". Reordering or inserting entries changes every later code.
     */
    private String[] apply_type =new String[]{"物料消耗","印刷费","差旅费","电话费","交通费","餐饮费","邮费","招待费","礼品费","培训费","办公用品费","部门活动费","市场活动费","医疗费","其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apply_type);
        ButterKnife.bind(this);
        // Registration must come before any "finish" event can arrive. It is paired with the
        // unregister in onDestroy so the bus never holds this activity after it is destroyed.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        mTvTitle.setText("提交申请");

        initData();
    }

    /**
     * Builds the five group headers and their item lists in matching order, then hands both to the
     * adapter.
     */
    private void initData() {
        groupList = new ArrayList<>();
        groupList.add("考勤申请");
        groupList.add("财务申请");
        groupList.add("人事申请");
        groupList.add("行政申请");
        groupList.add("其他申请");

        itemGridList01 = new ArrayList<>();
        itemGridList01.add(new SelectApprovalTypeEntity("请假申请", R.drawable.approval_icon01));
        itemGridList01.add(new SelectApprovalTypeEntity("外出申请", R.drawable.approval_icon02));
        itemGridList01.add(new SelectApprovalTypeEntity("加班申请", R.drawable.approval_icon03));
        itemGridList01.add(new SelectApprovalTypeEntity("考勤异常", R.drawable.approval_icon04));
        itemGridList01.add(new SelectApprovalTypeEntity("出差申请", R.drawable.approval_icon05));
        itemGridList01.add(new SelectApprovalTypeEntity("调休申请", R.drawable.approval_icon06));

        itemGridList02 = new ArrayList<>();
        itemGridList02.add(new SelectApprovalTypeEntity("财务报销", R.drawable.approval_icon07));
        itemGridList02.add(new SelectApprovalTypeEntity("现金预支", R.drawable.approval_icon08));
        itemGridList02.add(new SelectApprovalTypeEntity("付款申请", R.drawable.approval_icon09));
        itemGridList02.add(new SelectApprovalTypeEntity("开票申请", R.drawable.approval_icon10));
        // Entries with an empty title and the white drawable are padding. They bring this group to
        // six cells, and every group here ends up with a multiple of three entries.
        itemGridList02.add(new SelectApprovalTypeEntity("", R.drawable.white));
        itemGridList02.add(new SelectApprovalTypeEntity("", R.drawable.white));

        itemGridList03 = new ArrayList<>();
        itemGridList03.add(new SelectApprovalTypeEntity("招聘申请", R.drawable.approval_icon11));
        itemGridList03.add(new SelectApprovalTypeEntity("转正申请", R.drawable.approval_icon12));
        itemGridList03.add(new SelectApprovalTypeEntity("岗位调动", R.drawable.approval_icon13));
        itemGridList03.add(new SelectApprovalTypeEntity("薪资调整", R.drawable.approval_icon14));
        itemGridList03.add(new SelectApprovalTypeEntity("离职申请", R.drawable.approval_icon15));
        itemGridList03.add(new SelectApprovalTypeEntity("", R.drawable.white));

        itemGridList04 = new ArrayList<>();
        itemGridList04.add(new SelectApprovalTypeEntity("用章申请", R.drawable.approval_icon16));
        itemGridList04.add(new SelectApprovalTypeEntity("招待申请", R.drawable.approval_icon17));
        itemGridList04.add(new SelectApprovalTypeEntity("名片申请", R.drawable.approval_icon18));
        itemGridList04.add(new SelectApprovalTypeEntity("活动申请", R.drawable.approval_icon19));
        itemGridList04.add(new SelectApprovalTypeEntity("证件借用", R.drawable.approval_icon20));
        itemGridList04.add(new SelectApprovalTypeEntity("车辆申请", R.drawable.car_apply));
        itemGridList04.add(new SelectApprovalTypeEntity("物品领用", R.drawable.goods_use));
        itemGridList04.add(new SelectApprovalTypeEntity("物品采购", R.drawable.goods_purchase));
        itemGridList04.add(new SelectApprovalTypeEntity("", R.drawable.white));

        itemGridList05 = new ArrayList<>();
        itemGridList05.add(new SelectApprovalTypeEntity("合同申请", R.drawable.approval_icon21));
        itemGridList05.add(new SelectApprovalTypeEntity("", R.drawable.white));
        itemGridList05.add(new SelectApprovalTypeEntity("", R.drawable.white));


        // The adapter pairs groups with item lists by index, so this order must match groupList:
        // itemList.get(1) belongs to "财务申请".
        itemList = new ArrayList<>();
        itemList.add(itemGridList01);
        itemList.add(itemGridList02);
        itemList.add(itemGridList03);
        itemList.add(itemGridList04);
        itemList.add(itemGridList05);

        ApplyTypeExpandableAdapter adapter = new ApplyTypeExpandableAdapter(this, groupList, itemList);
        mExpandableList.setAdapter(adapter);
        // Removes the default expand or collapse arrow from the group headers.
        mExpandableList.setGroupIndicator(null);
        // Every group starts expanded, so all categories are visible without tapping their
        // headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandableList.expandGroup(i);

        }

        // The clicked position is not used, so every item, padding cells included, opens the same
        // expense-type dialog.
        adapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int postition) {
                showBussinessType();
            }
        });
    }


    @OnClick(R.id.rl_back)
    public void onClick() {

        finish();
    }

    /**
     * Any other screen can close this one by posting the plain string "finish". Strings with any
     * other value are ignored.
     */
    @Subscribe
    public void getBus(String flag) {
        if (flag.equals("finish"))
            finish();
    }

    private void showBussinessType() {
        // The dialog is shown before its window is changed. Its attributes and content view are
        // then replaced, so the custom layout takes the place of the default alert body.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //底部
        params.gravity = Gravity.BOTTOM;
        // Gravity BOTTOM combined with the full device width makes the dialog a sheet across the
        // bottom edge.
        params.width = DeviceUtil.getdeviceWidth(context);

        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, apply_type);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The code is one-based, so a tap on the first row (position 0) sends "1".
                String type=(position+1)+"";
                String type_name=apply_type[position];

                final Intent intent = new Intent(SelectApplyTypeActivity.this, CreateFinancialReimbursementActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("type_name",type_name);
                // The dialog is dismissed first and the new activity starts 500 ms later, on a
                // Handler bound to the main thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);

                    }
                }, 500);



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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);;
    }
}
