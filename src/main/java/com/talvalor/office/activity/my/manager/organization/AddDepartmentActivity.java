/*
 * Creates a department or position, or edits one, in a mode chosen by the type and flag intent
 * extras. initView reads the extras once, forces is_leader to "0" or "1", and shows or hides the
 * parent and leader rows for that mode; in edit-department mode it also starts loadDepartList to
 * fill the picker. Tapping the done row sends one of four GET requests built from the stored user
 * and company ids, id, pid, the trimmed name and is_leader. Every success path finishes the screen
 * and posts an EventBus string, and failures of the network, the server code or the parsing are
 * shown as toasts.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.OrganDepartListEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*
    type 1 为新建组织
   type 2 修改部门
  type 3 修改职位
flag 0 新建部门
flag 1 新建职位
flag 2 修改组织 （查看详情）
* */
public class AddDepartmentActivity extends BaseActivity {
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_depart_name)
    TextView tvDepartName;
    @Bind(R.id.rl_depart)
    RelativeLayout rlDepart;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_on)
    ImageView ivOn;
    @Bind(R.id.iv_off)
    ImageView ivOff;
    @Bind(R.id.rl_leader)
    RelativeLayout rlLeader;
    @Bind(R.id.tv_depart_hint)
    TextView tvDepartHint;
    @Bind(R.id.iv_lef)
    ImageView ivLef;

    /**
     * Id of the item being added to or edited, read from the intent; every request sends it as
     * "id".
     */
    private String id;
    /**
     * Parent department id. It starts as the intent value and is replaced when a row is picked in
     * showdepartDialog; only EditDepart and EditPostion send it.
     */
    private String pid;
    private String name;
    private String pname;
    /**
     * Holds only "0" or "1" once initView has run, and the toggle in onClick depends on that. Only
     * the two position requests send it.
     */
    private String is_leader = "0";
    /**
     * flag and type are only ever compared with equals on a literal, so a missing extra matches no
     * branch and leaves the layout's default visibility in place.
     */
    private String flag;
    private String type;
    private String title;
    private SharedPutils sp;
    /**
     * departName and departid are parallel lists that loadDepartList appends to together, so
     * picker row i maps name i to id i. Both start empty, so the picker shows no rows until the
     * list response has arrived.
     */
    private List<String> departName = new ArrayList<>();
    private List<String> departid = new ArrayList<>();
    private List<OrganDepartListEntity.ResultBean> mdeparts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_organization_adddepart);
        // Must run after setContentView, so the views exist, and before initView, which uses every
        // bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Must be set before any request is built, because all of them read the user and company
        // ids from it.
        sp = SharedPutils.getPreferences(context);
        rlBack.setVisibility(View.VISIBLE);
        rlRight.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        tvRight.setText("完成");
        id = getIntent().getStringExtra("id");
        pid = getIntent().getStringExtra("pid");
        name = getIntent().getStringExtra("name");
        pname = getIntent().getStringExtra("pname");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        // A missing or unexpected value falls through to the else branch and is reset to "0", so
        // later equals calls on is_leader never see null.
        is_leader = getIntent().getStringExtra("isleader");
        if ("1".equals(is_leader)) {
            ivOn.setVisibility(View.VISIBLE);
            ivOff.setVisibility(View.INVISIBLE);
        } else {
            is_leader = "0";
            ivOn.setVisibility(View.INVISIBLE);
            ivOff.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        // Example: type "2" with flag "1" shows the leader row, fills the department row with name
        // and sets the position-name hint. Type "3" ignores flag entirely.
        if ("1".equals(type)) {
            if ("0".equals(flag)) {
                tvDepartHint.setText("部门名称");
                rlLeader.setVisibility(View.GONE);
                rlDepart.setVisibility(View.GONE);
            } else if ("1".equals(flag)) {
                tvDepartHint.setText("职位名称");
                rlLeader.setVisibility(View.VISIBLE);
                rlDepart.setVisibility(View.GONE);
            }
        } else if ("2".equals(type)) {
            if ("0".equals(flag)) {
                rlLeader.setVisibility(View.GONE);
                tvDepart.setText("上级部门");
                tvDepartName.setText(name);
                tvDepartHint.setText("部门名称");
            } else if ("1".equals(flag)) {
                rlLeader.setVisibility(View.VISIBLE);
                tvDepart.setText("当前部门");
                tvDepartName.setText(name);
                tvDepartHint.setText("职位名称");
            } else if ("2".equals(flag)) {
                rlLeader.setVisibility(View.GONE);
                tvDepart.setText("上级部门");
                tvDepartName.setText(pname);
                tvDepartHint.setText("部门名称");
                etName.setText(name);
                etName.setSelection(name.length());
                loadDepartList();
                ivLef.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(type)) {
            rlLeader.setVisibility(View.VISIBLE);
            tvDepart.setText("当前职位");
            tvDepartName.setText(name);
            tvDepartHint.setText("职位名称");
        }
    }

    /**
     * Fetches the company's departments and appends each name and id to the picker lists in
     * response order. The lists are appended to and never cleared, so every call adds its rows
     * after the existing ones.
     */
    private void loadDepartList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.company.example/apis/department/department-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int what) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String result, int what) {
                showLog(result);
                dismissDialog();
                try {
                    // A body that is not JSON, or a missing code field that makes code.equals
                    // throw, ends in the catch below and shows the server-error toast. A non-200
                    // code instead shows the server's own message.
                    String code = JSONObject.parseObject(result).getString("code");
                    String message = JSONObject.parseObject(result).getString("message");
                    if (code.equals("200")) {
                        String rs = JSONObject.parseObject(result).getString("result");
                        // mdeparts keeps the parsed entities, while the picker reads only the two
                        // string lists built from them.
                        mdeparts = JSON.parseArray(rs, OrganDepartListEntity.ResultBean.class);
                        for (int i = 0; i < mdeparts.size(); i++) {
                            departName.add(mdeparts.get(i).getName());
                            departid.add(mdeparts.get(i).getId());
                        }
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

    /**
     * Shows a full-width dialog anchored to the bottom of the screen that lists departName. The
     * window is sized and given its layout after show(), because AlertDialog installs its own
     * layout when first shown and would otherwise replace this one.
     */
    private void showdepartDialog() {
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
        tv_title.setText("部门列表");
        // The list position passed to the click handler indexes departid at the same place, which
        // holds only while both lists are filled in step.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, departName));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvDepartName.setText(departName.get(position));
                // Only the label and pid change here; the new parent reaches the server when the
                // done row triggers EditDepart.
                pid = departid.get(position);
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

    /**
     * Creates a department under id with the trimmed name; the done row calls it when flag is "0".
     */
    private void addDepart() {
        // Every callback path below dismisses this wait dialog before doing anything else.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        params.put("name", etName.getText().toString().trim());
        OkHttpUtils.get().url("http://app.company.example/apis/department/add-organize").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int what) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String result, int what) {
                showLog(result);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(result).getString("code");
                    String message = JSONObject.parseObject(result).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        // On success the screen finishes and then posts "addsucess" as a String
                        // event, so whatever reacts to it must compare against this exact
                        // spelling. All four save methods post the same string.
                        finish();
                        EventBus.getDefault().post("addsucess");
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

    /**
     * Saves a rename and the chosen parent: parent_id is pid, either from the intent or from the
     * picker. The done row calls it for flag "2" with type "2".
     */
    private void EditDepart() {

        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        params.put("parent_id", pid);
        params.put("name", etName.getText().toString().trim());
        OkHttpUtils.get().url("http://app.company.example/apis/department/edit-department").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int what) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String result, int what) {
                showLog(result);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(result).getString("code");
                    String message = JSONObject.parseObject(result).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        finish();
                        EventBus.getDefault().post("addsucess");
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

    /**
     * Adds a position under id. is_leader sends the current toggle state, "1" or "0", which the
     * leader row changes before the save.
     */
    private void addPostion() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        params.put("name", etName.getText().toString().trim());
        params.put("is_leader", is_leader);
        OkHttpUtils.get().url("http://app.company.example/apis/department/add-position").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int what) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String result, int what) {
                showLog(result);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(result).getString("code");
                    String message = JSONObject.parseObject(result).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        finish();
                        EventBus.getDefault().post("addsucess");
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

    /**
     * Renames a position. It sends parent_depart and rename instead of parent_id and name, and pid
     * keeps its intent value because the picker never opens for type "3".
     */
    private void EditPostion() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        params.put("parent_depart", pid);
        params.put("rename", etName.getText().toString().trim());
        params.put("is_leader", is_leader);
        OkHttpUtils.get().url("http://app.company.example/apis/department/rename-department-position02").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int what) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String result, int what) {
                showLog(result);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(result).getString("code");
                    String message = JSONObject.parseObject(result).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        finish();
                        EventBus.getDefault().post("addsucess");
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

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_depart, R.id.rl_leader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                if ("0".equals(flag)) {
                    addDepart();
                } else if ("1".equals(flag)) {
                    addPostion();
                } else if ("2".equals(flag)) {
                    if ("2".equals(type)) {
                        EditDepart();
                    } else if ("3".equals(type)) {
                        EditPostion();
                    }
                }
                break;
            case R.id.rl_depart:
                if ("2".equals(flag)) {
                    if ("2".equals(type)) {
                        showdepartDialog();
                    }
                }
                break;
            case R.id.rl_leader:
                // Swaps the two icons and flips the stored value. This works because initView
                // always sets is_leader to "0" or "1", so one of the two branches always applies.
                if (is_leader.equals("0")) {
                    ivOn.setVisibility(View.VISIBLE);
                    ivOff.setVisibility(View.INVISIBLE);
                    is_leader = "1";
                } else if (is_leader.equals("1")) {
                    ivOn.setVisibility(View.INVISIBLE);
                    ivOff.setVisibility(View.VISIBLE);
                    is_leader = "0";
                }
                break;
        }
    }
}
