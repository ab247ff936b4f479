/*
 * Edits a filter with three categories (sort, responsibility and state), starting from the choices
 * passed in by the caller. The user changes each category through a list dialog anchored to the
 * bottom of the screen. The result is returned by posting a ConFilterEventEntity on the default
 * EventBus and then finishing, so only a subscriber registered at post time receives it. Each
 * category keeps a display label and a one-based position id as strings, and every load, dialog
 * selection or reset updates both together.
 */
package com.talvalor.office.activity.work.sell.contract;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.utils.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

public class ConFilterActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.tv_duty)
    TextView tvDuty;
    @Bind(R.id.ll_duty)
    LinearLayout llDuty;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Display labels for the three pickers. An item's index plus one becomes its id string, so
     * reordering these arrays changes the ids that are sent.
     */
    private String[] sortstrings = {"按创建时间", "按生效时间", "按到期时间"};
    private String[] dutystrings = {"我负责的", "我管理的", "我签约的"};
    private String[] statestrings = {"未开票", "已开票", "已回款", "已作废"};
    /**
     * One label and id pair per category; empty strings mean no choice and are what reset
     * restores.
     */
    private String manager = "", sort = "", status = "", managerid = "", sortid = "", statusid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_confilter);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("高级筛选");
        // Each extra replaces its empty default, and getStringExtra yields null for any key the
        // caller did not put.
        managerid = getIntent().getStringExtra("managerid");
        sortid = getIntent().getStringExtra("sortid");
        statusid = getIntent().getStringExtra("statusid");
        manager = getIntent().getStringExtra("manager");
        sort = getIntent().getStringExtra("sort");
        status = getIntent().getStringExtra("status");

        // Only the labels are shown; the ids stay in fields until confirm sends them.
        tvState.setText(status);
        tvSort.setText(sort);
        tvDuty.setText(manager);
    }

    @OnClick({R.id.rl_back, R.id.ll_state, R.id.ll_sort, R.id.ll_duty, R.id.tv_reset, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_state:
                showstateDialog();
                break;
            case R.id.ll_sort:
                showsortDialog();
                break;
            case R.id.ll_duty:
                showdutyDialog();
                break;
            // Reset clears the screen and all six fields but keeps the screen open, so confirming
            // afterwards posts an all-empty filter.
            case R.id.tv_reset:
                tvState.setText("");
                tvDuty.setText("");
                tvSort.setText("");
                sort = "";
                manager = "";
                status = "";
                sortid = "";
                managerid = "";
                statusid = "";
                break;
            case R.id.tv_confirm:
                // The event carries all six values, including any left as loaded from the intent.
                ConFilterEventEntity conFilterEventEntity = new ConFilterEventEntity();
                conFilterEventEntity.setManager(manager);
                conFilterEventEntity.setManagerid(managerid);
                conFilterEventEntity.setSort(sort);
                conFilterEventEntity.setSortid(sortid);
                conFilterEventEntity.setStatus(status);
                conFilterEventEntity.setStatusid(statusid);
                // The event is posted before finish, while this screen is still alive.
                EventBus.getDefault().post(conFilterEventEntity);
                finish();
                break;
        }
    }

    public void showsortDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() comes first because AlertDialog installs its own content when shown; setting the
        // window content afterwards keeps the custom layout from being replaced.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is anchored to the bottom and stretched to the device width that DeviceUtil
        // reports.
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        //设置content
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择排序类型");
        ArrayAdapter arrayadapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, sortstrings);
        lv.setAdapter(arrayadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item dismisses the dialog and stores the label and id together. For
                // example, the third sort label, at position 2, gives sortid "3".
                dialog.dismiss();
                //回调
                tvSort.setText(sortstrings[position]);
                sortid = position + 1 + "";
                sort = sortstrings[position];
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without touching the current sort choice.
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog flow as showsortDialog, applied to the responsibility labels, manager and
     * managerid.
     */
    public void showdutyDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        //设置content
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择责任类型");
        ArrayAdapter arrayadapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, dutystrings);
        lv.setAdapter(arrayadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                //回调
                tvDuty.setText(dutystrings[position]);
                // Position 0 gives managerid "1" together with the first responsibility label.
                managerid = position + 1 + "";
                manager = dutystrings[position];
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog flow again, for the four state labels, status and statusid.
     */
    public void showstateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        //设置content
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择状态类型");
        ArrayAdapter arrayadapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, statestrings);
        lv.setAdapter(arrayadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                //回调
                tvState.setText(statestrings[position]);
                // One-based like the others: the fourth state, at position 3, gives statusid "4".
                statusid = position + 1 + "";
                status = statestrings[position];
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        // Cancel leaves the state choice unchanged.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
