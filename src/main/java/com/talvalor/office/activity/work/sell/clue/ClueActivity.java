/*
 * Shows a paged list of sales clues with pull-to-refresh, load-more, and a drop-down popup that
 * sorts or filters the list. Every data change ends in loadData(page), which sends the current
 * user, company, sort and manager values to the server. Page 1 replaces mdatas; later pages append
 * to it, and mpage holds the next page to request. The sort and filter tabs share one popup and
 * one pair of lists. The flags isdatedown and istypedown record whether pressing each tab will
 * open the popup or close it, and clearstate resets both tabs' arrows and text colours. EventBus
 * messages "clue" and "editsucceed" reload page 1.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClueAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClueActivity extends BaseActivity {
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rl_filter)
    RelativeLayout rlFilter;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.rl_sort)
    RelativeLayout rlSort;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.iv_serch)
    ImageView ivSerch;
    /**
     * Inflated popup layout, created once in initView and reused for both the sort and the filter
     * menus.
     */
    private View pview;
    /**
     * Only lv1 is used to show menu items; both menus hide lv2.
     */
    private ListView lv1;
    private ListView lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private Solve7PopupWindow pop;
    /**
     * Next page to request; loadData sets it to the loaded page plus one after each successful
     * response.
     */
    private int mpage = 1;
    /**
     * Backing list shared with ClueAdapter, which is given the same instance in initView. It must
     * be changed in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<ClueEntity.ResultBean> mdatas = new ArrayList<>();
    private ClueAdapter adapter;
    /**
     * Empty until a sort item is chosen, then the chosen menu index plus one, so "1".."3".
     */
    private String sort = "";
    private String manager = "1";//负责人:1-全部（默认）;2-我负责的;3-我管理的
    /**
     * Holds at most one entry, the last chosen index in sortDatas; mfpos does the same for
     * mangerDatas.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mfpos = new ArrayList<>();
    private String[] sortDatas = {"按姓名顺序", "按跟进时间", "按下次跟进时间"};
    private String[] mangerDatas = {"全部", "我负责的", "我管理的"};
    /**
     * Which menu the popup last showed: "0" for sort, "1" for filter.
     */
    private String ty = "0";
    /**
     * True when the next press on the sort tab opens the popup; istypedown plays the same role for
     * the filter tab.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clue);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Registers for EventBus, creates the reusable popup and its lists, attaches the adapter to
     * mdatas, and ends with initPtr, which starts the first load.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        pview = LayoutInflater.from(this).inflate(R.layout.pop_clue_sort, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the popup spans the available width and
        // height below the anchor.
        pop = new Solve7PopupWindow(pview, -1, -1);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        adapter = new ClueAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ClueDetailsActivity.class);
                // The row position indexes mdatas directly. This relies on the adapter showing
                // mdatas in order with no header rows.
                intent.putExtra("clueID", mdatas.get(position).getId());
                startActivity(intent);
            }
        });
        initPtr();
    }

    /**
     * Shows the popup under the tab bar and fills lv1 with the sort menu for "0" or the filter
     * menu for "1". A tap on the view with id dview closes the popup and resets both tabs to their
     * closed state.
     */
    private void showPop(String typ) {
        View view = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        // The popup is given a background drawable before it is shown.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (typ.equals("0")) {
            sortPop();
        } else if (typ.equals("1")) {
            filterPop();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }

    /**
     * Fills lv1 with the manager choices and highlights the last choice, or index 0 when none has
     * been made, which matches the default manager "1". Choosing an item updates the tab text and
     * manager, closes the popup and reloads from page 1.
     */
    private void filterPop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);//item背景色
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, mangerDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mfpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(0);
        } else {
            Integer integer = mfpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mfpos.clear();
                mfpos.add(position);
                tvFilter.setText(mangerDatas[position]);
                // Menu index maps to the request code by adding one; for example, the second item
                // (position 1) gives manager "2".
                manager = position + 1 + "";
                pop.dismiss();
                clearstate();
                istypedown = true;
                loadData(1);
            }
        });
    }

    /**
     * Same flow as filterPop for the sort menu. With no earlier choice, no item is highlighted,
     * which matches sort being empty until the first pick.
     */
    private void sortPop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);//item背景色
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, sortDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mpos.size() != 0) {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvSort.setText(sortDatas[position]);
                // Position 2 gives sort "3". The string is sent as-is in the next request.
                sort = position + 1 + "";
                pop.dismiss();
                clearstate();
                isdatedown = true;
                loadData(1);
            }
        });
    }

    /**
     * Puts both tab arrows and label colours back to their closed look. It does not touch the
     * open/close flags, so callers reset those themselves.
     */
    private void clearstate() {
        ivSort.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvSort.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivFilter.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvFilter.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs as ready to open again, leaving their look to
     * clearstate.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * Pull-down calls loadData(1); reaching the list end calls loadData(mpage). autoRefresh at the
     * end triggers the same refresh path, which makes the first request.
     */
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list content is at its top and can be pulled down
                // further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        ptr.autoRefresh();
    }

    @Subscribe
    public void getclue(String flag) {
        // Other screens post these flags after creating or editing a clue; either one reloads from
        // page 1. Any other string is ignored.
        if (flag.equals("clue") || flag.equals("editsucceed")) {
            loadData(1);
        }
    }

    /**
     * Page 1 finishes the pull-to-refresh and replaces the list; other pages finish load-more and
     * append. On a network error or a non-"200" code, mdatas and mpage stay unchanged, so the same
     * page is requested again next time.
     */
    public void loadData(final int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("sort", sort);
        params.put("manager", manager);
        params.put("page", page + "");
        showLog("" + params);
        OkHttpUtils.get().url("http://app.example/apis/crm/leads/get-leads-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, "请检查网络", 0);
                        dismissDialog();
                        lv.showFailUI();
                        // The page number decides which indicator is still spinning: page 1 came
                        // from refresh, other pages came from load-more.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        // The body is parsed as JSON once for code and again for result. A
                        // non-"200" code shows a failure toast and only stops the active
                        // indicator.
                        String code = JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(s).getString("result");
                            List<ClueEntity.ResultBean> data = JSON.parseArray(result, ClueEntity.ResultBean.class);
                            if (page == 1) {
                                mdatas.clear();
                                ptr.refreshComplete();
                                // An empty first page swaps the refresh layout out for the
                                // empty-state view, and any non-empty first page swaps it back.
                                if (data.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    ptr.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    ptr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                lv.onLoadMoreComplete();
                            }
                            // mpage follows the page that actually loaded, not a running counter.
                            // After a refresh, for example, it returns to 2 whatever page was
                            // reached before.
                            mpage = page + 1;
                            mdatas.addAll(data);
                            // A batch shorter than 6 turns load-more off. For example, page 1 with
                            // 6 items gives mpage 2 and more loading; page 2 with 3 items gives
                            // mpage 3 and load-more off.
                            if (data.size() < 6) {
                                lv.setHasLoadMore(false);
                            } else {
                                lv.setHasLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(context, "加载失败", 0);
                            if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                lv.onLoadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Handles the five clicks wired by the binder. The view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.iv_serch, R.id.iv_add, R.id.rl_sort, R.id.rl_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back first closes an open popup and stays on the screen; only with no popup
                // showing does it finish the activity.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.iv_serch:
                startActivity(new Intent(context, SerchActivity.class));
                break;
            case R.id.iv_add:
                startActivity(new Intent(context, CreatClueActivity.class));
                break;
            // Resets the filter tab and then toggles the sort tab. If the filter menu is already
            // showing, the open popup is reused and refilled with sortPop instead of being shown
            // again. A second press closes it.
            case R.id.rl_sort:
                ty = "0";
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    if (pop.isShowing()) {
                        sortPop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivSort.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvSort.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            // Mirrors the sort branch: resets the sort tab's flag and look, then opens or refills
            // the popup with the filter menu, or closes it on a second press.
            case R.id.rl_filter:
                ty = "1";
                clearstate();
                isdatedown = true;
                if (istypedown) {
                    if (pop.isShowing()) {
                        filterPop();
                    } else {
                        showPop(ty);
                    }
                    istypedown = false;
                    ivFilter.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvFilter.setTextColor(getResources().getColor(R.color.tv_theme_color));

                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * Same rule as the back button: an open popup is closed first, and only a further back press
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so getclue stops receiving events once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
