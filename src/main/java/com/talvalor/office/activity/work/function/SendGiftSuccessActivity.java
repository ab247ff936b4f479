/*
 * Shows a result screen after gifts are sent, built entirely from intent extras. onCreate binds
 * the views, reads the gift list, recipient name, content and total cost, and then calls initView.
 * initView fills the header and texts and attaches MyAdapter, which renders one row per gift with
 * its name, count and cost. The right header button finishes the activity, and it is the only
 * visible exit because the back container is hidden.
 */
package com.talvalor.office.activity.work.function;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

public class SendGiftSuccessActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_11)
    ImageView mImg11;
    @Bind(R.id.tv_suc)
    TextView mTvSuc;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rl_01)
    RelativeLayout mRl01;
    @Bind(R.id.lv)
    mListView mLv;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_all_coin)
    TextView mTvAllCoin;

    MyAdapter adapter;

    /**
     * Starts as an empty list, but onCreate replaces it with the dataList extra. The cast is
     * unchecked, so a list of another element type only fails when the adapter reads an item.
     */
    List<SendGiftsBean> mlist = new ArrayList<>();
    String name = "";
    String content = "";
    String cost = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift_success);
        ButterKnife.bind(this);
        // Extras are read before initView because initView uses these fields directly.
        mlist = (List<SendGiftsBean>) getIntent().getSerializableExtra("dataList");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        cost = getIntent().getStringExtra("cost");
        initView();
    }

    private void initView() {
        mTvTitle.setText("赠送成功");
        mTvRight.setText("完成");
        mRlBack.setVisibility(View.GONE);
        mRlRight.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        mTvName.setText(name);
        // Removes one trailing period only: "120." becomes "120", while "12.5" and "120" stay
        // unchanged. The result is then wrapped in the total text.
        String aaa = cost.replaceAll("[.]$","");
        mTvAllCoin.setText("共" + aaa + "点币");
        // The adapter keeps the list reference it is given, so its rows are exactly the gifts
        // passed in through the intent.
        adapter = new MyAdapter(this,mlist);
        mLv.setAdapter(adapter);
    }



    @OnClick(R.id.rl_right)
    public void onClick() {
        finish();
    }

    class MyAdapter extends BaseAdapter{
        Context mContext;
        List<SendGiftsBean> mList;
        MyAdapter(Context context,List<SendGiftsBean> list){
            mContext = context;
            mList = list;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, so ids are stable only as long as the list order
            // does not change.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a row only when no recycled view is offered, caching its three text views
            // in a ViewHolder stored as the view's tag. A recycled view reuses that holder, so
            // every text is rewritten below to replace the previous row's values.
            ViewHolder vh = null;
            SendGiftsBean item = (SendGiftsBean) getItem(i);
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_sendgift_detail,null);
                vh = new ViewHolder();
                vh.tv_gift_name = ((TextView) view.findViewById(R.id.tv_gift_name));
                vh.tv_count = ((TextView) view.findViewById(R.id.tv_count));
                vh.tv_score = ((TextView) view.findViewById(R.id.tv_score));
                view.setTag(vh);
            }else{
                vh = (ViewHolder) view.getTag();
            }
            vh.tv_gift_name.setText(item.getGift_name());
            vh.tv_count.setText("×" + item.getCount() + "");
            // Row cost is the count times the gift's unit score, which must parse as an int; for
            // example, count 3 and score "10" give "30点币".
            vh.tv_score.setText((item.getCount()*Integer.parseInt(item.getGift_score()))+ "点币");
            return view;
        }

    }
    /**
     * Static because it only holds a row's view references and needs nothing from the enclosing
     * activity.
     */
    private static class ViewHolder{
        TextView tv_gift_name;
        TextView tv_count;
        TextView tv_score;
    }
}
