package com.talvalor.office;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.base.BaseActivity;

/**
 * 主界面：底部标签栏（消息、工作、通讯录、我的）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_msg),
                (TextView) findViewById(R.id.tv_tab_work),
                (TextView) findViewById(R.id.tv_tab_contact),
                (TextView) findViewById(R.id.tv_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        onClick(tabs[1]);
    }

    @Override
    public void onClick(View v) {
        for (TextView tab : tabs) {
            tab.setSelected(tab == v);
        }
    }
}
