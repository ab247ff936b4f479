/*
 * Scans QR codes with the camera and writes each decoded string into tv_result. Scanning starts in
 * onStart and the camera stops in onStop, so it runs only while the screen is visible and starts
 * again when the user returns.
 */
package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

/**
 * 扫一扫：扫描二维码并显示扫到的内容
 */
public class ScanActivity extends BaseActivity {

    private ZXingView zxingview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_scan);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView tvResult = (TextView) findViewById(R.id.tv_result);
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        zxingview.setDelegate(new ZXingView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Each success replaces the text, so only the latest result is shown.
                tvResult.setText(result);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startSpot();
    }

    @Override
    protected void onStop() {
        zxingview.stopCamera();
        super.onStop();
    }
}
