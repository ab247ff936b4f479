/*
 * Shows one year of the current user's gift or coin records for the current company, as a summary
 * line plus a clickable list. The user and company come from stored preferences, and the "arg" and
 * "type" arguments decide which backend endpoints are queried. onCreateView reads them and sets
 * the year text. It then starts two independent requests: loadData fills the summary and
 * loadCoinList fills the list. The year picker writes a new year into mTv_date and repeats both
 * requests, which read their year from that text. Tapping a row opens WardRecordDetailActicity
 * with the row's id and the same arguments.
 */
package com.talvalor.office.activity.work.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.WaywardRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.CoinExceptionalEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 顽币记录Fragment
 */
public class WaywardRecordFragment extends BaseFragment implements View.OnClickListener {
    Boolean IsFirst = true;
    private LinearLayout mLl_empty;
    private RecyclerView mRv;
    private TextView mTv_desc;
    private TextView mTv_money;
    private TextView mTv_date;
    private TextView mTv_coin_num;
    /**
     * "0" selects the send endpoints and a "-" sign, and any other value selects the receive side.
     * It is also passed to the adapter and to the detail screen.
     */
    private String mPosition;
    private WaywardRecordAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    /**
     * Set once from the calendar and never changed by the picker, so the offered years stay
     * relative to the current year.
     */
    private int mYear;
    private Calendar c = Calendar.getInstance();
    /**
     * The adapter holds this same list instance, so loadCoinList changes it in place and then
     * notifies. Row clicks index into it.
     */
    private List<CoinExceptionalEntity> mList = new ArrayList<>();
    /**
     * "1" selects the gift-list endpoints in loadCoinList and other values the score-list ones.
     * "2" makes setData show unsigned totals with the 打赏 labels, and loadData sends it as "sort".
     */
    private String mType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ward_record, null);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // getArguments returns null when no arguments were set, so this screen must be created
        // with a bundle holding "arg" and "type".
        Bundle mBundle = getArguments();
        mPosition = mBundle.getString("arg");
        mType = mBundle.getString("type");

        mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTv_desc = (TextView) view.findViewById(R.id.tv_desc);
        mTv_money = (TextView) view.findViewById(R.id.tv_money);

        mTv_coin_num = (TextView) view.findViewById(R.id.tv_coin_num);
        mTv_date = (TextView) view.findViewById(R.id.tv_date);
        mRv = (RecyclerView) view.findViewById(R.id.rv);

        mTv_date.setOnClickListener(this);
        mYear = c.get(Calendar.YEAR);
        // The date text is the year state that both loaders read when they build their requests.
        mTv_date.setText(String.valueOf(mYear));

        mAdapter = new WaywardRecordAdapter(getContext(), mList, mPosition);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                // The position matches mList because the adapter shares that list.
                String id = mList.get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("flag", mPosition);
                intent.putExtra("type", mType);
                intent.setClass(getContext(), WardRecordDetailActicity.class);
                startActivity(intent);
            }
        });
        // Both requests run at once and update different views, so their callbacks may arrive in
        // either order.
        loadData();
        loadCoinList();
        return view;
    }

    /**
     * Shows a full-width dialog at the bottom with three years, N, N-1 and N-2, where N is mYear.
     * Picking one shows it in mTv_date and reloads the summary and list for that year.
     */
    private void ShowDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown first so its window exists before the custom layout replaces that
        // window's content.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        final String[] strings = {String.valueOf(mYear), String.valueOf(mYear - 1), String.valueOf(mYear - 2)};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                mTv_date.setText(strings[position]);
                loadData();
                loadCoinList();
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
     * Posts to the send or receive score endpoint for the selected year and passes the "result"
     * field to setData.
     */
    private void loadData() {
        String year = mTv_date.getText().toString();
        String url = "";
        if ("0".equals(mPosition)) {
            url = "http://app.backend.example/apis/shop/gift/send-gift-score";
        } else {
            url = "http://app.backend.example/apis/shop/gift/receive-gift-score";
        }
        // The wait dialog cannot be cancelled by the user, so each callback dismisses it.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("years", year);
        params.put("sort", mType);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                // A detached fragment cannot resolve strings, so the callback stops here once the
                // fragment is no longer added.
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                showLog(response);
                try {
                    // On a non-success code nothing happens and the summary keeps its earlier
                    // text. Any parse failure shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        setData(result);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    private void setData(String result) {
        // Removing every bracket turns a one-element array into a single object. For example,
        // [{"totalScore":"12","times":"3"}] becomes {"totalScore":"12","times":"3"}, and with
        // mPosition "0" the count reads "-12".
        JSONObject object = JSONObject.parseObject(result.replace("[", "").replace("]", ""));
        String totalScore = object.getString("totalScore");
        if ("0".equals(mPosition)) {
            mTv_coin_num.setText("-" + totalScore);
        } else {
            mTv_coin_num.setText("+" + totalScore);
        }
        // For type "2" the signed text set above is overwritten by the plain total, so "12" stays
        // "12".
        if ("2".equals(mType)) {
            mTv_coin_num.setText("" + totalScore);
            if ("0".equals(mPosition)) {
                mTv_money.setText("送出打赏");
            } else {
                mTv_money.setText("收到打赏");
            }
        } else {
            // "times" is read only outside type "2". With times "3" on the receive side the label
            // reads 收到礼物3件.
            String times = object.getString("times");
            if ("0".equals(mPosition)) {
                mTv_money.setText("赠送礼物" + times + "件");
            } else {
                mTv_money.setText("收到礼物" + times + "件");
            }
        }
    }

    /**
     * Picks one of four list endpoints from mType and mPosition and fetches that year's entries
     * with a GET.
     */
    private void loadCoinList() {
        String url = "";
        if ("1".equals(mType)) {
            if ("0".equals(mPosition)) {
                url = "http://app.backend.example/apis/shop/gift/send-gift-list";
            } else {
                url = "http://app.backend.example/apis/shop/gift/receive-gift-list";
            }
        } else {
            if ("0".equals(mPosition)) {
                url = "http://app.backend.example/apis/shop/gift/send-score-list";
            } else {
                url = "http://app.backend.example/apis/shop/gift/receive-score-list";
            }
        }
        String year = mTv_date.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // This request sends the year under "year", while loadData sends it under "years".
        params.put("year", year);

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int i) {
                // This also dismisses the wait dialog shown by loadData, so whichever request
                // finishes first closes it.
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The list is cleared only on a success code. After a failed or
                        // non-success reply the old entries remain in mList while the empty view
                        // hides them.
                        mList.clear();
                        String result = JSONObject.parseObject(response).getString("result");
                        List<CoinExceptionalEntity> list = JSONObject.parseArray(result, CoinExceptionalEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // An empty result shows the empty view instead of the list.
                        if (list.size() == 0) {
                            mLl_empty.setVisibility(View.VISIBLE);
                            mRv.setVisibility(View.GONE);
                        } else {
                            mLl_empty.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success code also shows the empty view, but the adapter is not
                        // notified.
                        mLl_empty.setVisibility(View.VISIBLE);
                        mRv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // On a parse failure the visibility of both views is left as it was.
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the date text registers this listener, and tapping it opens the year picker.
        switch (view.getId()) {
            case R.id.tv_date:
                ShowDialog();
                break;
        }
    }
}
