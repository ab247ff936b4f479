/*
 * Shows a confirmation screen after one of two coin operations, chosen by the string extra "flag".
 * A value of "1" gives the reward layout with a recipient name, a score and an optional comment;
 * any other value gives the top-up layout with an amount and a coin count. onCreate inflates the
 * layout, binds the annotated fields through ButterKnife and then fills them in initView. That
 * order matters because every field is null until bind runs. The only on-screen exit is the
 * right-hand header button, which finishes the activity.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;

public class CoinPaySucessActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_suc)
    ImageView mImgSuc;
    @Bind(R.id.tv_txt)
    TextView mTvTxt;
    @Bind(R.id.line_01)
    View mLine01;
    @Bind(R.id.tv_txt_name)
    TextView mTvTxtName;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.ly_con)
    LinearLayout mLyCon;
    @Bind(R.id.img_gift_pic)
    ImageView mImgGiftPic;
    @Bind(R.id.tv_coin_num)
    TextView mTvCoinNum;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinpay_sucess);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The header is the same for both flows: the right container shows the done label, and
        // GONE removes the back container from the layout entirely.
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mRlBack.setVisibility(View.GONE);
        String flag = getIntent().getStringExtra("flag");
        // Calling equals on the literal means a missing extra does not throw; a null flag simply
        // falls through to the top-up branch.
        if ("1".equals(flag)){
            mEtRemark.setVisibility(View.VISIBLE);
            mTvTitle.setText("打赏成功");
            String name = getIntent().getStringExtra("name");
            String score = getIntent().getStringExtra("score");
            String commend = getIntent().getStringExtra("commend");
            mTvTxt.setText("打赏成功");
            mTvTxtName.setText(name);
            mTvMoney.setText("将收到你的打赏");
            // The score extra is joined as-is with the coin suffix, so "20" is shown as "20点币".
            mTvCoinNum.setText(score + "点币");
            // The remark field keeps its layout text unless a comment that StringUtils.isBlank
            // rejects as blank is absent, i.e. it is overwritten only by a non-blank comment.
            if(!StringUtils.isBlank(commend)){
                mEtRemark.setText(commend);
            }
        }else{
            mEtRemark.setVisibility(View.GONE);
            mTvTxt.setText("充值成功");
            String money = getIntent().getStringExtra("money");
            String coin = getIntent().getStringExtra("coin");
            mTvTitle.setText("充值成功");
            // Empty or missing amount and coin extras leave the layout's default text in place
            // instead of writing blanks.
            if (!TextUtils.isEmpty(money)){
                mTvMoney.setText(money);
            }
            if (!TextUtils.isEmpty(coin)){
                mTvCoinNum.setText(coin + "点币");
            }

        }
    }



    /**
     * Called through the binder's debounced listener on rl_right; finishing returns to whatever
     * activity lies beneath this one.
     */
    @OnClick(R.id.rl_right)
    public void onClick() {
        finish();
    }

}
