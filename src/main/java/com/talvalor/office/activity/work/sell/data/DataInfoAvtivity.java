/*
 * Shows a sales data board. On start it loads a department list and a staff list for the scope
 * filter, and requests the board figures that fill the count labels, money totals and two progress
 * bars. One popup, anchored under the tab bar, serves both filters: the date tab fills the left
 * list with eight time ranges, and the type tab fills both lists for a two-level department or
 * staff choice. Picking an entry updates time, depart_id or to_user_id and requests the figures
 * again. isdatedown and istypedown track which tab is open, and taps on statistics rows open
 * report screens with the current filters as extras.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.HorizontalProgressBar;
import com.talvalor.office.view.RoundProgressBar;
import com.talvalor.office.view.Solve7PopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**数据看板*/
public class DataInfoAvtivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_date)
    ImageView ivDate;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.rpb)
    RoundProgressBar rpb;
    @Bind(R.id.tv_targe)
    TextView tvTarge;
    @Bind(R.id.tv_target)
    TextView tvTarget;
    @Bind(R.id.tv_complat)
    TextView tvComplat;
    @Bind(R.id.tv_complate)
    TextView tvComplate;
    @Bind(R.id.ll_sell_complate)
    LinearLayout llSellComplate;
    @Bind(R.id.iv_htzje)
    ImageView ivHtzje;
    @Bind(R.id.tv_htzje)
    TextView tvHtzje;
    @Bind(R.id.tv_htzje_count)
    TextView tvHtzjeCount;
    @Bind(R.id.rl_htzje)
    RelativeLayout rlHtzje;
    @Bind(R.id.iv_yjcj)
    ImageView ivYjcj;
    @Bind(R.id.tv_yjcj)
    TextView tvYjcj;
    @Bind(R.id.tv_yjcj_count)
    TextView tvYjcjCount;
    @Bind(R.id.rl_yjcj)
    RelativeLayout rlYjcj;
    @Bind(R.id.iv_htzds)
    ImageView ivHtzds;
    @Bind(R.id.tv_htzds)
    TextView tvHtzds;
    @Bind(R.id.tv_htzds_count)
    TextView tvHtzdsCount;
    @Bind(R.id.rl_htzds)
    RelativeLayout rlHtzds;
    @Bind(R.id.iv_ycj)
    ImageView ivYcj;
    @Bind(R.id.tv_ycj)
    TextView tvYcj;
    @Bind(R.id.tv_ycj_count)
    TextView tvYcjCount;
    @Bind(R.id.rl_ycj)
    RelativeLayout rlYcj;
    @Bind(R.id.iv_zgjs)
    ImageView ivZgjs;
    @Bind(R.id.tv_zgjs)
    TextView tvZgjs;
    @Bind(R.id.tv_zgjs_count)
    TextView tvZgjsCount;
    @Bind(R.id.rl_zgjs)
    RelativeLayout rlZgjs;
    @Bind(R.id.iv_xzxss)
    ImageView ivXzxss;
    @Bind(R.id.tv_xzxss)
    TextView tvXzxss;
    @Bind(R.id.tv_xzxss_count)
    TextView tvXzxssCount;
    @Bind(R.id.rl_xzxss)
    RelativeLayout rlXzxss;
    @Bind(R.id.iv_xzht)
    ImageView ivXzht;
    @Bind(R.id.tv_xzht)
    TextView tvXzht;
    @Bind(R.id.tv_xzht_count)
    TextView tvXzhtCount;
    @Bind(R.id.rl_xzht)
    RelativeLayout rlXzht;
    @Bind(R.id.iv_smbf)
    ImageView ivSmbf;
    @Bind(R.id.tv_smbf)
    TextView tvSmbf;
    @Bind(R.id.tv_smbf_count)
    TextView tvSmbfCount;
    @Bind(R.id.rl_smbf)
    RelativeLayout rlSmbf;
    @Bind(R.id.iv_xzkh)
    ImageView ivXzkh;
    @Bind(R.id.tv_xzkh)
    TextView tvXzkh;
    @Bind(R.id.tv_xzkh_count)
    TextView tvXzkhCount;
    @Bind(R.id.rl_xzkh)
    RelativeLayout rlXzkh;
    @Bind(R.id.iv_x)
    ImageView ivX;
    @Bind(R.id.tv_xx)
    TextView tvXx;
    @Bind(R.id.tv_x)
    TextView tvX;
    @Bind(R.id.tv_yzxs)
    TextView tvYzxs;
    @Bind(R.id.tv_yzxs_count)
    TextView tvYzxsCount;
    @Bind(R.id.rl_yzxs)
    RelativeLayout rlYzxs;
    @Bind(R.id.tv_xszs)
    TextView tvXszs;
    @Bind(R.id.tv_xszs_count)
    TextView tvXszsCount;
    @Bind(R.id.rl_xszs)
    RelativeLayout rlXszs;
    @Bind(R.id.ll_xszh)
    LinearLayout llXszh;
    @Bind(R.id.hpb)
    HorizontalProgressBar hpb;
    @Bind(R.id.ll_yxly)
    LinearLayout llYxly;
    @Bind(R.id.view_yxly)
    View viewYxly;
    @Bind(R.id.tv_yxly)
    TextView tvYxly;
    @Bind(R.id.ll_gtqt)
    LinearLayout llGtqt;
    @Bind(R.id.view_gtqt)
    View viewGtqt;
    @Bind(R.id.tv_gtqt)
    TextView tvGtqt;
    @Bind(R.id.ll_qdht)
    LinearLayout llQdht;
    @Bind(R.id.view_qdht)
    View viewQdht;
    @Bind(R.id.tv_qdht)
    TextView tvQdht;
    @Bind(R.id.ll_yd)
    LinearLayout llYd;
    @Bind(R.id.view_yd)
    View viewYd;
    @Bind(R.id.tv_yd)
    TextView tvYd;
    @Bind(R.id.ll_xszhl)
    LinearLayout llXszhl;

    /**
     * pop and pview are created once in initView and reused for both filters; datePop and scorpPop
     * swap the list adapters inside pview.
     */
    private Solve7PopupWindow pop;
    private View pview;
    /**
     * lv1 is the left list, holding either the time ranges or the department/staff switch. lv2 is
     * the right list, used only by the scope filter.
     */
    private ListView lv1,lv2;
    /**
     * "0" selects the date filter and "1" the scope filter; showPop uses it to decide which
     * content to load.
     */
    private String ty="0";
    /**
     * true means that tab's popup is closed, so the next tap on the tab opens it; false means the
     * next tap closes it.
     */
    private boolean isdatedown=true,istypedown=true;
    /**
     * The entry at position p is sent to the server as time p + 1, so these eight entries map to 1
     * through 8.
     */
    private String[] timeDatas = {"今年", "去年", "本月","上月", "本周","上周", "本季度","上季度"};
    /**
     * Row 0 makes lv2 show departments and row 1 shows staff; the choice is kept in isdpart.
     */
    private String[] scopeDatas = {"部门","员工"};
    private DataInfoPopAdapter dataInfoPopAdapter;//时间
    private DataInfoPopscropleftAdapter scropAdapter;//范围第一级列表
    private DataInfoPopdepartAdapter departAdapter;//范围第二级列表——部门
    private DataInfoPopstaffAdapter staffAdapter;//范围第二级列表——员工
    /**
     * Each of these three lists holds at most one position, the last entry chosen. An empty list
     * means nothing has been chosen yet, and the popup then falls back to a default row.
     */
    private List<Integer> mpos=new ArrayList<>();
    private List<Integer> mdepartpos=new ArrayList<>();
    private List<Integer> mstaffpos=new ArrayList<>();
    /**筛选条件列表*/
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas=new ArrayList<>();//部门列表
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas=new ArrayList<>();//员工列表
    private List<String> mdeparts=new ArrayList<>();//部门筛选显示列表
    private List<String> mstaffs=new ArrayList<>();//员工筛选显示列表
    /**
     * The default of 3 matches row 2, which datePop highlights while mpos is empty.
     */
    private int time=3;//时间筛选:1-4分别是:今年、去年、本月、上月
    /**
     * An empty string is what the 不限 row sets. After any scope choice, at most one of depart_id
     * and to_user_id is non-empty.
     */
    private String depart_id="";//部门筛选id
    private String to_user_id="";//员工筛选id
    private String depart_name="";//部门筛选显示名称
    private String to_user_name="";//员工筛选显示名称
    /**
     * Also decides which list scorpPop shows when it reopens. It changes when the left list is
     * tapped, even if no right-hand entry is chosen afterwards.
     */
    private boolean isdpart=true;//范围筛选列表：部门or员工

    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_datainfo);
        // Binding must follow setContentView so the ids can be found, and initView must follow the
        // bind because it writes to tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp= SharedPutils.getPreferences(context);
        tvTitle.setText("数据看板");

        // Inflated with no parent because the view becomes the popup's content, not part of the
        // activity layout. lv1 and lv2 are looked up once here for the filter methods to reuse.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1= (ListView) pview.findViewById(R.id.lv1);
        lv2= (ListView) pview.findViewById(R.id.lv2);

        // The three requests run at once and may finish in any order. Each scope list stays empty
        // until its own request answers, so a scope popup opened earlier shows no entries.
        getDepart();
        getDepartson();
        getData();
    }

    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("https://app.sales.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback()
        {@Override
        public void onError(Call call, Exception e, int id) {
        }
            @Override
            public void onResponse(String response, int id) {
                //先从最外层到里一层一层的判断key和用JSON提取value
                boolean success = "200".equals(CommonUtils.responseCode(response));
                // A failed request or a code other than 200 leaves mdepartdatas and mdeparts as
                // they were.
                if(success){
                    String result=com.alibaba.fastjson.JSONObject.parseObject(response).getString("result");
                    // The parsed array replaces mdepartdatas while names are appended to mdeparts.
                    // The two stay aligned because initView loads them only once.
                    mdepartdatas= JSON.parseArray(result,DataInfoPopDepartEntity.ResultBean.class);
                    for(int j=0;j<mdepartdatas.size();j++){
                        String name= mdepartdatas.get(j).getName();
                        mdeparts.add(name);
                    }
                    // Putting 不限 at the front shifts every name up by one, so mdeparts.get(i)
                    // names mdepartdatas.get(i - 1) for i of 1 or more. The lv2 click handler
                    // relies on this offset.
                    mdeparts.add(0,"不限");
                }
            }
        });
    }

    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("https://app.sales.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback()
        {@Override
        public void onError(Call call, Exception e, int id) {
        }
            @Override
            public void onResponse(String response, int id) {
                //先从最外层到里一层一层的判断key和用JSON提取value
                boolean success = "200".equals(CommonUtils.responseCode(response));
                if(success){
                    String result=com.alibaba.fastjson.JSONObject.parseObject(response).getString("result");
                    mstaffdatas= JSON.parseArray(result,DataInfoPopStaffEntity.ResultBean.class);
                    for(int j=0;j<mstaffdatas.size();j++){
                        String name= mstaffdatas.get(j).getName();
                        mstaffs.add(name);
                    }
                    // Same offset as the department list: staff row i maps to mstaffdatas.get(i -
                    // 1), and row 0 is 不限.
                    mstaffs.add(0,"不限");
                }
            }
        });
    }

    private void getData() {
        // The wait dialog is dismissed at the start of both callbacks, before any parsing, so an
        // unreadable body still closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        // time and both ids are read when the request is built, so callers must update the filter
        // fields before calling getData.
        params.put("time",time+"");
        params.put("depart_id",depart_id);
        params.put("to_user_id",to_user_id);
        OkHttpUtils.get().url("https://app.sales.example/apis/data-board/data-blank").params(params).build().execute(new StringCallback()
        {@Override
        public void onError(Call call, Exception e, int id) {
            dismissDialog();
            ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
          }
            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                //先从最外层到里一层一层的判断key和用JSON提取value
                // Only a NumberFormatException or an unreadable body is caught. Widgets already set
                // before the failing field keep their new text, and a server-error toast follows.
                try {
                    String code=com.alibaba.fastjson.JSONObject.parseObject(response).getString("code");
                    // Any other code leaves every figure from the previous load on screen, with no
                    // message.
                    if(code.equals("200")){
                        JSONObject result=com.alibaba.fastjson.JSONObject.parseObject(response).getJSONObject("result");
                        // Count fields are shown as the raw strings the server sends; only the
                        // money fields, the yd sum and the progress inputs are parsed.
                        tvHtzdsCount.setText(result.getString("H_count"));
                        tvZgjsCount.setText(result.getString("K_gencount"));
                        tvSmbfCount.setText(result.getString("K_shangcount"));
                        tvXzxssCount.setText(result.getString("X_xiancount"));
                        tvXzkhCount.setText(result.getString("K_xincount"));
                        tvXzhtCount.setText(result.getString("H_xincount"));
                        tvYzxsCount.setText(result.getString("X_zhuancount"));
                        tvXszsCount.setText(result.getString("X_xiansumcount"));
                        tvYxly.setText(result.getString("K_yixiangcount"));
                        tvGtqt.setText(result.getString("K_goutongcount"));
                        tvQdht.setText(result.getString("K_qiandingcount"));
                        String k_qiandingcount=result.getString("K_qiandingcount");
                        String k_yingdancount=result.getString("K_yingdancount");
                        // The yd label shows K_qiandingcount plus K_yingdancount rather than a
                        // field of its own; for example 3 and 4 show 7. A non-numeric value throws
                        // into the catch, and labels set above keep their new text.
                        int sum=Integer.parseInt(k_qiandingcount)+Integer.parseInt(k_yingdancount);
                        tvYd.setText(sum+"");
                        // A literal "0" is shown without a unit. Any other value is divided by
                        // 10000, rounded half up to two decimals and given the 万 suffix: "123456"
                        // becomes 12.3456 and shows 12.35万, while "50000" shows 5.00万. The four
                        // money fields below use the same rule.
                        if(result.getString("totalMoney").equals("0")){
                            tvTarget.setText("0");
                        }else{
                            float ftarget=Float.parseFloat(result.getString("totalMoney"))/10000;
                            BigDecimal bigDecimal=new BigDecimal(ftarget );
                            BigDecimal bigDecimal1=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                            tvTarget.setText(bigDecimal1+"万");
                        }

                        if(result.getString("totalPrice").equals("0")){
                            tvComplate.setText("0");
                        }else{
                            float fcomplate=Float.parseFloat(result.getString("totalPrice"))/10000;
                            BigDecimal cp=new BigDecimal(fcomplate );
                            BigDecimal fcp=cp.setScale(2, BigDecimal.ROUND_HALF_UP);
                            tvComplate.setText(fcp+"万");
                        }

                        if(result.getString("H_totalPrice").equals("0")){
                            tvHtzjeCount.setText("0");
                        }else {
                            float ftotoal=Float.parseFloat(result.getString("H_totalPrice"))/10000;
                            BigDecimal tt=new BigDecimal(ftotoal );
                            BigDecimal ftt=tt.setScale(2, BigDecimal.ROUND_HALF_UP);
                            tvHtzjeCount.setText(ftt+"万");
                        }

                        if(result.getString("H_yuprice").equals("0")){
                            tvYjcjCount.setText("0");
                        }else{
                            float fyuprice=Float.parseFloat(result.getString("H_yuprice"))/10000;
                            BigDecimal yp=new BigDecimal(fyuprice );
                            BigDecimal fyp=yp.setScale(2, BigDecimal.ROUND_HALF_UP);
                            tvYjcjCount.setText(fyp+"万");
                        }

                        if(result.getString("H_yiprice").equals("0")){
                            tvYcjCount.setText("0");
                        }else{
                            float fyiprice=Float.parseFloat(result.getString("H_yiprice"))/10000;
                            BigDecimal fy=new BigDecimal(fyiprice );
                            BigDecimal ffy=fy.setScale(2, BigDecimal.ROUND_HALF_UP);
                            tvYcjCount.setText(ffy+"万");
                        }

                        // Both sides are parsed again here for the ring's percentage, independent
                        // of the "0" checks above.
                        float target=Float.parseFloat(result.getString("totalMoney"));
                        float Complate=Float.parseFloat(result.getString("totalPrice"));
                        // The ring shows completion over target as a floored percentage, capped at
                        // 100 once a nonzero target is reached. For example, 12345 of 50000 gives
                        // 24.69, which is floored to 24.
                        if(Complate>=target&&target!=0){
                            rpb.setProgress(100);
                        }else{
                            int v= (int) Math.floor((Complate/target)*100);
                            rpb.setProgress(v);
                        }
                        float ycount=Float.parseFloat(result.getString("X_zhuancount"));
                        float totalcount=Float.parseFloat(result.getString("X_xiansumcount"));
                        // hpb applies the same rule to X_zhuancount over X_xiansumcount; for
                        // example, 7 of 20 gives 35.
                        if(ycount>=totalcount&&totalcount!=0){
                            hpb.setProgress(100);
                        }else{
                            int v= (int) Math.floor((ycount/totalcount)*100);
                            hpb.setProgress(v);
                        }
                    }
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                    // This uses the server-error string, while onError shows the network-error
                    // string.
                    ToastUtil.showToast(context,context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Called only when the popup is not on screen. When it is, the onClick cases call datePop or
     * scorpPop directly to swap the content in place.
     */
    private void showPop(String typ) {
        View view=pview.findViewById(R.id.dview);
        // Not focusable and not outside-touchable, so taps outside pview do not dismiss it. It
        // closes through the dview tap, a list choice, the back row or the back key.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored under llTab at the MATCH_PARENT size set in initView, so the tab
        // row above stays reachable.
        pop.showAsDropDown(llTab);
        // A ty other than "0" or "1" shows the popup with whatever adapters it last held.
        if(typ.equals("0")){
            datePop();
        }else if(typ.equals("1")){
            scorpPop();
        }
        // Tapping dview closes the popup and marks both tabs closed, so the next tap on either tab
        // opens it again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown=true;
                istypedown=true;
            }
        });
    }
    /**    时间筛选*/
    private void datePop() {
        // The date filter uses only lv1, so lv2 is hidden here; scorpPop makes it visible again.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        // A fresh adapter is made on every open, so the highlighted row comes only from mpos and
        // not from earlier adapter state.
        dataInfoPopAdapter=new DataInfoPopAdapter(context,timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no choice yet, row 2 is highlighted, matching the default time of 3.
        if(mpos.size()==0){
            dataInfoPopAdapter.setSelectedPosition(2);
        }else{
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // For example, tapping the first row sends time 1 and the last row sends 8.
                time=position+1;
                pop.dismiss();
                clearstate();
                tvTarge.setText(timeDatas[position]+"目标");
                isdatedown=true;
                // Runs last, after time is updated, so the request carries the new range.
                getData();
            }
        });
    }
    /**完成情况、新增情况  范围筛选——需要两级联动*/
    private void scorpPop() {
        // Both lists are refilled from mdeparts or mstaffs on every open, so entries that load
        // after the first open appear the next time.
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter=new DataInfoPopscropleftAdapter(context,scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // isdpart picks which second-level list to restore, and setSelection scrolls the stored
        // position into view.
        if(isdpart){
            scropAdapter.changeSelected(0);
            departAdapter=new DataInfoPopdepartAdapter(context,mdeparts);
            lv2.setAdapter(departAdapter);
            if(mdepartpos.size()==0){
                departAdapter.setSelectedPosition(0);
            }else{
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        }else{
            scropAdapter.changeSelected(1);
            staffAdapter=new DataInfoPopstaffAdapter(context,mstaffs);
            lv2.setAdapter(staffAdapter);
            if(mstaffpos.size()==0){
                staffAdapter.setSelectedPosition(0);
            }else{
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        }

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Department and staff filters exclude each other. A department choice clears the
               // stored staff position and the to_user fields, and a staff choice clears the
               // department ones.
               if(isdpart){
                   if(position==0){
                       tvType.setText("不限");
                       depart_id="";
                       depart_name="";
                   }else{
                       tvType.setText(mdeparts.get(position));
                       // For example, position 3 is the third name from the server,
                       // mdepartdatas.get(2).
                       depart_id=mdepartdatas.get(position-1).getDepart_id();
                       depart_name=mdepartdatas.get(position-1).getName();
                   }
                   mdepartpos.clear();
                   mdepartpos.add(position);
                   if(mstaffpos!=null){
                       mstaffpos.clear();
                   }
                   to_user_id="";
                   to_user_name="";
               }else{
                   if(position==0){
                       tvType.setText("不限");
                       to_user_id="";
                       to_user_name="";
                   }else{
                       tvType.setText(mstaffs.get(position));
                       // Same position-minus-one mapping into mstaffdatas as the department
                       // branch.
                       to_user_id=mstaffdatas.get(position-1).getUser_id();
                       to_user_name=mstaffdatas.get(position-1).getName();
                   }
                   mstaffpos.clear();
                   mstaffpos.add(position);
                   if(mdepartpos!=null){
                       mdepartpos.clear();
                   }
                   depart_id="";
                   depart_name="";
               }
                // clearstate resets the look of both tabs and clearpopstate closes the popup and
                // both flags; the board is then reloaded with the new ids.
                clearstate();
                clearpopstate();
                getData();
            }
        });

        // Tapping the left column only switches which list lv2 shows and records it in isdpart. No
        // filter changes and no request is made until a row in lv2 is tapped.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
                if(position==0){
                    departAdapter=new DataInfoPopdepartAdapter(context,mdeparts);
                    lv2.setAdapter(departAdapter);
                    if(mdepartpos.size()==0){
                        departAdapter.setSelectedPosition(0);
                    }else{
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                   isdpart=true;
                }else if(position==1){
                    staffAdapter=new DataInfoPopstaffAdapter(context,mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if(mstaffpos.size()==0){
                        staffAdapter.setSelectedPosition(0);
                    }else{
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                   isdpart=false;
                }
            }
        });

        // Keeps the left highlight in step whenever the list reports a selected item, not only on
        // taps.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Resets only the visuals and leaves isdatedown and istypedown alone, so callers set those
     * flags themselves.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
    /**
     * Counterpart of clearstate: closes the popup and marks both tabs closed without changing how
     * they look.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown=true;
        istypedown=true;
    }

    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type,R.id.ll_sell_complate,R.id.rl_htzje,R.id.rl_yjcj,R.id.rl_htzds,
            R.id.rl_ycj,R.id.rl_zgjs,R.id.rl_xzxss,R.id.rl_xzht,R.id.rl_smbf,R.id.rl_xzkh,R.id.ll_xszhl})
    public void onClick(View view) {
        // The intent and its filter extras are built on every click, but only the report cases use
        // it. time goes as an int and the ids and names as strings, which are empty when
        // unfiltered.
        Intent i = new Intent();
        i.putExtra("depart_id",depart_id);
        i.putExtra("to_user_id",to_user_id);
        i.putExtra("depart_name",depart_name);
        i.putExtra("to_user_name",to_user_name);
        i.putExtra("time",time);
        switch (view.getId()) {
            case R.id.rl_back:
                // The back row first closes an open popup, and only a tap with no popup leaves the
                // screen; onBackPressed follows the same rule.
                if(pop.isShowing()){
                    clearpopstate();
                    clearstate();
                }else{
                    finish();
                }
                break;
            case R.id.rl_date:
                ty="0";
                // Both tabs are restyled and the other tab is marked closed first, so only the
                // tapped tab ends up with the up arrow and theme colour.
                clearstate();
                istypedown=true;
                if (isdatedown) {
                    // If the scope popup is open, its content is swapped for the date list without
                    // reshowing. A second tap on this row then takes the else branch and closes
                    // it.
                    if(pop.isShowing()){
                        datePop();
                    }else{
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                ty="1";
                clearstate();
                isdatedown=true;
                // Mirror of the date case with the two flags swapped.
                if (istypedown) {
                    if(pop.isShowing()){
                        scorpPop();
                    }else{
                        showPop(ty);
                    }
                    istypedown = false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
            //销售完成情况
            case R.id.ll_sell_complate:
                // Each report case forwards the current filters through the shared intent.
                // rl_htzje and rl_htzds open the same screen, and so do rl_yjcj and rl_ycj.
                i.setClass(this,SalesStatementActivity.class);//销售统计报表
                startActivity(i);
                break;
            //签订合同总金额
            case R.id.rl_htzje:
                i.setClass(this,ContractReportActivity.class);//合同分析报表
                startActivity(i);
                break;
            case R.id.rl_yjcj:
                i.setClass(this,PlanStatisticActivity.class);//跟进计划统计
                startActivity(i);
                break;

            case R.id.rl_htzds:
                i.setClass(this,ContractReportActivity.class);//合同分析报表
                startActivity(i);
                break;
            case R.id.rl_ycj:
                i.setClass(this, PlanStatisticActivity.class);//跟进计划统计
                startActivity(i);
                break;

            //总跟进次数
            case R.id.rl_zgjs:
                i.setClass(this,TotalTrailActivity.class);//总跟进次数统计
                startActivity(i);
                break;


            //销售线索
            case R.id.rl_xzxss:
                i.setClass(this,NewCluesActivity.class);//新增线索统计
                startActivity(i);
                break;
            case R.id.rl_xzht:
                i.setClass(this,NewContractActivity.class);//新增合同统计
                startActivity(i);
                break;
            case R.id.rl_smbf:
                i.setClass(this,HomeVisitsActivity.class);//上门拜访统计
                startActivity(i);
                break;
            case R.id.rl_xzkh:
                i.setClass(this,NewCustomerActivity.class);//新增客户统计
                startActivity(i);
                break;

            //销售线索转化率
            case R.id.ll_xszhl:
                i.setClass(this,CluesIntoActivity.class);//线索转入统计
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open popup and restores both tabs instead of leaving the screen.
        if(pop.isShowing()){
            clearpopstate();
            clearstate();
        }else{
            super.onBackPressed();
        }
    }
}
