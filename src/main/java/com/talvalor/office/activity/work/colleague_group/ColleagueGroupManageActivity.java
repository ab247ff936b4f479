/*
 * Menu screen for colleague-circle groups: once the shared title bar is bound and shown, four
 * tappable areas all go through the single onClick switch. There, back finishes the screen, and
 * the add button, the my-group row and the group-list row each start their own activity with a
 * plain intent that carries no extras. initView must run before initEvent, because initEvent sets
 * text and attaches listeners on the views that initView looks up.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

public class ColleagueGroupManageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLl_add;
    private RelativeLayout mLl_goback;
    private TextView mTv_title;
    private RelativeLayout mLl_my_group;
    private RelativeLayout mLl_group_list;
    private ImageView mIvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_group_manage);
        initView();
        initEvent();
    }

    private void initView() {
        initTitle();
        mLl_my_group = (RelativeLayout) findViewById(R.id.ll_my_group);
        mLl_group_list = (RelativeLayout) findViewById(R.id.ll_group_list);
    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mLl_add = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        // The shared right-side title icon is given the add drawable here, so the right area acts
        // as the add-group button on this screen.
        mIvRight.setBackgroundResource(R.drawable.icon_add);
    }

    private void initEvent() {
        mTv_title.setText("同事圈管理");
        mLl_goback.setOnClickListener(this);
        mLl_my_group.setOnClickListener(this);
        mLl_group_list.setOnClickListener(this);
        mLl_add.setOnClickListener(this);
        // Back, title and add areas are switched to VISIBLE explicitly rather than relying on the
        // visibility set in the layout.
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
        mLl_add.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; a view id without a case, such as the title text, does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(ColleagueGroupManageActivity.this, AddGroupActivity.class));
                break;
            case R.id.ll_my_group:
                startActivity(new Intent(ColleagueGroupManageActivity.this, MyGroupActivity.class));
                break;
            case R.id.ll_group_list:
                startActivity(new Intent(ColleagueGroupManageActivity.this, GroupListActivity.class));
                break;
        }
    }
}
