/*
 * Shows every work module as a row with an icon and an add button, marks the ones named in the
 * stored comma-separated module string as added, and lets the user add one more. initDate builds
 * the list from three parallel arrays and the stored string, MyAdapter draws it, and a tap on an
 * unadded row's button calls savaModel. savaModel sends the extended string to the server and,
 * only on success, stores it, flips the row to added and posts an EventBus event.
 */
package com.talvalor.office.activity.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MangerApplyEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MangerApplyActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    private SharedPutils sp;
    /**
     * Backing list shared with the adapter; savaModel edits its entries in place and indexes it by
     * the row position.
     */
    private List<MangerApplyEntity> mList = new ArrayList<>();
    /**
     * mType, mPhoto and mTitle are read in parallel by index, so entry j of each describes the
     * same module.
     */
    private int[] mType;
    private int[] mPhoto;
    private String[] mTitle;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_mangerapply);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("管理应用");
        initDate();
    }

    private void initDate() {
        //0:没开通,1:已开通
        mType = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        mPhoto = new int[]{
                R.drawable.icon_work_rc, R.drawable.icon_work_rw, R.drawable.icon_work_sq, R.drawable.icon_work_sp, R.drawable.icon_work_kq, R.drawable.icon_work_wcdk, R.drawable.icon_work_kqjl,
                R.drawable.icon_work_gzhb, R.drawable.icon_work_wd, R.drawable.icon_work_hys, R.drawable.icon_work_gstg, R.drawable.icon_work_tsq,R.drawable.icon_work_clgl,R.drawable.icon_work_bwl,R.drawable.icon_work_xs,
                R.drawable.icon_work_kh, R.drawable.icon_work_ht,R.drawable.icon_work_cp,R.drawable.icon_work_phb,R.drawable.icon_work_sjkb,R.drawable.icon_work_xsmb,R.drawable.icon_work_gjjl
        };//工作应用图标
        mTitle = new String[]{
                "日程", "任务", "申请", "审批", "考勤", "外出打卡", "考勤记录", "工作汇报", "文档", "会议室", "公司通告","同事圈",
                "车辆管理","记事本","线索","客户","合同","产品","排行榜","数据看板","销售目标","跟进记录"
        };
        // The loop runs over mTitle.length and indexes the other two arrays with the same j, so
        // all three must keep the same length (22 now) and order, or rows get the wrong icon or an
        // out-of-bounds error.
        for (int j = 0; j < mTitle.length; j++) {
            MangerApplyEntity entity = new MangerApplyEntity();
            entity.title = mTitle[j];
            entity.photo = mPhoto[j];
            entity.type = mType[j];
            mList.add(entity);
        }
        /**
         * 判断已经开通的常用模块
         */
        String mManger = sp.getWorkMoudular();
        // Each piece of the stored string that equals a module title marks that row as added; e.g.
        // "日程,考勤" sets rows 0 and 4 to 1, while pieces matching no title are ignored.
        String[] mSplitStr = mManger.split(",");
        if (mSplitStr.length > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int k = 0; k < mSplitStr.length; k++) {
                    if (mSplitStr[k].equals(mList.get(i).title)) {
                        mList.get(i).type = 1;
                    }
                }
            }
        }
        adapter = new MyAdapter(this, mList);
        lv.setAdapter(adapter);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    class MyAdapter extends SimpleBaseAdapter<MangerApplyEntity> {
        public MyAdapter(Context context, List<MangerApplyEntity> datas) {
            super(context, datas);
        }

        /**
         * Swaps in a list and redraws; savaModel passes mList itself, so this just refreshes the
         * rows after an entry changed.
         */
        public void update(List<MangerApplyEntity> data) {
            datas = data;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder h;
            // Rows are recycled: a new row is inflated and its child views cached in a holder
            // stored as the tag, and a reused row gets its holder back from the tag, skipping the
            // lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_activity_mangerapply_item, parent, false);
                h = new viewHolder();
                h.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                h.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                h.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
                h.img = (ImageView) convertView.findViewById(R.id.item_img);
                convertView.setTag(h);
            } else {
                h = (viewHolder) convertView.getTag();
            }
            h.tv_name.setText(datas.get(position).title);
            h.img.setImageResource(datas.get(position).photo);
            // type 0 draws an outlined "添加" button in the theme color; any other value draws a
            // plain "已添加" label.
            if (datas.get(position).type == 0) {
                h.tv_type.setBackgroundResource(R.drawable.mangerapply_item_shape);
                h.tv_type.setTextColor(getResources().getColor(R.color.tv_theme_color));
                h.tv_type.setText("添加");
            } else {
                h.tv_type.setBackgroundResource(R.color.white);
                h.tv_type.setTextColor(getResources().getColor(R.color.tv_color_03));
                h.tv_type.setText("已添加");
            }
            // The listener is set again on every bind so a recycled row's button acts on its
            // current position, not the one it first showed.
            h.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only unadded rows start a save; tapping an added row's label does nothing.
                    if (datas.get(position).type == 0) {
                        savaModel(position);
                    }
                }

            });
            return convertView;
        }

        class viewHolder {
            ImageView img;
            TextView tv_name, tv_type;
            LinearLayout ll;
        }
    }

    private void savaModel(final int position) {
        showWaitDialog("", false, null);
        // The new string is the stored one plus a comma and this title, e.g. "日程" plus 任务 gives
        // "日程,任务"; it is captured final so the success callback stores exactly what was sent.
        final String mModels = sp.getWorkMoudular() + "," + mList.get(position).title;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("extra_info", mModels);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://app.backend.example/apis/user/modify-extra")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // A response without a code makes code null, which throws inside the
                            // try and ends in the server-error toast, as does unparsable JSON.
                            if (code.equals("200")) {
                                // The local string, the row state and the list are changed only
                                // after the server accepts, so a failed request leaves the screen
                                // unchanged.
                                sp.setWorkMoudular(mModels);
                                mList.get(position).type = 1;
                                adapter.update(mList);
                                // Posts the string "model" on the default EventBus so any
                                // subscriber waiting for it learns that the module set changed.
                                EventBus.getDefault().post("model");
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
