/*
 * Hosts four tab fragments in one container, shows the work tab first, and switches tabs when a
 * label is tapped. onCreate builds two parallel arrays, so index i ties label i to fragment i and
 * to the fragment tag "tab"+i. Fragments the system already restored under those tags replace the
 * fresh ones, so no tab is added twice. Each click runs one transaction that adds the chosen
 * fragment if needed, shows it and hides the rest. An EventBus String subscription, live from
 * onCreate to onDestroy, hides or shows the tab bar.
 */
package com.talvalor.office;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.ContactFragment;
import com.talvalor.office.fragment.MsgFragment;
import com.talvalor.office.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面：底部标签栏（消息、工作、通讯录、我的）; the work tab shows first. The tab bar hides while
 * the work tab edits its modules ("anim_out") and comes back when they are saved ("anim_in").
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;
    private Fragment[] fragments;
    private View llTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        llTab = findViewById(R.id.ll_tab);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_msg),
                (TextView) findViewById(R.id.tv_tab_work),
                (TextView) findViewById(R.id.tv_tab_contact),
                (TextView) findViewById(R.id.tv_tab_my)};
        fragments = new Fragment[]{new MsgFragment(), new ApplyFragment(), new ContactFragment(), new MyFragment()};
        for (int i = 0; i < fragments.length; i++) {
            // After a recreation the fragment manager still holds the fragments added under these
            // tags. Reusing them keeps their state and avoids a second copy stacked in fl_content.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        // Selecting through onClick runs the same transaction path as a tap, so on first start
        // index 1 (work) is added and shown.
        onClick(tabs[1]);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Only the label whose view is v stays selected. A view that is not one of the tabs
            // leaves no label selected and every added fragment hidden.
            tabs[i].setSelected(tabs[i] == v);
            if (tabs[i] == v) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_content, fragments[i], "tab" + i);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change before returning, so isAdded is already true on the next
        // click and the fragment is not added again.
        transaction.commitNow();
    }

    @Subscribe
    public void onEdit(String flag) {
        // Any other string posted on the bus is ignored here.
        if (flag.equals("anim_out")) {
            llTab.setVisibility(View.GONE);
        } else if (flag.equals("anim_in")) {
            llTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
