package com.talvalor.office.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.HelpDocumentActivity;
import com.talvalor.office.activity.my.RecommendFriendActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.sign.SignActivity;
import com.talvalor.office.activity.sign.SignOutActivity;
import com.talvalor.office.activity.sign.SignRecordActivity;
import com.talvalor.office.activity.work.MangerApplyActivity;
import com.talvalor.office.activity.work.approve.ApproveActivity;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.office.car_manager.CarManagerActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.office.document.DocumentActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomActivity;
import com.talvalor.office.activity.work.office.note.AudioNoteActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleActivity;
import com.talvalor.office.activity.work.office.task.TaskActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportAdminActivity;
import com.talvalor.office.activity.work.sell.client.ClientActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.sell.contract.ContractActivity;
import com.talvalor.office.activity.work.sell.data.DataInfoAvtivity;
import com.talvalor.office.activity.work.sell.follow.FollowRecordActivity;
import com.talvalor.office.activity.work.sell.product.ProductActivity;
import com.talvalor.office.activity.work.sell.rank.RankingListActivity;
import com.talvalor.office.activity.work.sell.sale.SaleTargetActivity;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApplyEntity;
import com.talvalor.office.entity.ApplygvEntity;
import com.talvalor.office.entity.BannerEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.DisplayUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.VibratorUtil;
import com.talvalor.office.view.GlideImageLoader;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyFragment extends BaseFragment {

    @Bind(R.id.rl_tab)
    RelativeLayout rlTab;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    private Banner banner;

    private List<String> images = new ArrayList<>();
    @Bind(R.id.ll_xtbg)
    LinearLayout llXtbg;
    @Bind(R.id.ll_xsgl)
    LinearLayout llXsgl;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.ll_sys)
    LinearLayout llSys;
    @Bind(R.id.ll_manger_apply)
    LinearLayout llMangerApply;

    private mGridView gv1;
    private mGridView gv2;
    private String[] mTitle;

    private View view;
    private List<ApplygvEntity> mdatas1 = new ArrayList<>();
    private List<ApplygvEntity> mdatas2 = new ArrayList<>();
    @Bind(R.id.tv_complate)
    TextView tvComplate;
    @Bind(R.id.rl_edit_tab)
    RelativeLayout rlEditTab;
    private ApplyAdapter adapter1;
    private ApplyAdapter adapter2;
    private boolean isEdit = false;

    private SharedPutils sp;
    private String is_leader = "";
    private int verification;
    @Bind(R.id.ll_dbsc)
    LinearLayout llDbsc;
    @Bind(R.id.ll_rxds)
    LinearLayout llRxds;
    @Bind(R.id.ll_lswl)
    LinearLayout llLswl;
    @Bind(R.id.ll_kscz)
    LinearLayout llKscz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        banner = (Banner) view.findViewById(R.id.banner);
        gv1 = (mGridView) view.findViewById(R.id.gv1);
        gv2 = (mGridView) view.findViewById(R.id.gv2);
        EventBus.getDefault().register(this);
        loadBanner();
        loadWork();
        if (StringUtils.notBlank(sp.getWorkMoudular())) {
            mTitle = sp.getWorkMoudular().split(",");
            initData();
            loadMsgCount();
        } else {
            loadModel();
        }
    }

    private void loadMsgCount() {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/common/count")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            JSONObject result = JSONObject.parseObject(response).getJSONObject
                                    ("result");
                            if (code.equals("200")) {
                                for (int j = 0; j < mdatas1.size(); j++) {
                                    if ("日程".equals(mdatas1.get(j).title)) {
                                        mdatas1.get(j).flag = Integer.parseInt(result.getString
                                                ("n8"));
                                    }
                                    if ("任务".equals(mdatas1.get(j).title)) {
                                        mdatas1.get(j).flag = Integer.parseInt(result.getString
                                                ("n1"));
                                    }
                                    if ("审批".equals(mdatas1.get(j).title)) {
                                        mdatas1.get(j).flag = Integer.parseInt(result.getString
                                                ("n2"));
                                    }
                                    if ("工作汇报".equals(mdatas1.get(j).title)) {
                                        mdatas1.get(j).flag = Integer.parseInt(result.getString
                                                ("n3"));
                                    }
                                    if ("公司通告".equals(mdatas1.get(j).title)) {
                                        mdatas1.get(j).flag = Integer.parseInt(result.getString
                                                ("n4"));
                                    }
                                }
                                adapter1.update(mdatas1);
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string
                                    .server_error), 0);
                        }
                    }
                });
    }

    @Subscribe
    public void getmsgCount(String falg) {
        if (falg.equals("jpush_msg") || falg.equals("approve_finish") || falg.equals
                ("work_clear") || falg.equals("schedule") || falg.equals("contract")) {
            loadMsgCount();
        }
    }

    @Subscribe
    public void getModel(String falg) {
        if (falg.equals("model")) {
            mTitle = sp.getWorkMoudular().split(",");
            initData();
            loadMsgCount();
        }
    }

    private void loadBanner() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("type", "5");
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/common/lun-bo")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                        BannerEntity bannerEntity = new Gson().fromJson(response, BannerEntity
                                .class);
                        if (bannerEntity.getCode() == 200) {
                            final List<BannerEntity.ResultBean.ImgsBean> imgs = bannerEntity
                                    .getResult().getImgs();
                            images.clear();
                            for (int i = 0; i < imgs.size(); i++) {
                                images.add("http://app.office.example/" + imgs.get(i).getUrl());
                            }
                            //设置Banner
                            banner.setImageLoader(new GlideImageLoader());
                            banner.setImages(images);
                            banner.setBannerAnimation(Transformer.Default);
                            banner.isAutoPlay(true);
                            banner.setDelayTime(5000);
                            banner.setIndicatorGravity(6);
                            banner.start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    if ("1".equals(imgs.get(position).getIs_html())) {
                                        String redirect = imgs.get(position).getRedirect();
                                        String title = imgs.get(position).getTitle();
                                        if (null != redirect && null != title) {
                                            Intent intent = new Intent(context,
                                                    HelpDocumentActivity.class);
                                            intent.putExtra("redirect", redirect);
                                            intent.putExtra("title", title);
                                            intent.putExtra("type", "1");
                                            startActivity(intent);
                                        }
                                    } else {
                                        if ("1".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context, ScanActivity.class));
                                        } else if ("2".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context,
                                                    RecommendFriendActivity.class));
                                        } else if ("3".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context,
                                                    SendGiftActivity.class));
                                        }
                                    }

                                }
                            });

                        } else {
                            ToastUtil.showToast(context, bannerEntity.getMessage(), 0);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string
                                    .server_error), 0);
                        }

                    }
                });
    }

    private void loadWork() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/main-info/work-info")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                        ApplyEntity applyEntity = new Gson().fromJson(response, ApplyEntity.class);
                        if (applyEntity.getCode() == 200) {
                            is_leader = applyEntity.getResult().getIs_leader();
                            sp.setIs_leader(is_leader);

                            String is_have_node = "" + applyEntity.getResult().getIs_have_node();
                            sp.setisFlowUser(is_have_node);

                            int is_pubnotice = applyEntity.getResult().getIs_pubnotice();
                            sp.setis_pubnoticer(is_pubnotice + "");

                            int is_kaoqin = applyEntity.getResult().getIs_kaoqin();
                            sp.setis_kaoqin(is_kaoqin + "");

                            String job = applyEntity.getResult().getJob();
                            sp.setjob(job);

                            String is_open_email = applyEntity.getResult().getIs_open_email();
                            sp.setis_open_email(is_open_email);

                            verification = applyEntity.getResult().getVerification();
                            if (sp.getIs_admin().equals("1")) {
                                if (verification == 0) {
                                    dialog();
                                } else if (2 == verification) {
                                    dialog();
                                } else if (4 == verification) {
                                    dialog();
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, applyEntity.getMessage(), 0);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string
                                    .server_error), 0);
                        }

                    }
                });
    }

    private void dialog() {
        String title = "";
        if (verification == 0) {
            title = "企业未认证,快去认证吧";
        } else if (2 == verification) {
            title = "认证资料更新";
        } else if (4 == verification) {
            title = "您认证的资料没有审核通过\n需要您修改后重新提交,有问题请致电\n4000-000-000";
        }
        showAlertDialog("", title, new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object tag) {
                dialog.dismiss();
                if (which == 1) {
                    Intent intent = new Intent(context, EnterpriseAttestationActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }


    private void loadModel() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/user/get-extra")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                String extra_info = JSONObject.parseObject(response).getString
                                        ("result");
                                sp.setWorkMoudular(extra_info);
                                mTitle = extra_info.split(",");
                                initData();
                                // the counts go on the grid, so they are asked for once it is there
                                loadMsgCount();
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string
                                    .server_error), 0);
                        }
                    }
                });
    }


    private void initData() {
        mdatas1.clear();
        mdatas2.clear();
        ApplygvEntity item;
        String title;
        for (int i = 0; i < mTitle.length; i++) {
            item = new ApplygvEntity();
            title = mTitle[i];
            item.flag = 0;
            if ("同事圈".equals(title)) {
                item.photo = R.drawable.icon_work_tsq;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("日程".equals(title)) {
                item.photo = R.drawable.icon_work_rc;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("任务".equals(title)) {
                item.photo = R.drawable.icon_work_rw;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("申请".equals(title)) {
                item.photo = R.drawable.icon_work_sq;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("审批".equals(title)) {
                item.photo = R.drawable.icon_work_sp;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("考勤".equals(title)) {
                item.photo = R.drawable.icon_work_kq;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("外出打卡".equals(title)) {
                item.photo = R.drawable.icon_work_wcdk;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("考勤记录".equals(title)) {
                item.photo = R.drawable.icon_work_kqjl;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("工作汇报".equals(title)) {
                item.photo = R.drawable.icon_work_gzhb;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("文档".equals(title)) {
                item.photo = R.drawable.icon_work_wd;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("会议室".equals(title)) {
                item.photo = R.drawable.icon_work_hys;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("公司通告".equals(title)) {
                item.photo = R.drawable.icon_work_gstg;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("记事本".equals(title)) {
                item.photo = R.drawable.icon_work_bwl;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("车辆管理".equals(title)) {
                item.photo = R.drawable.icon_work_clgl;
                item.title = mTitle[i];
                mdatas1.add(item);
            } else if ("线索".equals(title)) {
                item.photo = R.drawable.icon_work_xs;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("客户".equals(title)) {
                item.photo = R.drawable.icon_work_kh;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("合同".equals(title)) {
                item.photo = R.drawable.icon_work_ht;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("产品".equals(title)) {
                item.photo = R.drawable.icon_work_cp;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("排行榜".equals(title)) {
                item.photo = R.drawable.icon_work_phb;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("数据看板".equals(title)) {
                item.photo = R.drawable.icon_work_sjkb;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("销售目标".equals(title)) {
                item.photo = R.drawable.icon_work_xsmb;
                item.title = mTitle[i];
                mdatas2.add(item);
            } else if ("跟进记录".equals(title)) {
                item.photo = R.drawable.icon_work_gjjl;
                item.title = mTitle[i];
                mdatas2.add(item);
            }
        }
        adapter1 = new ApplyAdapter(context, mdatas1);
        gv1.setAdapter(adapter1);

        adapter2 = new ApplyAdapter(context, mdatas2);
        gv2.setAdapter(adapter2);
        if (mdatas1.size() > 0) {
            view.findViewById(R.id.ll_xtbg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_xtbg).setVisibility(View.GONE);
        }
        if (mdatas2.size() > 0) {
            view.findViewById(R.id.ll_xsgl).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_xsgl).setVisibility(View.GONE);
        }
    }

    class ApplyAdapter extends SimpleBaseAdapter<ApplygvEntity> {

        public ApplyAdapter(Context c, List<ApplygvEntity> datas) {
            super(c, datas);
        }

        public void update(List<ApplygvEntity> datas) {
            this.datas = datas;
            notifyDataSetChanged();
            if (mdatas1.size() > 0) {
                view.findViewById(R.id.ll_xtbg).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_xtbg).setVisibility(View.GONE);
            }
            if (mdatas2.size() > 0) {
                view.findViewById(R.id.ll_xsgl).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_xsgl).setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final viewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.fragment_apply_gvitem, parent,
                        false);
                holder = new viewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_msgnum = (TextView) convertView.findViewById(R.id.tv_msgnum);
                holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.tv_name.setText(datas.get(position).title);
            holder.iv_content.setImageResource(datas.get(position).photo);
            if (isEdit) {
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.tv_msgnum.setVisibility(View.GONE);
                holder.iv_hot.setVisibility(View.GONE);
            } else {
                holder.iv_del.setVisibility(View.GONE);
                if ((datas.get(position).flag) == 0) {
                    holder.tv_msgnum.setVisibility(View.GONE);
                } else {
                    holder.tv_msgnum.setVisibility(View.VISIBLE);
                    if (datas.get(position).flag > 99) {
                        holder.tv_msgnum.setText("99+");
                    } else {
                        holder.tv_msgnum.setText(datas.get(position).flag + "");
                    }
                }
            }
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isEdit) {
                        EventBus.getDefault().post("anim_out");
                        rlEditTab.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(rlEditTab, "translationY", -DisplayUtil.dip2px
                                (context, 48), 0).setDuration(500).start();
                        VibratorUtil.Vibrate(getActivity(), 70);
                        isEdit = true;
                        adapter1.update(mdatas1);
                        adapter2.update(mdatas2);
                    }
                    return false;
                }
            });
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("日程".equals(datas.get(position).title) || "任务".equals(datas.get
                            (position).title) || "申请".equals(datas.get(position).title) ||
                            "审批".equals(datas.get(position).title) || "考勤".equals(datas.get
                            (position).title) || "外出打卡".equals
                            (datas.get(position).title) || "考勤记录".equals
                            (datas.get(position).title) || "工作汇报".equals(datas.get
                            (position).title) || "文档".equals(datas.get(position).title) ||
                            "会议室".equals(datas.get(position).title) || "公司通告".equals
                            (datas.get(position).title) || "同事圈".equals(datas.get
                            (position).title) || "车辆管理".equals(datas.get(position).title) ||
                            "记事本".equals(datas.get(position).title)) {
                        mdatas1.remove(position);
                        adapter1.update(mdatas1);
                    } else {
                        mdatas2.remove(position);
                        adapter2.update(mdatas2);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdit) {
                        if ("日程".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ScheduleActivity.class));
                        } else if ("任务".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, TaskActivity.class));
                        } else if ("申请".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, SelectApplyTypeActivity.class));
                        } else if ("审批".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ApproveActivity.class));
                        } else if ("考勤".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, SignActivity.class));
                        } else if ("外出打卡".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, SignOutActivity.class));
                        } else if ("考勤记录".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, SignRecordActivity.class));
                        } else if ("工作汇报".equals(datas.get(position).title)) {
                            if ("0".equals(is_leader)) {
                                startActivity(new Intent(c, WorkReportActivity.class));
                            } else if ("1".equals(is_leader)) {
                                startActivity(new Intent(c, WorkReportAdminActivity.class));
                            }
                        } else if ("文档".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, DocumentActivity.class));
                        } else if ("会议室".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, MeetingRoomActivity.class));
                        } else if ("公司通告".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, CompAnnouncementActivity.class));
                        } else if ("同事圈".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ColleagueGroupActivity1.class));
                        } else if ("车辆管理".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, CarManagerActivity.class));
                        } else if ("线索".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ClueActivity.class));
                        } else if ("客户".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ClientActivity.class));
                        } else if ("合同".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ContractActivity.class));
                        } else if ("产品".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, ProductActivity.class));
                        } else if ("排行榜".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, RankingListActivity.class));
                        } else if ("数据看板".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, DataInfoAvtivity.class));
                        } else if ("销售目标".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, SaleTargetActivity.class));
                        } else if ("跟进记录".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, FollowRecordActivity.class));
                        } else if ("记事本".equals(datas.get(position).title)) {
                            startActivity(new Intent(c, AudioNoteActivity.class));
                        }
                    }
                }
            });
            return convertView;
        }

        class viewHolder {
            ImageView iv_content;
            ImageView iv_del;
            TextView tv_name;
            TextView tv_msgnum;
            ImageView iv_hot;
        }
    }

    private void savaModel() {
        showWaitDialog("", false, null);
        final String str = saveWorkModular();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("extra_info", str);
        OkHttpUtils
                .post()
                .url("http://app.office.example/apis/user/modify-extra")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                sp.setWorkMoudular(str);
                                isEdit = false;
                                EventBus.getDefault().post("anim_in");
                                ObjectAnimator.ofFloat(rlEditTab, "translationY", 0, -DisplayUtil
                                        .dip2px(context, 48)).setDuration(500).start();
                                adapter1.update(mdatas1);
                                adapter2.update(mdatas2);
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    private String saveWorkModular() {
        String str = "";
        List<ApplygvEntity> list = new ArrayList<>();
        list.addAll(mdatas1);
        list.addAll(mdatas2);
        if (list.size() > 0) {
            str = list.get(0).title;
        }
        for (int i = 1; i < list.size(); i++) {
            str += "," + list.get(i).title;
        }
        return str;
    }

    @OnClick({R.id.ll_sys, R.id.ll_manger_apply, R.id.tv_complate, R.id.ll_dbsc, R.id.ll_rxds, R
            .id.ll_lswl, R.id.ll_kscz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sys:
                startActivity(new Intent(context, ScanActivity.class));
                break;
            case R.id.ll_manger_apply:
                Intent intent = new Intent(context, MangerApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_complate:
                savaModel();

                break;

            case R.id.ll_dbsc:
                startActivity(new Intent(context, CoinShopActivity.class));
                break;
            case R.id.ll_rxds:
                startActivity(new Intent(context, WaywardActivity.class));
                break;
            case R.id.ll_lswl:
                startActivity(new Intent(context, SendGiftActivity.class));

                break;
            case R.id.ll_kscz:
                startActivity(new Intent(context, CoinPayActivity.class));

                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
