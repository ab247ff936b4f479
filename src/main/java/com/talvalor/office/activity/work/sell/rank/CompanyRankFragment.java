/*
 * Shows a company-wide monthly sales ranking. It fetches name and amount entries for the chosen
 * year and month and lists them, each with a bar whose length is proportional to its amount. The
 * Calendar curData holds the selected month, and the string date mirrors it. The previous, next
 * and picker controls update both and then call loadData, which reads date to build the request. A
 * successful reply replaces mdata, records the first entry's amount as bigNum and installs a new
 * RankingAdapter, which scales its rows against bigNum and bigWidth.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.RankingEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CompanyRankFragment extends BaseFragment {

    @Bind(R.id.tv_prev)
    TextView tvPrev;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Supplies the user and company ids for every request; it is assigned in initView before the
     * first loadData.
     */
    private SharedPutils sp;
    private View view;
    /**
     * Each successful reply replaces this list outright, and the new adapter receives that same
     * list reference.
     */
    private List<RankingEntity.ResultBean> mdata = new ArrayList<>();
    private String date = "";
    private Calendar curData = Calendar.getInstance();
    /**
     * bigNum is the first entry's amount from the latest non-empty reply. bigWidth is the pixel
     * length of a full bar: the screen width less 143 dp, fixed in initView. Example: on a 1080 px
     * screen where 143 dp converts to 429 px, bigWidth is 651.
     */
    int bigNum, bigWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        // date has to be set before loadData, because loadData splits it into year and month.
        date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
        tvDate.setText(date);
        bigWidth = DeviceUtil.getdeviceWidth(context) - MathUtil.dip2px(getActivity(), 143.0F);
        loadData();
    }

    public void loadData() {
        // Both onError and onResponse dismiss this dialog, so it closes however the request ends.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The two ranking fragments call the same endpoint with the same parameters; this value, 2
        // here and 1 in DepartmentRankFragment, is the only difference.
        params.put("range", "2");
        // Splitting the yyyy-MM text on the hyphen puts the four-digit year at index 0 and the
        // two-digit month, with its leading zero kept, at index 1.
        params.put("year", date.split("-")[0]);
        params.put("month", date.split("-")[1]);

        GetBuilder paramUrl = OkHttpUtils.get().url("http://app.rankservice.example/apis/crm/statistics/amount-rank");
        paramUrl.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", 0);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so a malformed reply still clears it.
                dismissDialog();
                // Any exception raised while handling the reply ends in the catch and the
                // server-error toast. This covers malformed or empty JSON, a null result list, and
                // a first amount that parseInt rejects.
                try {
                    RankingEntity result = new Gson().fromJson(response, RankingEntity.class);
                    // Only code 200 touches the list. Any other code shows the server's message
                    // and leaves the previous month's rows and visibility on screen.
                    if (result.getCode() == 200) {
                        mdata = result.getResult();
                        if (mdata.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // bigNum must be assigned before setAdapter, because every getView
                            // call divides by it.
                            bigNum = Integer.parseInt(mdata.get(0).getAmount());
                            lv.setAdapter(new RankingAdapter(context, mdata));
                        }
                    } else {
                        ToastUtil.showToast(context, result.getMessage(), 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                }

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the hierarchy is destroyed; the next onCreateView
        // binds them again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_prev, R.id.ll_date, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_prev:
                // Calendar.add carries into the year, so stepping back from January gives December
                // of the previous year. The date text and the request then follow that new month.
                curData.add(Calendar.MONTH, -1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadData();
                break;
            case R.id.ll_date:
                // State changes only inside the picker's callback, after the user chooses a year
                // and month.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date data) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        tvDate.setText(sdf.format(data));
                        // curData moves to the picked month so later previous and next steps start
                        // from it, and date is set before loadData reads it.
                        curData.setTime(data);
                        date = sdf.format(data);
                        loadData();

                    }
                });
                break;
            case R.id.tv_next:
                // Same as the previous case but one month forward, so December rolls into January
                // of the next year.
                curData.add(Calendar.MONTH, 1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadData();
                break;

            default:

                break;

        }

    }

    /**
     * Renders each ranking entry as a row showing the name, the amount behind a currency sign, a
     * badge for the first three positions and a proportional bar.
     */
    class RankingAdapter extends SimpleBaseAdapter<RankingEntity.ResultBean> {

        public RankingAdapter(Context context, List<RankingEntity.ResultBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // A row is inflated only when no recycled view is passed in; the holder stored as its
            // tag spares repeated findViewById calls.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.fragment_rank_item, parent, false);
                holder = new viewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
                holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.item_v = (View) convertView.findViewById(R.id.item_v);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.tv_name.setText(datas.get(position).getName());
            holder.tv_sale.setText("￥" + datas.get(position).getAmount());
            // Visibility is reset on every bind, because a recycled row may arrive with its badge
            // hidden from a position past the third.
            holder.iv_state.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.iv_state.setImageResource(R.drawable.number1);
            } else if (1 == position) {
                holder.iv_state.setImageResource(R.drawable.number2);
            } else if (2 == position) {
                holder.iv_state.setImageResource(R.drawable.number3);
            } else {
                holder.iv_state.setVisibility(View.GONE);
            }
            // bar width is scaled relative to the top entry's amount
            ViewGroup.LayoutParams para = holder.item_v
                    .getLayoutParams();
            // Example: with bigWidth 651, bigNum 5000 and an amount of 2000, the width is 651 ×
            // 2000 / 5000 = 260.4, truncated to 260 px, and an entry equal to bigNum gets the full
            // 651. The double cast keeps the multiplication from overflowing int.
            para.width = (int) ((double) bigWidth * Integer.parseInt(datas.get(position).getAmount()) / bigNum);
            holder.item_v.setLayoutParams(para);
            return convertView;
        }

        /**
         * Holds the row's child views so a recycled row can be refilled without looking them up
         * again.
         */
        class viewHolder {
            TextView tv_name, tv_sale;
            ImageView iv_state;
            View item_v;
        }

    }
}
