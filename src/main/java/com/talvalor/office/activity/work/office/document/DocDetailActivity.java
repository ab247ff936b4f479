/*
 * Shows one document's details. onCreate binds the views and reads the company id from
 * preferences. initView then reads the "id" and "flag" intent extras, and getDocDetail posts id
 * and company_id to the detail endpoint. On a success code, setData parses the result as a JSON
 * array and fills the fields from its first element. getDocDetail must run after initView, because
 * it builds its params from id; failures show a toast and leave the layout's default texts.
 */
package com.talvalor.office.activity.work.office.document;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DocDetailActivity  extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_docname)
    TextView mTvDocname;
    @Bind(R.id.tv_doctype)
    TextView mTvDoctype;
    @Bind(R.id.tv_create_man)
    TextView mTvCreateMan;
    @Bind(R.id.tv_doctime)
    TextView mTvDoctime;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;

    /**
     * Read once in onCreate and sent with the detail request.
     */
    private String mCompany_id;
    /**
     * Set from the "id" extra and stays null when the caller did not supply it.
     */
    private String id;
    /**
     * The empty initial value is replaced in initView by the "flag" extra, which is null when
     * absent; the list screen passes "1".
     */
    private String flag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        // Runs after initView so that id is already read from the intent.
        getDocDetail();
    }

    private void initView(){
        id=getIntent().getStringExtra("id");
        flag=getIntent().getStringExtra("flag");
        mTvTitle.setText("文档详情");
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @SuppressLint("ShowToast")
    private void getDocDetail(){
        // The wait dialog is dismissed first thing in both callbacks, so it closes on success and
        // on failure alike.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();

        String url = "http://app.docs-portal.example/apis/user/detail-document";
        params.put("id", id);
        params.put("company_id", mCompany_id);


        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed again for each field. Any parse failure, and any
                            // exception thrown by setData because it runs inside the same try,
                            // ends in the server_error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Calling equals on the resource string means a missing code (null)
                            // takes the else branch and toasts the message, which may itself be
                            // null.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);

                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }

                        }catch (Exception e){
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });

    }

    private void setData(String result){
        // result must be a JSON array; only element 0 is used, and any further elements are
        // ignored.
        JSONObject json = JSONObject.parseArray(result).getJSONObject(0);
        // Each view is set only when its key has a non-empty value, so absent keys keep the
        // layout's default text.
        if(!TextUtils.isEmpty(json.getString("title"))){
            mTvDocname.setText(json.getString("title"));
        }
        if(!TextUtils.isEmpty(json.getString("created_at"))){
            mTvDoctime.setText(json.getString("created_at"));
        }
        if(!TextUtils.isEmpty(json.getString("category_name"))){
            mTvDoctype.setText(json.getString("category_name"));
        }
        if(!TextUtils.isEmpty(json.getString("username"))){
            mTvCreateMan.setText(json.getString("username"));
        }
        if(!TextUtils.isEmpty(json.getString("content"))){
            ChangeHtmlToText(json.getString("content"));
        }
        // head_pic is a path relative to the server root and is appended to the host. The same
        // default drawable shows while the image loads and if loading fails, and the image passes
        // through CircleTransform before display.
        if(!TextUtils.isEmpty(json.getString("head_pic"))){
            Picasso.with(this).load("http://app.docs-portal.example/"+json.getString("head_pic")).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgIcon);
        }



    }

    /**
     * Html.fromHtml turns the markup into a styled Spanned, so tags render as formatting instead
     * of raw text. No ImageGetter is supplied, so embedded images are not loaded.
     */
    private void ChangeHtmlToText(String html){
        Spanned msg;
        msg = Html.fromHtml(html);
        mTvContent.setText(msg);
    }
}
