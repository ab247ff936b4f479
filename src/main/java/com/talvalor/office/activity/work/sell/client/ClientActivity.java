/*
 * Shows the client list as seven tabs in a ViewPager, each backed by a newly created
 * ClientFragment. initView sets the title and shows the right-hand add button, then initVpager
 * builds the fragment list. BaseIndicatorAdapter pairs the fragments with the titles array, and
 * the TabPageIndicator attaches to the pager. The back area closes the screen, and the add button
 * opens CreatClientActivity.
 */
package com.talvalor.office.activity.work.sell.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表页面
 */
public class ClientActivity extends BaseActivity{


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Not bound through annotations; initVpager looks it up with findViewById.
     */
    private TabPageIndicator mIndicator;
    /**
     * Seven ClientFragment instances, paired with titles by index.
     */
    private List<Fragment> list;
    private ClientFragment mfragment1;
    private ClientFragment mfragment2;
    private ClientFragment mfragment3;
    private ClientFragment mfragment4;
    private ClientFragment mfragment5;
    private ClientFragment mfragment6;
    private ClientFragment mfragment7;
    /**
     * Tab labels, one per fragment, in the same order as list; seven labels for seven fragments.
     */
    private String[] titles = {"全部", "初访", "意向", "报价", "成交","暂时搁浅","未成交"};
    private BaseIndicatorAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_client);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTitle.setText("客户列表");
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_add);
        initVpager();
    }

    private void initVpager() {
        mIndicator=(TabPageIndicator)findViewById(R.id.indicator);

        list = new ArrayList<>();
        mfragment1=new ClientFragment();
        mfragment2=new ClientFragment();
        mfragment3=new ClientFragment();
        mfragment4=new ClientFragment();
        mfragment5=new ClientFragment();
        mfragment6=new ClientFragment();
        mfragment7=new ClientFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        list.add(mfragment3);
        list.add(mfragment4);
        list.add(mfragment5);
        list.add(mfragment6);
        list.add(mfragment7);
        // A limit of 6 with 7 pages keeps every other page alive around the current one, so
        // switching tabs does not recreate fragments.
        vp.setOffscreenPageLimit(6);
        madapter=new BaseIndicatorAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(madapter);
        // Attached after the pager has its adapter, so the indicator can read the page count and
        // titles.
        mIndicator.setViewPager(vp);
        mIndicator.setIndicatorMode(TabPageIndicator
                .IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);

    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // Back finishes the activity; the right-hand area opens client creation. Other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent=new Intent(context,CreatClientActivity.class);
                startActivity(intent);
                break;
        }
    }
}
