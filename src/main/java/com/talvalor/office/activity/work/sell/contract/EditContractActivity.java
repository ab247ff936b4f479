/*
 * Loads one existing sales contract by the id passed in the "item_id" extra, fills the form with
 * it, lets the user change fields through pickers, date dialogs and a status list, and posts the
 * edited form back to the server. loadData fills both the visible views and the hidden values
 * (node_name_id, status, customer_id, y_id, and the joined product ids and counts).
 * onActivityResult and the dialogs overwrite those same values, and editContract reads them all
 * back at submit. Submission runs only after onClick finds none of eleven required fields blank.
 * On success an event goes out on the default EventBus and the screen closes; the back row and the
 * back key ask for confirmation first.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.CreatContractAdapter;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.JListKit;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑合同
 */

public class EditContractActivity extends BaseActivity {


    /**
     * The binder fills these fields during ButterKnife.bind, so they must keep package visibility
     * and the exact types used there.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_approval)
    TextView tvApproval;
    @Bind(R.id.ll_approval)
    LinearLayout llApproval;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_client)
    TextView tvClient;
    @Bind(R.id.ll_client)
    LinearLayout llClient;
    @Bind(R.id.et_con_name)
    EditText etConName;
    @Bind(R.id.tv_con_code)
    TextView tvConCode;
    @Bind(R.id.tv_j_stand)
    TextView tvJStand;
    @Bind(R.id.ll_j_stand)
    LinearLayout llJStand;
    @Bind(R.id.tv_y_stand)
    TextView tvYStand;
    @Bind(R.id.ll_y_stand)
    LinearLayout llYStand;
    @Bind(R.id.tv_qyrq)
    TextView tvQyrq;
    @Bind(R.id.ll_qyrq)
    LinearLayout llQyrq;
    @Bind(R.id.et_htje)
    EditText etHtje;
    @Bind(R.id.tv_htzq)
    TextView tvHtzq;
    @Bind(R.id.ll_htzq)
    LinearLayout llHtzq;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.tv_dgcp)
    TextView tvDgcp;
    @Bind(R.id.ll_dgcp)
    LinearLayout llDgcp;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.mlv)
    mListView mlv;


    /**
     * Supplies the user and company ids for both requests. It is set in initView before loadData,
     * and every request depends on that order.
     */
    private SharedPutils sp;

    /**
     * Each hidden value starts empty and is changed together with the text it belongs to: first by
     * loadData, then by the matching picker result or the status dialog.
     */
    private String node_name_id = "";
    private String status = "";
    /**
     * The status label at index i stands for status code i+1: code "1" shows element 0 and "4"
     * shows element 3. loadData and showstateDialog both rely on this order.
     */
    private String statestrings[] = {"未开票","已开票", "已回款", "已作废"};
    private String customer_id = "";
    private String j_id = "";
    private String y_id = "";

    /**
     * Image-selection state: selectList is both the grid's list and the picker's preselection, and
     * maxSelectNum caps it at 3 entries.
     */
    private GridImageAdapters mAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 3;
    private List<File> files = new ArrayList<>();
    private String item_id = "";
    /**
     * Rebuilt rather than refreshed whenever pdatas is replaced, and then set again on mlv.
     */
    private CreatContractAdapter padapter ;
    private List<ContractDetailEntity.ResultBean.ProductListBean> pdatas = new ArrayList<>();
    /**
     * These hold the joined product ids and counts sent with the update: the contract's own
     * products once loaded, then what the product picker returns with request 1115.
     */
    private String  p_id = "";
    private String  p_count= "";
    /**
     * Kept in step index for index, one id and one order count per product, before being joined
     * into p_id and p_count.
     */
    private List<String> pidlist = new ArrayList<>();
    private List<String> pcountlist = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks up views in
        // the content. initView comes after, so every field it touches is already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contractadd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("编辑合同");
        // The title bar's right-hand control becomes the submit button, which onClick's rl_right
        // case handles.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        // The contract id from the launching intent. It is sent as "id" in both the detail request
        // and the update.
        item_id = getIntent().getStringExtra("item_id");

        // The price filter is installed before loadData writes the stored price into the same
        // field.
        editNumber();
        loadData();
    }


    //    请求网络加载数据
    private void loadData() {
        // A non-cancellable wait dialog. Both callbacks dismiss it, so neither a network failure
        // nor an unreadable reply leaves it on screen.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", item_id);
        showLog(""+params);
        OkHttpUtils.get().url("http://app.office.example/apis/crm/contract/contract-detail01").params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                // Any exception while parsing or filling ends in the server-error toast, such as a
                // body that is not JSON, a missing result or contract section, or a null contract
                // name at setSelection. The form then keeps whatever was filled before the
                // failure.
                try {
                    Gson gson = new Gson();
                    ContractDetailEntity ce = gson.fromJson(s, ContractDetailEntity.class);
                    int code = ce.getCode();
                    String message = ce.getMessage();

                    // Only code 200 fills the form. Any other code shows the server's message and
                    // leaves the views as they were.
                    if(code == 200){
                        ContractDetailEntity.ResultBean ceresult = ce.getResult();
                        ContractDetailEntity.ResultBean.ContractBean contract = ceresult.getContract();

                        tvApproval.setText(contract.getNode_name());
                        node_name_id = contract.getNode_name_id();
                        status = contract.getStatus();
                        // Codes "1" to "4" pick the matching label. Any other status leaves
                        // tvState unchanged, yet the code itself is still kept and sent back at
                        // submit.
                        if ("1".equals(status)) {
                            tvState.setText("未开票");
                        } else if ("2".equals(status)) {
                            tvState.setText("已开票");
                        } else if ("3".equals(status)) {
                            tvState.setText("已回款");
                        } else if ("4".equals(status)) {
                            tvState.setText("已作废");
                        }

                        tvClient.setText(contract.getUsername());
                        customer_id = contract.getCustorm_id();
                        etConName.setText(contract.getContract_name());
                        // Moves the cursor to the end of the loaded name.
                        etConName.setSelection(contract.getContract_name().length());
                        tvConCode.setText(contract.getContract_code());
                        // The party-A view takes custorm_name and the party-B view takes name.
                        // Only the party-B id is loaded here, as y_id.
                        tvJStand.setText(contract.getCustorm_name());
                        tvYStand.setText(contract.getName());
                        y_id = contract.getOwn_id();
                        tvQyrq.setText(contract.getDue_time());
                        etHtje.setText(contract.getPrice());
                        tvHtzq.setText(contract.getBill_time());
                        tvStartTime.setText(contract.getStart_date());
                        tvEndTime.setText(contract.getEnd_date());
                        etDesc.setText(contract.getDescription());

                        // If the detail has no product list, pdatas becomes null, no adapter is
                        // set, and p_id and p_count stay empty unless the product picker later
                        // supplies a list.
                        pdatas = ceresult.getProduct_list();

                        if(pdatas != null){
                            padapter = new CreatContractAdapter(context,pdatas);
                            mlv.setAdapter(padapter);
                            // The id and count lists are appended to without clearing. They start
                            // empty because loadData is called only from initView.
                            for (ContractDetailEntity.ResultBean.ProductListBean p : pdatas) {
                                pidlist.add(p.getId());
                                pcountlist.add(p.getOrder_number());
                            }
                            p_id = JListKit.listToString(pidlist, null);
                            p_count = JListKit.listToString(pcountlist, null);
                        }
                    }else{
                        ToastUtil.showToast(context, message, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                }
            }
        });
    }

    //    网络请求编辑合同
    public void editContract() {
        // Builds the update from the views' trimmed text plus the hidden values. custorm_id,
        // status, own_id, node_name_id and the two product fields come from fields rather than
        // views, so any code that changes one of those views must also update its field.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("id", item_id);
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", customer_id);
        params.put("bill_time", tvHtzq.getText().toString().trim());
        params.put("due_time", tvQyrq.getText().toString().trim());
        params.put("contract_code", tvConCode.getText().toString().trim());
        params.put("contract_name", etConName.getText().toString().trim());
        params.put("price", etHtje.getText().toString().trim());
        params.put("start_date", tvStartTime.getText().toString().trim());
        params.put("end_date", tvEndTime.getText().toString().trim());
        params.put("description", etDesc.getText().toString().trim());
        // Sends the numeric code "1" to "4", not the label shown in tvState.
        params.put("status", status);
        params.put("custorm_name", tvJStand.getText().toString().trim());
        params.put("own_id", y_id);
        params.put("node_name_id", node_name_id);
        params.put("contract_product_id", p_id);
        params.put("contract_product_num",p_count);

        OkHttpUtils.post().url("http://app.office.example/apis/crm/contract/update-contract02").params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                try {
                    // fastjson's getString returns the code as text, so a numeric 200 still
                    // matches "200". A body without a code gives null, code.equals then throws
                    // into the catch, and the server-error toast appears.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        // The plain string "contract_edit" is posted on the default bus before
                        // finish, so any subscriber registered there hears about the edit as this
                        // screen closes.
                        EventBus.getDefault().post("contract_edit");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                }
            }
        });
    }

    //    选择照片
    private void initPicture() {
        // Sets up a three-column grid of chosen images with an add tile that opens the gallery.
        // Tapping a chosen image previews it only when pictureToVideo returns 1 for its type;
        // other results fall through the switch and do nothing. The size check stops a tap from
        // indexing an empty list.
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(EditContractActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with camera and GIFs allowed, at most
            // maxSelectNum picks and multiple selection. selectList is passed as the preselection
            // so earlier picks stay checked. The result returns under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(EditContractActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    //限制edit最多输入两位小数
    private void editNumber() {
        // Limits the price to two digits after the decimal point by checking where the edit lands
        // relative to an existing point.
        etHtje.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // dest is the text before this edit. Returning "" drops the typed
                        // characters and returning null keeps them.
                        String lastInputContent = dest.toString();
                        if (lastInputContent.contains(".")) {
                            int position = lastInputContent.indexOf(".");
                            // Example: dest "12.3" has its point at 2, and typing at the end gives
                            // dend 4, so 4-2=2 and the input is kept, giving "12.34". Typing again
                            // gives dend 5, so 5-2=3 and the input is dropped. Typing before the
                            // point has dend at most 2, so it is always kept.
                            if (dend - position >= 3) {
                                return "";
                            } else {
                                return null;
                            }
                        } else {
                            // Without a point in dest every input passes, including the first
                            // point itself.
                            return null;
                        }
                    }
                }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of a picker leaves every field as it was. A
        // null data intent is also ignored in each case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    if (data != null) {
                        // Request 1111 is the approval picker: its name goes to the view and its
                        // id to node_name_id, which is sent at submit.
                        tvApproval.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case 1112:
                    if (data != null) {
                        tvClient.setText(data.getExtras().getString("customer_name"));
                        // customer_id changes here without clearing the representatives already
                        // chosen for the previous customer.
                        customer_id = data.getExtras().getString("customer_id");
                    }
                    break;
                case 1113:
                    if (data != null) {
                        tvJStand.setText(data.getExtras().getString("j_name"));
                        j_id = data.getExtras().getString("j_id");
                    }
                    break;
                case 1114:
                    if (data != null) {
                        tvYStand.setText(data.getExtras().getString("y_name"));
                        // y_id is the party-B id sent as own_id at submit.
                        y_id = data.getExtras().getString("y_id");
                    }
                    break;
                case 1115:
                    if (data != null) {
                        // The picker's list replaces pdatas entirely. Both id lists are cleared
                        // before they are rebuilt, so products from before the pick are not sent
                        // with the new ones. If the extra is absent, pdatas becomes null and p_id
                        // and p_count keep their previous values.
                        pdatas  = (List<ContractDetailEntity.ResultBean.ProductListBean>) data.getSerializableExtra("list");
                        padapter = new CreatContractAdapter(context,pdatas);
                        mlv.setAdapter(padapter);

                        if(pdatas != null){
                            pidlist.clear();
                            pcountlist.clear();
                            for(int i = 0;i<pdatas.size();i++){
                                String id = pdatas.get(i).getId();
                                String count = pdatas.get(i).getOrder_number();
                                pidlist.add(id);
                                pcountlist.add(count);
                            }
                            p_id = JListKit.listToString(pidlist, null);
                            p_count = JListKit.listToString(pcountlist, null);
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.rl_back,R.id.rl_right, R.id.ll_state, R.id.ll_approval, R.id.ll_client, R.id.ll_j_stand, R.id.ll_y_stand, R.id.ll_qyrq,
            R.id.ll_htzq, R.id.rl_starttime, R.id.rl_endtime, R.id.ll_dgcp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // The checks run in a fixed order and stop at the first blank field, each showing
                // its own toast. Only when all eleven are filled is editContract called. The
                // description and the product list are not checked.
                if (StringUtils.isBlank(tvApproval.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择审批流程", 0);
                } else if (StringUtils.isBlank(tvState.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择状态", 0);
                } else if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", 0);
                } else if (StringUtils.isBlank(etConName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同名称", 0);
                } else if (StringUtils.isBlank(tvJStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择甲方代表", 0);
                } else if (StringUtils.isBlank(tvYStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择乙方代表", 0);
                } else if (StringUtils.isBlank(tvQyrq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择签约日期", 0);
                } else if (StringUtils.isBlank(etHtje.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同金额", 0);
                } else if (StringUtils.isBlank(tvHtzq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同账期", 0);
                } else if (StringUtils.isBlank(tvStartTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同生效日期", 0);
                } else if (StringUtils.isBlank(tvEndTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同到期日期", 0);
                } else {
                    editContract();
                }
                break;
            case R.id.ll_state:
                showstateDialog();
                break;
            case R.id.ll_approval:
                // The chosen approval node comes back through onActivityResult under request 1111
                // as node_name and node_name_id.
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                intent_approval.putExtra("type", "15");
                startActivityForResult(intent_approval, 1111);
                break;
            case R.id.ll_client:
                Intent intent_client = new Intent(context, SelectCustomerActivity.class);
                startActivityForResult(intent_client, 1112);
                break;
            case R.id.ll_j_stand:
                // Both representative pickers are given customer_id, so a customer must be chosen
                // first. Only the party-A request adds flag "1"; the results come back under 1113
                // and 1114.
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", 0);
                } else {
                    Intent intent_j_stand = new Intent(context, ConRepresentativeActivity.class);
                    intent_j_stand.putExtra("customer_id", customer_id);
                    intent_j_stand.putExtra("flag","1");
                    startActivityForResult(intent_j_stand, 1113);
                }
                break;
            case R.id.ll_y_stand:
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", 0);
                } else {
                    Intent intent_y_stand = new Intent(context, ConRepresentativeActivity.class);
                    intent_y_stand.putExtra("customer_id", customer_id);
                    startActivityForResult(intent_y_stand, 1114);
                }
                break;
            case R.id.ll_qyrq:
                // Each date row opens a year-month-day picker and writes the chosen date into its
                // view in the format yyyy-MM-dd. That text is sent unchanged at submit.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvQyrq.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_htzq:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvHtzq.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.rl_starttime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.rl_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_dgcp:
                Intent intent = new Intent(context,OrderProductActivity.class);
                // The current product list is passed so the picker can start from it. Its answer
                // comes back under request 1115.
                intent.putExtra("list",(Serializable)pdatas);
                startActivityForResult(intent,1115);
                break;
        }
    }


    private void showstateDialog() {
        // The dialog is shown before its window is adjusted, so the custom layout set on the
        // window replaces the content the dialog installs when it first appears. It sits at the
        // bottom of the screen at the full device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择状态类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, statestrings));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // Row position 0 to 3 maps to status "1" to "4"; picking the third row sets status
                // to "3".
                tvState.setText(statestrings[position]);
                status = "" + (position + 1);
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

    @Override
    public void onBackPressed() {
        // The back key routes to the same confirmation as the back row, so one press cannot
        // discard edits.
        leavedialog();
    }

    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object entity) {
                dialog.dismiss();
                // Index 1 is the second, confirm button, which closes the screen without saving.
                // Index 0 and cancelling only dismiss the dialog.
                if (which == 1)
                    finish();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object entity) {
                dialog.dismiss();
            }
        }, true, true, null);
    }


}
