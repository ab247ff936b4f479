/*
 * Hosts a web page in a WebView and keeps navigation inside it only for the app's own host; links
 * to any other host or scheme go to the system with ACTION_VIEW. Pages can call WebAppInterface to
 * set the title text or open the dialer. Both the hardware back key and the back row step back
 * through page history first, restoring the default title, and leave the activity only when no
 * history is left.
 */
package com.talvalor.office.activity.my;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

/**
 * 移动办公—增值服务
 */
public class AddedServiceActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_addedservice);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        tvTitle.setText("增值服务");
        WebSettings webSettings = webview.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        // Used to decode pages that declare no charset.
        webSettings.setDefaultTextEncodingName("GBK");
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Returning false lets the WebView load http or https pages on the app host
                // itself; an https link to another host, or a tel: link, falls through to the
                // system intent below.
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && "app.company.example".equals(uri.getHost())) {
                    return false;
                }
                // When no app handles the URI, the exception is swallowed and true is still
                // returned, so the WebView stays on the current page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // 无可处理的应用
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Page scripts reach the bridge's annotated methods through the global object
        // myInterfaceName.
        webview.addJavascriptInterface(new WebAppInterface(this), "myInterfaceName");
        webview.loadUrl("http://app.company.example/apph5/service/yuan-dian/index.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while there is page history; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            tvTitle.setText("增值服务");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //js调用方法
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * 此处注意添加@JavascriptInterface
         */
        @JavascriptInterface // must add for android 4.2 or higher
        public void showToast(final String toast) {
            // WebView calls bridge methods on a background thread, so the title update is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(toast);
                }
            });
        }

        @JavascriptInterface // must add for android 4.2 or higher
        public void call(String phone) {
            // The number comes straight from the page; ACTION_DIAL only fills it into the dialer.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        if (webview.canGoBack()) {
            webview.goBack();
            tvTitle.setText("增值服务");
        } else {
            finish();
        }
    }
}
