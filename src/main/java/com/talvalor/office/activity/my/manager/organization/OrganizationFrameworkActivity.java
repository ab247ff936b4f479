/*
 * Shows a company's department and position tree from the server and, depending on the "userId"
 * extra, either manages that tree or assigns one of its positions to a user. loadData fetches the
 * tree, and addlist and addArray flatten its nested "list" arrays into mlist. TreeHelper then
 * orders that list into nodes, which row clicks index into. In structure mode a click opens
 * organDialog, whose options launch AddDepartmentActivity or call delDepart or delPosition, and
 * each successful delete reloads the tree. In position mode a click on a position calls
 * setPosition, which posts "set" on EventBus and closes the screen; an "addsucess" string event
 * triggers a reload.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.OrganAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.OrganEntity;
import com.talvalor.office.treeutils.Node;
import com.talvalor.office.treeutils.TreeHelper;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 组织架构
 */
public class OrganizationFrameworkActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Shown when a load yields exactly one entry. It is hidden by tapping it, by tapping the first
     * row in structure mode, or by a later load with more entries.
     */
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;

    /**
     * Flat accumulator for every department and position entry. It is cleared at the start of each
     * successful load and then refilled by addlist and addArray.
     */
    List<OrganEntity> mlist = new ArrayList<OrganEntity>();
    /**
     * Replaced with a fresh adapter on every successful load rather than updated in place.
     */
    private OrganAdapter mAdapter;
    /**
     * Supplies the user and company ids that each request sends.
     */
    private SharedPutils sp;
    private String userId = "";//“”: 架构列表
                                // 其他:设置职位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_organizationframework);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The mode is read before anything else, because the title, the click handling and setPosition
     * all depend on whether userId is blank.
     */
    private void initView() {
        userId = getIntent().getStringExtra("userId");
        if (StringUtils.notBlank(userId)) {
            tvTitle.setText("设置职位");
        } else {
            tvTitle.setText("组织架构");
        }

        // Registered here and unregistered in onDestroy, so string events reach getdata for as
        // long as the screen exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        // Only the first load shows the wait dialog; reloads triggered by events or deletes run
        // without one.
        showWaitDialog("", false, null);
        loadData();
    }

    /**
     * Receives every String posted on the default bus, including the "set" that setPosition posts
     * itself. Only "addsucess" causes a reload; every other value is ignored.
     */
    @Subscribe
    public void getdata(String falg) {
        if (falg.equals("addsucess")) {
            loadData();
        }
    }

    /**
     * Sends the current user id and company id and rebuilds mlist, the adapter and the click
     * handler from the reply. Each call replaces the previous list, adapter and listener entirely.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.host.example/apis/department/organ")
                .params(params)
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
                try {
                    // A reply that is not JSON, or that has no "code", throws here. The catch
                    // below only prints the stack, so unlike the delete calls no toast is shown.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        // Clearing only on success keeps the old rows visible after an error
                        // reply.
                        mlist.clear();
                        String result = JSONObject.parseObject(s).getString("result");
                        // The top-level entries are added first, then addArray walks each entry's
                        // nested "list". With two top-level entries A and D, where A holds B and B
                        // holds C, and D holds E, mlist becomes A, D, B, C, E, so it is not in
                        // tree order.
                        addlist(result);
                        JSONArray jsonArray = JSON.parseArray(result);
                        if (jsonArray != null) {
                            addArray(jsonArray);
                        }

                        // For every entry, a non-blank depart_id is copied into parent_depart, and
                        // a blank parent_name becomes "0". This happens before the adapter and
                        // TreeHelper read the list.
                        for (int k = 0; k < mlist.size(); k++) {
                            if (StringUtils.notBlank(mlist.get(k).getDepart_id())) {
                                mlist.get(k).setParent_depart(mlist.get(k).getDepart_id());
                            }

                            if (StringUtils.isBlank(mlist.get(k).getParent_name())) {
                                mlist.get(k).setParent_name("0");
                            }
                        }

                        // For example, a reply holding a single top-level entry with no nested
                        // lists leaves exactly one entry, so the hint is shown.
                        if (mlist.size() == 1) {
                            rlHint.setVisibility(View.VISIBLE);
                        } else {
                            rlHint.setVisibility(View.GONE);
                        }
                        mAdapter = new OrganAdapter(context, mlist, 10);
                        lv.setAdapter(mAdapter);
                        // Built separately from the adapter with the same list and the same level
                        // argument of 10. The click handler indexes this list by row position, so
                        // it relies on this order matching the rows the adapter shows.
                        final List<Node> mdatas = TreeHelper.getSortedNodes(mlist, 10);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                                // Position mode: only non-department nodes (is_depart not "1") can
                                // be assigned to the user.
                                if (StringUtils.notBlank(userId)) {
                                    if (mdatas.get(postion).getIs_depart().equals("1")) {
                                        showAlertDialog("请选择职位,如需完善部门与职位请去管理员专区的组织架构", "", new String[]{"取消", "立即前往"}, new DialogMaker.DialogCallBack() {
                                            @Override
                                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                                dialog.dismiss();
                                                if (position == 1) {
                                                    // Starts a new instance of this screen with a blank
                                                    // userId, so it opens in structure mode on top of
                                                    // the current one.
                                                    startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId", ""));
                                                }
                                            }

                                            @Override
                                            public void onCancelDialog(Dialog dialog, Object tag) {
                                                dialog.dismiss();
                                            }
                                        }, true, true, null);


                                    } else {
                                        // The node's own id is sent as the job and its parent id
                                        // as the department.
                                        setPosition(mdatas.get(postion).getId(), mdatas.get(postion).getpId());
                                    }
                                } else {
                                    // Row 0 gets the type "1" menu and hides the hint. Other rows
                                    // get type "2" if they are departments, otherwise type "3",
                                    // which also passes the leader flag.
                                    if (postion == 0) {
                                        rlHint.setVisibility(View.GONE);
                                        organDialog(mdatas.get(postion).getId(), mdatas.get(postion).getpId(), mdatas.get(postion).getName(), "1", null, null);
                                    } else {
                                        if (mdatas.get(postion).getIs_depart().equals("1")) {
                                            organDialog(mdatas.get(postion).getId(), mdatas.get(postion).getpId(), mdatas.get(postion).getName(), "2", null, mdatas.get(postion).getP_name());
                                        } else {
                                            organDialog(mdatas.get(postion).getId(), mdatas.get(postion).getpId(), mdatas.get(postion).getName(), "3", mdatas.get(postion).getIs_leader(), null);
                                        }
                                    }
                                }

                            }
                        });

                    } else {
                        ToastUtil.showToast(context, message, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a bottom menu for one node. The type value ("1", "2" or "3") decides which of the
     * four options are visible, and it is also passed on to AddDepartmentActivity. The isleader
     * and pname values are only used by the third option; callers pass null where they do not
     * apply.
     */
    private void organDialog(final String id, final String pid, final String name, final String type, final String isleader, final String pname) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The content is set after show(), because AlertDialog installs its own layout when it is
        // first shown and would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity and full device width make the dialog appear as a sheet along the
        // screen's bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_organ);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(name);
        final TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
        final TextView tv_2 = (TextView) window.findViewById(R.id.tv_2);
        final TextView tv_3 = (TextView) window.findViewById(R.id.tv_3);
        final TextView tv_4 = (TextView) window.findViewById(R.id.tv_4);
        // Types "1" and "2" keep the layout's own labels. Type "3" hides the first two options and
        // relabels the last two as editing and deleting the position.
        if (type.equals("1")) {
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.GONE);
            tv_4.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.VISIBLE);
            tv_4.setVisibility(View.VISIBLE);
        } else if (type.equals("3")) {
            tv_1.setVisibility(View.GONE);
            tv_2.setVisibility(View.GONE);
            tv_3.setVisibility(View.VISIBLE);
            tv_3.setText("编辑职位");
            tv_4.setVisibility(View.VISIBLE);
            tv_4.setText("删除职位");
        }
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each option dismisses the menu and passes its visible label as "title". The flag tells
        // AddDepartmentActivity which option was chosen: "0" for tv_1, "1" for tv_2, "2" for tv_3.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddDepartmentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("title", tv_1.getText().toString().trim());
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddDepartmentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("title", tv_2.getText().toString().trim());
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        // Only this option also forwards pid, isleader and pname, which are null unless the caller
        // supplied them.
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddDepartmentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("pid", pid);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("title", tv_3.getText().toString().trim());
                intent.putExtra("flag", "2");
                intent.putExtra("isleader", isleader);
                intent.putExtra("pname", pname);
                startActivity(intent);
            }
        });
        // This option is visible only for types "2" and "3". It deletes a department for type "2"
        // and a position for type "3".
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type.equals("2")) {
                    delDepart(id);
                } else if (type.equals("3")) {
                    delPosition(id);
                }
            }
        });
    }

    //删除部门
    private void delDepart(String id) {
        // On a 200 code it shows the server message and reloads the tree. Any other code shows the
        // message only, and an unparseable reply shows the server-error toast.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.host.example/apis/department/delete-depart")
                .params(params)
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
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        loadData();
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

    //删除职位
    private void delPosition(String id) {
        // Mirrors delDepart but calls the position-delete endpoint; on success it reloads the tree
        // the same way.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.host.example/apis/department/delete-position")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, 0);
                        loadData();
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
     * Assigns the chosen position to the user named by userId. This is reached only in position
     * mode, where userId is not blank.
     */
    private void setPosition(String id, String pid) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("company_id", sp.getCompany_id());
        params.put("department", pid);
        params.put("job", id);
        OkHttpUtils.get().url("http://app.host.example/apis/address-book/update-position")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        // The event is posted before finish(), so screens listening for "set"
                        // learn of the change while this one closes.
                        EventBus.getDefault().post("set");
                        ToastUtil.showToast(context, message, 0);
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

    /**
     * Recursively adds each object's nested "list" entries to mlist, depth first. The recursion
     * ends at objects whose "list" is absent or does not parse to an array.
     */
    private void addArray(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String list = jsonObject.getString("list");
            JSONArray array = JSON.parseArray(list);
            // The raw string is checked before adding, and the parsed array is checked separately
            // before recursing.
            if (list != null) {
                addlist(list);
            }
            if (array != null) {
                addArray(array);
            }
        }
    }

    /**
     * Parses a JSON array string into OrganEntity objects and appends them in order, without
     * removing duplicates.
     */
    private void addlist(String result) {
        List<OrganEntity> mlist2 = JSON.parseArray(result, OrganEntity.class);
        for (int j = 0; j < mlist2.size(); j++) {
            mlist.add(mlist2.get(j));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The hint can be dismissed by tapping it; it reappears only if a later load again returns a
     * single entry.
     */
    @OnClick({R.id.rl_back, R.id.rl_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_hint:
                rlHint.setVisibility(View.GONE);
                break;
        }
    }
}
