/*
 * Hosts the contract list as four ContractFragment pages in a ViewPager, with a TabPageIndicator
 * showing the four titles. It also remembers the last filter selection. That selection arrives as
 * a ConFilterEventEntity on EventBus; the activity registers in onCreate and unregisters in
 * onDestroy. The stored ids and labels are passed back as extras each time the filter screen is
 * opened, and the add icon opens CreatContractActivity.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  合同管理
 */

public class ContractActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.vp)
    ViewPager vp;
    private TabPageIndicator mIndicator;
    /**
     * Tab titles pair by index with the fragments added to list, so the order of the two must stay
     * in step.
     */
    private String[] titles = {"全部", "待审批", "已同意", "不同意"};
    private List<Fragment> list;
    private BaseIndicatorAdapter madapter;
    private ContractFragment mfragment1;
    private ContractFragment mfragment2;
    private ContractFragment mfragment3;
    private ContractFragment mfragment4;
    /**
     * These stay as empty strings until the first filter event, so the first time the filter
     * screen opens it receives empty extras.
     */
    private String managerid="";
    private String sortid="";
    private String statusid="";
    private String manager="";
    private String sort="";
    private String status="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contract);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
      initVpager();
    }

    private void initVpager() {
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        list = new ArrayList<>();
        mfragment1 = new ContractFragment();
        mfragment2 = new ContractFragment();
        mfragment3 = new ContractFragment();
        mfragment4 = new ContractFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        list.add(mfragment3);
        list.add(mfragment4);
        // With four pages, a limit of 3 keeps every other page within reach of the current one, so
        // none of the fragments is torn down while the user swipes.
        vp.setOffscreenPageLimit(3);
        madapter = new BaseIndicatorAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(madapter);
        mIndicator.setViewPager(vp);
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    /**
     * Uses the default posting thread mode, so it runs on the thread that posted the event; each
     * event overwrites all six fields at once.
     */
    @Subscribe
    public void getfilterType(ConFilterEventEntity entity){
        managerid=entity.getManagerid();
        sortid=entity.getSortid();
        statusid=entity.getStatusid();
        manager=entity.getManager();
        sort=entity.getSort();
        status=entity.getStatus();
    }
    @OnClick({R.id.rl_back, R.id.iv_add,R.id.iv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.iv_add://添加
               startActivity(new Intent(context,CreatContractActivity.class));
                break;
            case R.id.iv_filter://筛选
                // The filter screen receives the ids and the display labels under separate keys,
                // for example both sortid and sort.
                Intent intent =new Intent(context, ConFilterActivity.class);
                intent.putExtra("sortid",sortid);
                intent.putExtra("statusid",statusid);
                intent.putExtra("managerid",managerid);

                intent.putExtra("sort",sort);
                intent.putExtra("status",status);
                intent.putExtra("manager",manager);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected synchronized void onDestroy() {
        // Unregistering lets EventBus drop its reference to this destroyed activity and stop
        // delivering filter events to it.
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }
}
