/*
 * Shows the detail screen for one customer. initView reads custorm_id from the launching intent,
 * and getClientDetails fetches the record and fills the header, the latest follow-up entry with
 * its photos, the amounts and the owner grid. The server's is_fuzeren value is kept in isFZR and
 * decides which actions appear, both on the page and in the top-right popup. The owner grid,
 * backed by listFZR and MyAdapter, switches between view mode and edit mode with delete marks
 * through the flag field, which tv_edit toggles. Matching String events on EventBus and a
 * successful owner deletion both reload the whole record; the activity stays registered on the bus
 * from initView until onDestroy.
 */
package com.talvalor.office.activity.work.sell.client;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.activity.work.sell.clue.ClueLogActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClientDetailsEntity;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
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

public class ClientDetailsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.rl_compy_info)
    RelativeLayout rlCompyInfo;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_follow_num)
    TextView tvFollowNum;
    @Bind(R.id.rl_n_record)
    RelativeLayout rlNRecord;
    @Bind(R.id.iv_follow_avatar)
    ImageView ivFollowAvatar;
    @Bind(R.id.tv_follow_name)
    TextView tvFollowName;
    @Bind(R.id.tv_follow_content)
    TextView tvFollowContent;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_img)
    LinearLayout llImg;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.rl_y_record)
    RelativeLayout rlYRecord;
    @Bind(R.id.ll_follow_record)
    LinearLayout llFollowRecord;
    @Bind(R.id.iv_log)
    ImageView ivLog;
    @Bind(R.id.tv_log_num)
    TextView tvLogNum;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.gv)
    mGridView gv;
    @Bind(R.id.tv_creat)
    TextView tvCreat;
    @Bind(R.id.iv_dismiss)
    ImageView ivDismiss;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_yjcj)
    TextView tvYjcj;
    @Bind(R.id.tv_ycj)
    TextView tvYcj;
    @Bind(R.id.ll_contract)
    LinearLayout llContract;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;

    private SharedPutils sp;
    /**
     * Customer id from the intent extra; it is sent with every request here and handed on to each
     * child screen.
     */
    private String custorm_id = "";
    /**
     * Filled only from the detail response, so addCusTo sends this empty default if it runs before
     * the first load succeeds.
     */
    private String contanct_id = "";
    /**
     * The server's is_fuzeren as a string: "1", "2" or "3" select which actions show; while it is
     * still empty, showPopupWindow changes no visibility.
     */
    private String isFZR = "";
    /**
     * Mobile number from the last load, used to prefill the dialer; it stays empty until a load
     * succeeds.
     */
    private String phone= "";
    /**
     * Photos of the latest follow-up entry as full URLs; the same list backs the grid adapter and
     * the full-screen preview.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    private MyAdapter adapter;
    /**
     * Owner grid mode: "0" is view mode and "1" is edit mode with delete marks. MyAdapter reads it
     * on every getView.
     */
    private String flag = "0";
    /**
     * Owner grid data: the main owner at index 0, then the other owners, then one blank entry last
     * that acts as the add tile. MyAdapter's position checks rely on this order.
     */
    private List<ClueFzrEntity> listFZR = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because every bound view is required
        // and is looked up in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clentdetails);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        // Registration is paired with the unregister in onDestroy; it happens before the first
        // load.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("客户详情");
        // The customer id comes only from this extra; every later request and child screen uses
        // it.
        custorm_id = getIntent().getStringExtra("custorm_id");
        getClientDetails();
    }

    @Subscribe
    public void getClientsucess(String falg) {
        if(falg.equals("followClientScuess") || falg.equals("clentedit") || falg.equals("addClentFzr") || falg.equals("assignClent")){
            getClientDetails();
        }
    }

    /**
     * Posts a type "1" transform request for this customer and its contact id, and only reports
     * the result. Both a 200 code and any other code show the server's message, and the page is
     * not reloaded afterwards.
     */
    private void addCusTo(){
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("contanct_id", contanct_id);
        params.put("custorm_id", custorm_id);
        params.put("type", "1");
        OkHttpUtils.post().url("http://app.crm-host.example/apis/crm/customer/transform-custorm")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String s, int id) {
                dismissDialog();
                // A body that is not JSON, or has no code, ends up in the catch and shows the
                // server-error toast instead of the message.
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if(code.equals("200")){
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Loads the full record and redraws the page. It runs at start, after a matching bus event and
     * after an owner delete. Each call rebuilds listFZR and replaces the grid adapter, so the grid
     * always reflects only the latest response.
     */
    private void getClientDetails(){
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        OkHttpUtils.get()
                .url("http://app.crm-host.example/apis/crm/customer/personal-detail01")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String s, int id) {
                // The wait dialog closes before parsing, so it also closes when the body fails to
                // parse and the catch below runs.
                dismissDialog();
                showLog(s);
                try {
                    // Gson maps the typed fields; the list of other owners is read again from the
                    // raw text with fastjson further down.
                    ClientDetailsEntity clientDetailsEntity = new Gson().fromJson(s, ClientDetailsEntity.class);
                    int code =clientDetailsEntity.getCode();
                    String message = clientDetailsEntity.getMessage();
                    if(code==200){
                        ClientDetailsEntity.ResultBean result = clientDetailsEntity.getResult();
                        // The reminder row appears only when a next contact time is present, but
                        // its text is set in both cases.
                        if(StringUtils.notBlank(result.getNext_contanct_time())){
                            llRemind.setVisibility(View.VISIBLE);
                        }else{
                            llRemind.setVisibility(View.GONE);
                        }
                        tvRemind.setText(result.getNext_contanct_time()+"待联系");
                        // Kept as a string for showPopupWindow and for the company-info screen.
                        isFZR = result.getIs_fuzeren()+"";
                        contanct_id = result.getContanct_id();
                        // Role 1 shows follow, edit and the menu; role 2 shows follow and the menu
                        // without edit; role 3 hides all three. Any other value leaves the
                        // previous visibility unchanged.
                        if(result.getIs_fuzeren()==1){
                            //是负责人
                            tvCreat.setVisibility(View.VISIBLE);
                            tvEdit.setVisibility(View.VISIBLE);
                            rlRight.setVisibility(View.VISIBLE);
                        }else if(result.getIs_fuzeren()==2){
                            tvCreat.setVisibility(View.VISIBLE);
                            tvEdit.setVisibility(View.GONE);
                            rlRight.setVisibility(View.VISIBLE);
                        }else if(result.getIs_fuzeren()==3){
                            tvCreat.setVisibility(View.GONE);
                            tvEdit.setVisibility(View.GONE);
                            rlRight.setVisibility(View.GONE);
                        }

                        ivRight.setImageResource(R.drawable.icon_menu);
                        // The avatar path is relative and is prefixed with the host. The circle
                        // placeholder is used both while loading and on error.
                        Picasso.with(context)
                                .load("http://app.crm-host.example/"+result.getHead_pic())
                                .placeholder(R.drawable.img_circle_def)
                                .error(R.drawable.img_circle_def)
                                .transform(new CircleTransform()).into(ivAvatar);
                        tvName.setText(result.getUsername());
                        // is_vip is compared as the string "1"; any other value, including null,
                        // shows the non-VIP icon.
                        if("1".equals(result.getIs_vip())){
                            ivVip.setImageResource(R.drawable.icon_vip);
                        }else {
                            ivVip.setImageResource(R.drawable.icon_no_vip);
                        }
                        phone = result.getMobile();
                        String level = result.getLevel();
                        // Levels A, B and C get a descriptive label. Any other level leaves the
                        // text from the previous load unchanged.
                        if("A".equals(level)){
                            tvLevel.setText("A(重要客户)");
                        }else if("B".equals(level)){
                            tvLevel.setText("B(普通客户)");
                        }else if("C".equals(level)){
                            tvLevel.setText("C(潜在客户)");
                        }
                        tvCompanyName.setText(result.getCompany_name());
                        String follow_count = result.getFollow_count();
                        // A follow_count of "0" shows the empty-record panel and hides the count.
                        // Any other value shows the latest entry, taken as the first element of
                        // logs.
                        if("0".equals(follow_count)){
                            rlNRecord.setVisibility(View.VISIBLE);
                            rlYRecord.setVisibility(View.GONE);
                            tvFollowNum.setVisibility(View.GONE);
                        }else {
                            rlNRecord.setVisibility(View.GONE);
                            rlYRecord.setVisibility(View.VISIBLE);
                            tvFollowNum.setVisibility(View.VISIBLE);
                            List<ClientDetailsEntity.ResultBean.LogsBean> logs = result.getLogs();
                            ClientDetailsEntity.ResultBean.LogsBean logsBean = logs.get(0);
                            tvFollowNum.setText(result.getFollow_count()+"条");
                            Picasso.with(context)
                                    .load("http://app.crm-host.example/"+logsBean.getHead_pic())
                                    .placeholder(R.drawable.img_circle_def)
                                    .error(R.drawable.img_circle_def)
                                    .transform(new CircleTransform()).into(ivFollowAvatar);
                            tvFollowName.setText(logsBean.getName());
                            tvFollowContent.setText(logsBean.getRemark());
                            tvState.setText(logsBean.getLianxi_type());
                            if(StringUtils.notBlank(logsBean.getAddress())){
                                llAddress.setVisibility(View.VISIBLE);
                                tvAddress.setText(logsBean.getAddress());
                            }else {
                                llAddress.setVisibility(View.GONE);
                            }
                            // follow_img holds paths joined by '#'. For example, "a.jpg#b.jpg"
                            // splits into two entries, each prefixed with the host. medias is
                            // cleared first so that a reload does not append to the old photos.
                            if(StringUtils.notBlank(logsBean.getFollow_img())){
                                medias.clear();
                                llImg.setVisibility(View.VISIBLE);
                                String[] split = logsBean.getFollow_img().split("#");
                                for (int j = 0; j < split.length; j++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath("http://app.crm-host.example/"+split[j]);
                                    medias.add(localMedia);                }
                                // A fresh adapter is built on each reload and laid out in three
                                // vertical columns by FullyGridLayoutManager.
                                mAdapter = new PhotoViewAdapter(context, medias);
                                FullyGridLayoutManager manager = new FullyGridLayoutManager(ClientDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false);
                                rvRecycler.setLayoutManager(manager);
                                rvRecycler.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // The preview opens at the tapped position over the shared
                                        // medias list.
                                        PictureSelector.create(ClientDetailsActivity.this)
                                                .externalPicturePreview(position, medias);
                                    }
                                });
                            }else {
                                llImg.setVisibility(View.GONE);
                            }
                            tvTime.setText(logsBean.getFollow_time());
                        }
                        // A blank expected or closed amount is shown as "0元" rather than as an
                        // empty value.
                        tvLogNum.setText(result.getLog_count()+"个");
                        tvYjcj.setText(StringUtils.notBlank(result.getYuji_price())?result.getYuji_price()+"元":"0元");
                        tvYcj.setText(StringUtils.notBlank(result.getChengjiao_price())?result.getChengjiao_price()+"元":"0元");
                        // Cleared before rebuilding so that repeated loads do not stack owners;
                        // the main owner always goes in first.
                        listFZR.clear();
                        ClientDetailsEntity.ResultBean.MainBean main = result.getMain();
                        ClueFzrEntity clueFzrEntity = new ClueFzrEntity();
                        clueFzrEntity.setName(main.getName());
                        clueFzrEntity.setUser_id(main.getUser_id());
                        clueFzrEntity.setHead_pic(main.getHead_pic());
                        listFZR.add(clueFzrEntity);
                        // The other owners are parsed straight from the raw result. For example,
                        // with two others the list becomes main, other, other, blank, which has
                        // size 4 and puts the add tile at index 3.
                        List<ClueFzrEntity> flist = com.alibaba.fastjson.JSON.parseArray(JSONObject.parseObject(s).getJSONObject("result").getString("others"),ClueFzrEntity.class);
                        for (int j = 0; j < flist.size(); j++) {
                            listFZR.add(flist.get(j));
                        }
                        // This blank trailing entry is the add tile; MyAdapter recognises it only
                        // by being at the last position.
                        ClueFzrEntity item01 = new ClueFzrEntity();
                        item01.setHead_pic("");
                        item01.setUser_id("");
                        item01.setName("");
                        listFZR.add(item01);
                        // A new adapter replaces the old one on each load; tv_edit later redraws
                        // it through update.
                        adapter = new MyAdapter(listFZR,context);
                        gv.setAdapter(adapter);
                    }else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Grid adapter for the owners. Its position checks compare against the outer listFZR's size
     * and read the outer flag, so it must be given listFZR, as every caller does.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<ClueFzrEntity> mItemList;

        public MyAdapter(List<ClueFzrEntity> itemList, Context context) {
            mItemList = itemList;
            mContext = context;
        }
        /**
         * Swaps in the list and redraws. tv_edit passes the same listFZR, so the redraw only
         * reflects a change of flag.
         */
        public void update(List<ClueFzrEntity> itemList){
            mItemList = itemList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mItemList != null ? mItemList.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return mItemList != null ? mItemList.get(position) : null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ClueFzrEntity item = mItemList.get(position);
            final int pos = position;
            ViewHolder holder;
            // Item views are recycled: the holder caches the child lookups, and every bind below
            // resets visibility and listeners so that no state leaks between positions.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // View mode: delete marks are hidden and the trailing add tile's avatar is hidden, so
            // the tile shows only its empty name.
            if("0".equals(flag)){
                holder.iv_delete.setVisibility(View.GONE);
                if(pos==listFZR.size()-1){
                    holder.iv_avatar.setVisibility(View.GONE);
                }else {
                    holder.iv_avatar.setVisibility(View.VISIBLE);
                    Picasso.with(context)
                            .load("http://app.crm-host.example/"+item.getHead_pic())
                            .placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def)
                            .transform(new CircleTransform()).into(holder.iv_avatar);
                }
            }else {
                // Edit mode: the main owner at 0 and the add tile at the end never get a delete
                // mark. With size 4, only positions 1 and 2 show one.
                if(pos==0 || pos == listFZR.size()-1){
                    holder.iv_delete.setVisibility(View.GONE);
                }else {
                    holder.iv_delete.setVisibility(View.VISIBLE);
                }
                holder.iv_avatar.setVisibility(View.VISIBLE);
                // In edit mode the add tile shows an add icon instead of a loaded avatar.
                if(pos == listFZR.size()-1 ){
                    holder.iv_avatar.setImageResource(R.drawable.ease_img_chatgroup_add);
                }else {
                    Picasso.with(context)
                            .load("http://app.crm-host.example/"+item.getHead_pic())
                            .placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def)
                            .transform(new CircleTransform()).into(holder.iv_avatar);
                }
            }
            holder.tv_name.setText(item.getName());
            // The delete handler repeats the position guard, so a tap on the main owner or on the
            // add tile does nothing.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pos==0 || pos == listFZR.size()-1){
                    }else {
                        showDelDialog(item.getUser_id());
                    }
                }
            });
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last tile opens AddFzrActivity. It passes the user id, the customer
                    // id as clueID, the whole list as JSON including the blank tile, and flag "1".
                    // In view mode that tile's avatar is hidden, so adding can only be reached in
                    // edit mode.
                    if(pos==listFZR.size()-1){
                        Intent intent2 = new Intent(context,AddFzrActivity.class);
                        intent2.putExtra("userID",sp.getUserID());
                        intent2.putExtra("clueID",custorm_id);
                        intent2.putExtra("list",com.alibaba.fastjson.JSON.toJSONString(listFZR));
                        intent2.putExtra("flag","1");
                        startActivity(intent2);
                    }
                }
            });
            return convertView;
        }
        class ViewHolder {
            private LinearLayout ll_item;
            private ImageView iv_delete, iv_avatar;
            private TextView tv_name;
        }
    }
    /**
     * Shows a focusable drop-down menu under the tapped view, shifted 100 px left and 10 px down.
     * For role "1" both the transfer entry and the add-to-contacts entry show. For "2", only the
     * add entry and the dividers are set, so the transfer entry keeps its visibility from the
     * layout.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cus, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_zr_cus = (TextView) contentView.findViewById(R.id.tv_zr_cus);
        TextView tv_add_cus = (TextView) contentView.findViewById(R.id.tv_add_cus);
        View v_01 = contentView.findViewById(R.id.v_01);
        View v_02 = contentView.findViewById(R.id.v_02);
        if("1".equals(isFZR)){
            tv_zr_cus.setVisibility(View.VISIBLE);
            tv_add_cus.setVisibility(View.VISIBLE);
            v_01.setVisibility(View.VISIBLE);
            v_02.setVisibility(View.GONE);
        }else if ("2".equals(isFZR)){
            tv_add_cus.setVisibility(View.VISIBLE);
            v_01.setVisibility(View.GONE);
            v_02.setVisibility(View.GONE);
        }
        tv_zr_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The transfer entry opens AddFzrActivity with the custorm_id extra, which is a
                // different set of extras from the grid's add tile.
                Intent intent = new Intent(context, AddFzrActivity.class);
                intent.putExtra("custorm_id",custorm_id);
                intent.putExtra("userID",sp.getUserID());
                startActivity(intent);
            }
        });
        tv_add_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Asks for confirmation first: button position 1, the second label, runs addCusTo,
                // while the first button and cancelling only close the dialog.
                showAlertDialog("","是否加入通讯录？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        switch (position) {
                            case 1:
                                addCusTo();
                                break;
                        }
                    }
                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
            }
        });

        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set because PopupWindow needs one on older platform versions to
        // close on an outside touch or a back press.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        popupWindow.showAsDropDown(view, -100, 10);
    }
    /**
     * These ids must match the views that the binder wires to onClick; the switch on getId chooses
     * the action for each one.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_contract,
            R.id.iv_dismiss, R.id.rl_compy_info, R.id.iv_call,
            R.id.ll_follow_record, R.id.ll_log, R.id.tv_edit,R.id.tv_creat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showPopupWindow(view);
                break;
            case R.id.ll_contract://合同
                Intent intentco = new Intent(context, ClientContractActivity.class);
                intentco.putExtra("custorm_id",custorm_id);
                startActivity(intentco);
                break;
            case R.id.iv_dismiss://取消提示
                llRemind.setVisibility(View.GONE);
                break;
            case R.id.rl_compy_info://公司信息
                Intent intent = new Intent(context, ClientInfoDetailsActivity.class);
                intent.putExtra("custorm_id",custorm_id);
                intent.putExtra("isFZR",isFZR);
                startActivity(intent);
                break;
            case R.id.iv_call://打电话
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved. Before a load, the uri is just "tel:".
                Uri uri=Uri.parse("tel:"+phone);
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(call);
                break;
            case R.id.ll_follow_record://跟进记录
                Intent intentf = new Intent(context, RecordDetailsActivity.class);
                intentf.putExtra("custorm_id",custorm_id);
                startActivity(intentf);
                break;

            case R.id.ll_log://日志
                Intent intentl = new Intent(context, ClueLogActivity.class);
                intentl.putExtra("custorm_id",custorm_id);
                startActivity(intentl);
                break;
            case R.id.tv_edit://编辑
                // Toggles between view mode and edit mode and flips the label with it. Before the
                // first load the adapter is still null, so only the label changes.
                if("0".equals(flag)){
                    tvEdit.setText("取消");
                    flag="1";
                }else if("1".equals(flag)){
                    tvEdit.setText("操作");
                    flag="0";
                }
                if (adapter != null) {
                    adapter.update(listFZR);
                }
                break;
            case R.id.tv_creat://跟进
                Intent intentc = new Intent(context, WriteFollowActivity.class);
                intentc.putExtra("custorm_id",custorm_id);
                startActivity(intentc);
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initView; without it the bus would keep delivering events to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Confirms before removing an owner. Only button position 1 calls delFzr with the id captured
     * from the grid item.
     */
    private void showDelDialog(final String userId) {
        showAlertDialog("", "确定删除该负责人吗", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 1:
                        delFzr(userId);
                        break;
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }
    /**
     * Removes one owner from this customer without showing a wait dialog. On a 200 code it reloads
     * the record, which rebuilds the grid without that owner. flag is left unchanged, so the grid
     * stays in edit mode after the reload.
     */
    private void delFzr(String userID) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        params.put("follow_user_id", userID);
        OkHttpUtils.get()
                .url("http://app.crm-host.example/apis/crm/customer/delete-assign-custorm")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String s, int id) {
                showLog(s);
                try {
                    // A body that is not JSON, or has no code, falls into the catch and shows the
                    // server-error toast, and no reload happens.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if(code.equals("200")){
                        getClientDetails();

                    }else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
