/*
 * Shows a list of people responsible for a contract and returns the one the user picks to the
 * calling screen. The intent's flag chooses the side: "1" loads the party A list from
 * custorm-list, and any other value loads the party B list from follow-list. Both requests send
 * the customer id and the company id from shared preferences. On code 200 the parsed result fills
 * the ListView, or the empty view is shown instead. Tapping a row puts its id and name into the
 * result intent with RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ConRepJAdapter;
import com.talvalor.office.adapter.ConRepYAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 合同管理选择负责人
 */

public class ConRepresentativeActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Replaced in initView by the intent extra, which is null when the caller did not supply it.
     */
    private String customer_id="";
    /**
     * Only the exact string "1" selects party A; null or any other value falls to party B, because
     * "1".equals(flag) tolerates null.
     */
    private String flag="";
    /**
     * Holds the list from the last successful response; the adapter and the row click listener
     * share this reference, so a tapped position indexes the same entries that are displayed.
     */
    private List<ApprovalProcessEntity.ResultBean> mdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_conrepresentative);
        // Binding has to come before initView, which writes to tvTitle right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // sp must be assigned before either load method runs, since both read the company id from
        // it.
        sp = SharedPutils.getPreferences(context);
        customer_id =getIntent().getStringExtra("customer_id");
        flag =getIntent().getStringExtra("flag");
        if ("1".equals(flag)){
            tvTitle.setText("甲方负责人");
            loadJstand();
        }else {
            tvTitle.setText("乙方负责人");
            loadYstand();
        }

    }

    /**
     * 获取甲方相关负责人列表
     */
    public void loadJstand() {
        // The dialog is dismissed on both the error path and the response path, so every finished
        // request closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("custorm_id",customer_id);
        params.put("company_id",sp.getCompany_id());
        GetBuilder builder = OkHttpUtils.get().url("https://app.crm.example/apis/crm/contract/custorm-list");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A body that does not parse, or that lacks the expected fields, makes this
                    // call or the getters below throw; the catch turns that into a server-error
                    // toast.
                    ApprovalProcessEntity entity = new Gson().fromJson(response,ApprovalProcessEntity.class);
                    int code = entity.getCode();
                    String msg = entity.getMessage();
                    if (code == 200) {

                        mdatas = entity.getResult();
                        // An empty list shows the empty layout in place of the ListView; a
                        // non-empty list shows the ListView and hides the empty layout.
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }
                        // The adapter is set even when the list is empty, replacing anything shown
                        // before.
                        lv.setAdapter(new ConRepJAdapter(context,mdatas));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                              Intent intent=new Intent();

                                // For example, tapping the third row (i = 2) returns
                                // mdatas.get(2)'s custorm_id as j_id and its username as j_name.
                                intent.putExtra("j_id",mdatas.get(i).getCustorm_id());
                                intent.putExtra("j_name",mdatas.get(i).getUsername());
                                // setResult has to come before finish so the extras reach the
                                // caller together with RESULT_OK.
                                setResult(RESULT_OK,intent);
                                ConRepresentativeActivity.this.finish();
                            }
                        });

                    } else {
                        // A non-200 code shows the server's message, and the list and empty view
                        // keep whatever state they had.
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取乙方相关负责人列表
     */
    public void loadYstand() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("custorm_id",customer_id);
        params.put("company_id",sp.getCompany_id());
        // Follows the same flow as loadJstand, but uses the follow-list endpoint and
        // ConRepYAdapter, and returns y_id and y_name built from other fields.
        GetBuilder builder = OkHttpUtils.get().url("https://app.crm.example/apis/crm/contract/follow-list");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    ApprovalProcessEntity entity = new Gson().fromJson(response,ApprovalProcessEntity.class);
                    int code = entity.getCode();
                    String msg = entity.getMessage();
                    if (code == 200) {

                        mdatas = entity.getResult();
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }
                        lv.setAdapter(new ConRepYAdapter(context,mdatas));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent=new Intent();

                                // For party B the id comes from follow_user_id and the name from
                                // name, not from custorm_id and username as on the party A side.
                                intent.putExtra("y_id",mdatas.get(i).getFollow_user_id());
                                intent.putExtra("y_name",mdatas.get(i).getName());
                                setResult(RESULT_OK,intent);
                                ConRepresentativeActivity.this.finish();
                            }
                        });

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

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Closes without calling setResult, so the caller gets RESULT_CANCELED and no id or name.
        finish();
    }
}
