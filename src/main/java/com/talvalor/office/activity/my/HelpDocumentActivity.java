/*
 * Shows one web page, with a back button that steps back through the page history before closing
 * the screen. When "redirect" is not blank, the caller's redirect and title are used. Otherwise
 * "type" picks one of the fixed pages under PAGES and its title, and any other value, including a
 * missing type, gives the help main page.
 */
package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;

/**
 * 网页：调用方给的 redirect 与 title（type 1 轮播图、5 签到广告），
 * 或按 type：2 公司简介、3 隐私条款、4 点币条款，没有 type 时为帮助文档
 */
public class HelpDocumentActivity extends BaseActivity {

    private static final String PAGES = "http://app.example/apphelp/help-yuan-dian/help-page/";
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_helpdocument);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as onKeyDown, so the on-screen back button and the hardware back key
                // behave alike.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        String type = getIntent().getStringExtra("type");
        String url;
        if (StringUtils.notBlank(getIntent().getStringExtra("redirect"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            url = getIntent().getStringExtra("redirect");
        } else if ("2".equals(type)) {
            tvTitle.setText("公司简介");
            url = PAGES + "company.html";
        } else if ("3".equals(type)) {
            tvTitle.setText("隐私条款");
            url = PAGES + "privacy.html";
        } else if ("4".equals(type)) {
            tvTitle.setText("点币条款");
            url = PAGES + "coin.html";
        } else {
            tvTitle.setText("帮助文档");
            url = PAGES + "page-main.html";
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of passing them to
        // another app, which also builds the history that back walks through.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            // Returning true consumes the key, so the activity does not close while page history
            // remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
