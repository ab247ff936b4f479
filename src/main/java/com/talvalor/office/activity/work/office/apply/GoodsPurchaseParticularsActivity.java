/*
 * Edits a list of purchase line items and hands them back to the calling screen. onCreate seeds
 * the list from JSON in the "article_purchase" extra, or with one blank row, and only then builds
 * the adapter from it. saveEditData writes single field edits into the rows. onClick adds rows,
 * closes the screen, or validates every row, totals the prices and finishes with the rows, the
 * total and the row count.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateGoodsPurChaseAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.view.mListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsPurchaseParticularsActivity extends BaseActivity {
    private CreateGoodsPurChaseAdapter mAdapter;
    private List<GoodsPurchaseEntity> mList = new ArrayList<>();
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv_goods_purchase)
    mListView mLvGoodsPurchase;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_purchase_particulars);
        ButterKnife.bind(this);
        String article_purchase = getIntent().getStringExtra("article_purchase");
        // A missing extra starts the form with one empty row so there is always a row to fill in.
        if (article_purchase != null) {
            mList = JSON.parseArray(article_purchase, GoodsPurchaseEntity.class);
        } else {
            mList.add(new GoodsPurchaseEntity());
        }
        initView();
    }


    private void initView() {
        mAdapter = new CreateGoodsPurChaseAdapter(this, mList);
        mLvGoodsPurchase.setAdapter(mAdapter);
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("采购明细");
        mTvRight.setText("确定");
        mAdapter.setOnDeleteItemListener(new CreateGoodsPurChaseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // Deleting the last row leaves an empty list, which the confirm button then
                // accepts with a total of "0.0" and a count of "0".
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each position packs a row and a field: the row is (position - field number) / 100. So
     * position 305 with type "5" sets units on row 3, and position 4 with type "4" sets num on row
     * 0. A type outside "1" to "7" changes nothing, and an out-of-range row throws inside the try
     * and is only logged.
     */
    public void saveEditData(int position, String type, String text) {
        try {
            if ("1".equals(type)) {
                mList.get((position-1)/100).setType(text);
            } else if ("2".equals(type)) {
                mList.get((position-2)/100).setName(text);
            } else if ("3".equals(type)) {
                mList.get((position-3)/100).setNorms(text);
            } else if ("4".equals(type)) {
                mList.get((position-4)/100).setNum(text);
            } else if ("5".equals(type)) {
                mList.get((position-5)/100).setUnits(text);
            } else if ("6".equals(type)) {
                mList.get((position-6)/100).setUnit_price(text);
            } else if ("7".equals(type)) {
                mList.get((position-7)/100).setAll_price(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_commit, R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // This button appends a blank row rather than submitting; submitting goes through
                // rl_right.
                mList.add(new GoodsPurchaseEntity());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                //确定
                for (int i = 0; i < mList.size(); i++) {
                    String norms=mList.get(i).getNorms();
                    String name=mList.get(i).getName();
                    String num=mList.get(i).getNum();
                    String units=mList.get(i).getUnits();
                    String type=mList.get(i).getType();
                    String unit_price=mList.get(i).getUnit_price();
                    String all_price=mList.get(i).getAll_price();
                    // A single empty field in any row stops the whole submit with a toast, before
                    // anything is totaled.
                    if (TextUtils.isEmpty(norms)||TextUtils.isEmpty(name)||TextUtils.isEmpty(num)||TextUtils.isEmpty(units)||TextUtils.isEmpty(type)||TextUtils.isEmpty(unit_price)||TextUtils.isEmpty(all_price)){
                        Toast.makeText(this,"报销明细填写不全",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                BigDecimal all_price=new BigDecimal("0.0");
                String goods = JSON.toJSONString(mList);
                for (int ii = 0; ii < mList.size(); ii++) {
                   // Each row's all_price is parsed as a double and added as a BigDecimal, so rows
                   // of "12.5" and "3" give "15.5".
                   BigDecimal all_prices = BigDecimal.valueOf(Double.parseDouble(mList.get(ii).getAll_price()));
                   all_price=all_price.add(all_prices);
                }
                Intent intent=new Intent();
                intent.putExtra("all_price",all_price.toPlainString());
                intent.putExtra("article_purchase",goods);
                intent.putExtra("num",""+mList.size());
                // -1 equals Activity.RESULT_OK; the rows go back under the same "article_purchase"
                // key that onCreate reads.
                setResult(-1,intent);
                finish();
                break;
        }
    }
}
