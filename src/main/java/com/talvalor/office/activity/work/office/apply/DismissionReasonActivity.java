/*
 * Shows a fixed list of resignation reasons as checkable rows and returns the chosen ones to the
 * caller. initView fills mList from the array and hands it, with the shared state map, to
 * DismissionReasonAdapter. Row clicks toggle the selection, and reasons passed in the "type1"
 * extra are preselected. The done control joins the selected reasons twice, with "," and with "#",
 * and returns both; the back control finishes without a result.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.DismissionReasonAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DismissionReasonActivity extends BaseActivity {

    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv_reason)
    RecyclerView mRvReason;

    /**
     * The array order fixes each reason's row position, which is the key used in state.
     */
    private String[] mDismissionReasonArr = {"有更好的发展", "工作氛围", "交通问题", "薪资待遇", "同事", "个人原因", "公司环境", "继续深造", "领导", "下属", "其他"};
    private List<String> mList = new ArrayList<>();
    /**
     * Maps a row position to true for checked rows. Unchecked positions are removed rather than
     * set to false. The same map is handed to the adapter.
     */
    HashMap<Integer, Boolean> state = new HashMap<>();

    //已选中的离职原因
    List<String> IDs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismission_reason);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        mTvLeft.setText("取消");
        mTvRight.setText("完成");
        mTvTitle.setText("选择离职原因");
        mRlRight.setVisibility(View.VISIBLE);

        for (int i = 0; i < mDismissionReasonArr.length; i++) {
            mList.add(mDismissionReasonArr[i]);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReason.setLayoutManager(manager);
        final DismissionReasonAdapter adapter = new DismissionReasonAdapter(this, mList, state);
        mRvReason.setAdapter(adapter);
        adapter.setOnItemClickListener(new DismissionReasonAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(CheckBox item_cb, int position, String data) {
                // Toggles the row. Unchecking removes the reason text from IDs (the first equal
                // entry) and its position from state; checking adds both.
                if (item_cb.isChecked()) {
                    item_cb.setChecked(false);
                    IDs.remove(data);
                    state.remove(position);
                } else {
                    item_cb.setChecked(true);
                    state.put(position, true);
                    IDs.add(data);
                }
            }
        });

        //设置复选框选中
        String setId = getIntent().getStringExtra("type1");
        // "type1" uses the same "#"-joined form that onClick returns, so passing back a previous
        // result restores that selection. Example: "A#B" splits into A and B. An empty string
        // splits into one empty piece, which the next check skips and which matches no reason.
        if (setId != null) {
            String[] idStr = setId.split("#");
            if (!"".equals(setId)) {
                for (int i = 0; i < idStr.length; i++) {
                    IDs.add(idStr[i]);
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < idStr.length; j++) {
                    // Reasons are matched by exact text, so a piece that differs in any character
                    // stays in IDs but checks no row.
                    if (idStr[j].equals(mList.get(i))) {
                        state.put(i, true);
                    }
                }
                // Setting the adapter again makes the list rebind its rows, which picks up the
                // state entries just added.
                mRvReason.setAdapter(adapter);
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // No setResult is called first, so the caller receives RESULT_CANCELED and no
                // data.
                finish();
                break;
            case R.id.rl_right:
                // With nothing selected, a toast is shown and the picker stays open.
                if (IDs.size() > 0) {
                    String ids = IDs.get(0);
                    String ids1 = IDs.get(0);
                    //遍历集合里面的值取出拼成字符串
                    for (int i = 1; i < IDs.size(); i++) {
                        // Example: IDs holding A, B and C produce "A,B,C" here and "A#B#C" below.
                        // The order is preselected reasons first, then the click order.
                        ids += "," + IDs.get(i);
                    }
                    for (int i = 1; i < IDs.size(); i++) {
                        ids1 += "#" + IDs.get(i);
                    }
                    Intent intent = new Intent();
                    // "type" carries the comma form; "type1" carries the "#" form that initView
                    // can read back when the picker is reopened.
                    intent.putExtra("type", ids);
                    intent.putExtra("type1", ids1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "请添加离职原因", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
