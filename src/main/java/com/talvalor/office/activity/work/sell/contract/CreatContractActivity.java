/*
 * Shows a form for creating a contract, collects each value through pickers and dialogs, checks
 * the form, and posts everything to the server as a multipart request. Approval flow, customer,
 * both representatives and ordered products come back from other screens through onActivityResult.
 * Each result is keyed by a request code from 1111 to 1115 and is stored both as the displayed
 * text and as an id field. Those id fields, together with status, p_id and p_count, stay in this
 * instance until creatContract sends them along with the image files from selectList. The back
 * button and the back arrow both ask for confirmation before the screen closes.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 新建合同
 */
public class CreatContractActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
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
    TextView tvHtzq;//合同账期
    @Bind(R.id.ll_htzq)
    LinearLayout llHtzq;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.ll_dgcp)
    LinearLayout llDgcp;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_dgcp)
    TextView tvDgcp;
    /**
     * mlv shows the ordered products. Its adapter is replaced each time the product picker
     * returns.
     */
    @Bind(R.id.mlv)
    mListView mlv;

    /**
     * Stays empty until the approval picker returns with request code 1111.
     */
    private String node_name_id = "";//审批节点ID
    private SharedPutils sp;
    /**
     * Holds "1" to "4", one more than the index chosen in statestrings, and stays empty until a
     * state is picked.
     */
    private String status = "";
    /**
     * The order of these entries sets the status code: index 0 is sent as "1", and the last entry
     * is sent as "4".
     */
    private String[] statestrings = {"未开票", "已开票", "已回款", "已作废"};

    /**
     * Set by the customer picker (request code 1112). It is also passed to both representative
     * pickers, which is why they refuse to open before a customer is chosen.
     */
    private String customer_id = "";
    /**
     * Set by the request code 1113 result. creatContract does not send it; custorm_name takes the
     * displayed text of tvJStand instead.
     */
    private String j_id = "";
    /**
     * Set by the request code 1114 result and sent as own_id.
     */
    private String y_id = "";
    /**
     * Product ids and order quantities joined by JListKit.listToString. Both are rebuilt together
     * from pdatas, so the i-th entry of each refers to the same product.
     */
    private String p_id = "";
    private String p_count = "";
    /**
     * pidlist and pcountlist are refilled in step with each other from pdatas on every product
     * result.
     */
    private List<String> pidlist = new ArrayList<>();
    private List<String> pcountlist = new ArrayList<>();//产品数量集合

    /**
     * Picked images. The same list is shown by mAdapter, handed back to the picker as the current
     * selection, and turned into upload files on submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapters mAdapter;
    /**
     * Caps both the gallery picker and the image grid at three images.
     */
    private int maxSelectNum = 3;

    /**
     * Rebuilt from selectList on every submit.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Sent back to OrderProductActivity as "list" so the picker opens with the earlier choice,
     * then replaced by whatever it returns.
     */
    private List<ContractDetailEntity.ResultBean.ProductListBean> pdatas = new ArrayList<>();
    private CreatContractAdapter padapter;

    /**
     * setContentView must come before ButterKnife.bind, and bind before initView, because initView
     * uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contractadd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // sp supplies user_id and company_id for the upload.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新建合同");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        // Multiplying Math.random() by 900 and adding 100 gives a value from 100 up to just under
        // 1000, so the cast yields 100 to 999. That is always three digits, making the code "HT"
        // plus 14 timestamp digits plus 3 random ones, 19 characters in all. Two codes made in the
        // same second can still clash if they draw the same three digits.
        tvConCode.setText("HT" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + String.valueOf((int) (Math.random() * 900 + 100)));
        // The amount filter is installed before the user can type into etHtje.
        editNumber();
        initPicture();
    }

    /**
     * 初始化图片选择器
     */
    private void initPicture() {
        // onAddPicClickListener is a field initializer, so it already exists when onCreate runs
        // even though it is declared further down.
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        // The adapter gets this same list instance. The CHOOSE_REQUEST result replaces selectList
        // with a new list, so setList has to be called again there.
        mAdapter.setList(selectList);
        // The grid uses this limit to decide how many image slots it shows.
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard keeps an empty list from being indexed. position comes from the grid
                // and indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only a media type value of 1 opens the full-screen preview; any other value
                    // does nothing on tap.
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(CreatContractActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    /*
   * 数值大小控制：小数点后最多两位
   * */
    private void editNumber() {
        // Replaces any filters etHtje already had with this single filter.
        etHtje.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is the text before the edit, so the check looks at the existing decimal
                // point and at where the edit ends. With dest "12.34" the index is 2, and typing
                // at the end gives dend 5, so 5 - 2 = 3 and the input is dropped by returning "".
                // With dest "12.3" the difference is 4 - 2 = 2, so returning null keeps the input
                // and the result is "12.34". An edit before the point gives a negative difference
                // and is always allowed.
                String lastInputContent = dest.toString();
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    if (dend - index >= 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * Opens the gallery for images only, within maxSelectNum. The result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // selectionMedia passes the current picks so they show as already selected.
            PictureSelector.create(CreatContractActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /*
   * 合同添加
   * */
    public void creatContract() {
        // The wait dialog is closed in both onError and onResponse, so each finished request
        // clears it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());//员工ID
        params.put("company_id", sp.getCompany_id());//公司ID
        // These key names, including "custorm_id" and "custorm_name", are the ones this request
        // sends as they stand.
        params.put("custorm_id", customer_id);//客户ID
        params.put("bill_time", tvHtzq.getText().toString().trim());//合同账期
        params.put("due_time", tvQyrq.getText().toString().trim());//签约日期
        params.put("contract_code", tvConCode.getText().toString().trim());//合同编号
        params.put("contract_name", etConName.getText().toString().trim());//合同名称
        params.put("price", etHtje.getText().toString().trim());//合同金额
        params.put("start_date", tvStartTime.getText().toString().trim());//合同生效日期
        params.put("end_date", tvEndTime.getText().toString().trim());//合同到期日期
        params.put("description", etDesc.getText().toString().trim());//合同描述
        params.put("status", status);//合同状态
        params.put("custorm_name", tvJStand.getText().toString().trim());//甲方代表
        params.put("own_id", y_id);//我方代表ID
        params.put("node_name_id", node_name_id);//审批流程ID
        // p_id and p_count stay empty until a product result arrives, and are then sent as the
        // joined strings.
        params.put("contract_product_id", p_id);//合同产品ID组
        params.put("contract_product_num", p_count);//合同产品数量组


        PostFormBuilder build = OkHttpUtils.post();

        //添加上传图片
        files.clear();
        // files is cleared first, so a second submit after a failure does not upload the same
        // images twice.
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        for (int i = 0; i < files.size(); i++) {
            // Parts are numbered from 1: the first image goes as form field "photo1" with file
            // name "image1", the second as "photo2"/"image2", and so on up to the three allowed
            // images.
            build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }

        build.url("http://api.example/apis/crm/contract/add-contract02")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // Only a code of exactly "200" counts as success. Anything thrown while
                    // reading the response, including a body that does not parse, lands in the
                    // catch and shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        // Posts the plain string "contract" on the default EventBus before the
                        // screen closes.
                        EventBus.getDefault().post("contract");
                        finish();
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so earlier choices stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each request code matches the one used in onClick. Every picker result writes
                // both the visible text and the id field that creatContract later sends.
                case 1111://审批中心
                    if (data != null) {
                        tvApproval.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case 1112://客户
                    if (data != null) {
                        tvClient.setText(data.getExtras().getString("customer_name"));
                        customer_id = data.getExtras().getString("customer_id");
                    }
                    break;
                case 1113://甲方负责人
                    if (data != null) {
                        tvJStand.setText(data.getExtras().getString("j_name"));
                        j_id = data.getExtras().getString("j_id");
                    }
                    break;
                case 1114://我方负责人
                    if (data != null) {
                        tvYStand.setText(data.getExtras().getString("y_name"));
                        y_id = data.getExtras().getString("y_id");
                    }
                    break;
                case 1115://订购产品
                    if (data != null) {
                        // The returned list replaces pdatas completely, and a fresh adapter is
                        // built for it rather than updating the old one.
                        pdatas = (List<ContractDetailEntity.ResultBean.ProductListBean>) data.getSerializableExtra("list");
                        padapter = new CreatContractAdapter(context, pdatas);
                        mlv.setAdapter(padapter);

                        // A null list still gets an adapter, but the id and count strings are then
                        // left as they were.
                        if (pdatas != null) {
                            pidlist.clear();
                            pcountlist.clear();
                            for (int i = 0; i < pdatas.size(); i++) {
                                String pid = pdatas.get(i).getId();
                                String pcount = pdatas.get(i).getOrder_number();
                                pidlist.add(pid);
                                pcountlist.add(pcount);
                            }
                            // Joined only after both lists are complete, so p_id and p_count
                            // always cover the same products in the same order.
                            p_id = JListKit.listToString(pidlist, null);
                            p_count = JListKit.listToString(pcountlist, null);
                        }
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // selectList now refers to a new list, so the adapter has to be given it again
                    // before notifyDataSetChanged redraws the grid.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_state, R.id.ll_approval, R.id.ll_client, R.id.ll_j_stand, R.id.ll_y_stand,
            R.id.ll_qyrq, R.id.ll_htzq, R.id.rl_starttime, R.id.rl_endtime, R.id.ll_dgcp})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Fields are checked in screen order, and only the first blank one is reported.
                // Products and images are optional and are not checked.
                if (StringUtils.isBlank(tvApproval.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择审批流程", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvState.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择状态", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(etConName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同名称", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvJStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择甲方代表", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvYStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择乙方代表", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvQyrq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择签约日期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(etHtje.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvHtzq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同账期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvStartTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同生效日期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvEndTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同到期日期", Toast.LENGTH_SHORT);
                    return;
                }
                // Both dates are parsed with the same yyyy-MM-dd pattern the date pickers write,
                // so their times can be compared directly.
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    long sd = format.parse(tvStartTime.getText().toString().trim()).getTime();

                    SimpleDateFormat format_max = new SimpleDateFormat("yyyy-MM-dd");
                    long ed = format_max.parse(tvEndTime.getText().toString().trim()).getTime();
                    // Using >= rejects equal dates too: a start and end on the same day give sd ==
                    // ed and are refused, so the end must be at least one day later.
                    if (sd >= ed) {
                        ToastUtil.showToast(context, "合同生效日期不能大于到期日期", Toast.LENGTH_SHORT);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                creatContract();
                break;
            case R.id.ll_state://状态
                showstateDialog();
                break;
            case R.id.ll_approval://审批中心
                // Sends type "15" to the approval screen. Its answer returns under request code
                // 1111.
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                intent_approval.putExtra("type", "15");
                startActivityForResult(intent_approval, 1111);
                break;
            case R.id.ll_client://选择客户
                Intent intent_client = new Intent(context, SelectCustomerActivity.class);
                startActivityForResult(intent_client, 1112);
                break;
            case R.id.ll_j_stand://甲方代表
                // Both representative pickers need customer_id, so each one requires a customer
                // first.
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent_j_stand = new Intent(context, ConRepresentativeActivity.class);
                intent_j_stand.putExtra("customer_id", customer_id);
                // Only the 甲方 picker gets flag "1"; the 乙方 picker at 1114 opens without it.
                intent_j_stand.putExtra("flag", "1");
                startActivityForResult(intent_j_stand, 1113);
                break;
            case R.id.ll_y_stand://乙方代表
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent_y_stand = new Intent(context, ConRepresentativeActivity.class);
                intent_y_stand.putExtra("customer_id", customer_id);
                startActivityForResult(intent_y_stand, 1114);
                break;
            case R.id.ll_qyrq://签约日期
                // The four date pickers differ only in which TextView gets the yyyy-MM-dd text.
                // That text is later sent as is and, for start and end, parsed again on submit.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tvQyrq.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_htzq://合同账期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tvHtzq.setText(format.format(date));
                    }
                });
                break;
            case R.id.rl_starttime://生效日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.rl_endtime://到期日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_dgcp:
                // pdatas goes in as a Serializable extra so the product picker starts from the
                // current selection.
                intent = new Intent(context, OrderProductActivity.class);
                intent.putExtra("list", (Serializable) pdatas);
                startActivityForResult(intent, 1115);
                break;
            default:
                break;
        }
    }

    //状态类型选择列表
    private void showstateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown first so its window exists; the window's attributes and content are
        // then replaced, so it sits at the bottom at full device width and shows the dialog_common
        // layout.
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
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, statestrings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvState.setText(statestrings[position]);
                // Maps the tapped index to the status code. For example, tapping the second entry
                // stores "2".
                status = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the on-screen back arrow, so
        // form input is not lost by accident.
        leavedialog();
    }

    private void leavedialog() {
        super.showAlertDialog(
                "",
                getString(R.string.exit_apply),
                new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position,
                                                Object tag) {
                        dialog.dismiss();
                        // Index 1 is "确定" in the button array, so only that button closes the
                        // screen. "取消" only dismisses the dialog.
                        if (position == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }


}
