/*
 * Downloads an APK from a given URL to office.apk in the external storage Download folder, shows a
 * progress dialog that cannot be dismissed by the user, and then opens the package installer on
 * the file. startDownload inflates the progress layout, shows the dialog and starts a background
 * thread that runs downLoadFile followed by InstallApk. The worker reports percentages through
 * mHandler, which updates the text and dismisses the dialog at 100. On failure the worker posts a
 * dismiss and returns null, so no install is attempted. progressBar, progressTv and downloadDialog
 * are set only in startDownload and are read by both the worker and the handler, so startDownload
 * must run before anything else.
 */
package com.talvalor.office.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvalor.office.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 此类是用于从服务器下载APK文件的工作类。
 *
 */
@SuppressLint("NewApi")
public class UpdateManager {

    /**
     * Resolved once, when the class loads, from the primary external storage path.
     */
    public static final String rootDirectry = Environment
            .getExternalStorageDirectory().getPath() + "/Download";
    final String fileName = "office.apk";
    private Context context;

    private String apkUrl;// 更新的路径

    public UpdateManager(Context context, String url) {
        this.context = context;
        this.apkUrl = url;
    }

    private Dialog downloadDialog;

    private Thread downLoadThread;// 下载线程

    /**
     * For example, 59 gives "59s" and 125 gives "2min 5s" (125 / 60 = 2, 125 % 60 = 5).
     */
    public static String formatTime(int secord) {
        if (secord < 60) {
            return secord + "s";
        } else {
            return (secord / 60) + "min " + (secord % 60) + "s";
        }
    }

    @SuppressLint("InflateParams")
    public void startDownload() {
        View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressTv = (TextView) v.findViewById(R.id.tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        downloadDialog = builder.create();
        builder.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        // The key listener consumes every key, including Back, so only the handler at 100 or the
        // failure path in downLoadFile closes the dialog.
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        downloadApk();
    }


    public TextView progressTv;
    public int progress;

    ProgressBar progressBar;

    /**
     * Runs on the download thread; InstallApk is called only when downLoadFile returned a file.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            File file = downLoadFile();
            if (file != null) {
                InstallApk(file);
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that constructs this object. UpdateApp
     * creates it inside a click listener, which runs on the main thread, so handleMessage updates
     * views there.
     */
    Handler mHandler = new Handler() {

        // 显示下载进度，下载完成后关闭对话框
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the percentage, and 100 is the only value that closes the dialog.
            progressTv.setText(msg.arg1 + "% ");
            if (msg.arg1 == 100) {
                downloadDialog.dismiss();

            }

        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    public void InstallApk(File file) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK allows the installer activity to be started from a context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public File downLoadFile() {
        // Creates the Download directory when it is absent. An existing office.apk is overwritten
        // by the output stream below.
        File tmpFile = new File(rootDirectry);
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        final File file = new File(rootDirectry + "/" + fileName);

        InputStream inputStream = null;
        try {
            URL url = new URL(apkUrl);

            HttpURLConnection HttpURLConnection = (HttpURLConnection) url.openConnection();

            inputStream = HttpURLConnection.getInputStream();
            int filesize = HttpURLConnection.getContentLength(); // 根据响应获取文件大小
            // Setting the maximum to the byte count lets the progress bar take the number of bytes
            // written directly as its progress.
            progressBar.setMax(filesize);

            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];

            HttpURLConnection.connect();
            Long starttime = System.currentTimeMillis();
            while (true) {

                if (inputStream != null) {
                    int numread = inputStream.read(buf); // 读入buf字节
                    // read returns -1 at the end of the stream, and a return of 0 also stops the
                    // loop.
                    if (numread <= 0) { // 读到末尾
                        break;
                    }
                    fos.write(buf, 0, numread); // 将buf的内容写文件

                    progressBar.setProgress((int) file.length());
                    Long stoptime = System.currentTimeMillis();
                    Long time = (stoptime - starttime) / 1000;
                    // Messages are sent only after at least one full second has passed, because
                    // the elapsed seconds are the divisor for speed.
                    if (time != 0) {
                        Message msg = new Message();
                        // For example, 512000 of 1024000 bytes after 4 s gives 512000*100/1024000
                        // = 50 percent and a speed of 512000/1024/4 = 125 KB/s. The long
                        // multiplication keeps file.length()*100 from overflowing.
                        int baifenbi = (int) (file.length() * 100 / filesize);
                        int speed = (int) (file.length() / 1024 / time);
                        int sytime = (int) (stoptime - starttime) / 1000;
                        msg.obj = speed;
                        msg.arg1 = baifenbi;
                        msg.arg2 = sytime;

                        mHandler.sendMessage(msg); //发送给主线程修改UI
                    }
                }
            }
            HttpURLConnection.disconnect();
            fos.close(); // 关闭文件流
            inputStream.close();
            // 下载完成: 100 closes the dialog, also when the download took less than a second
            Message done = new Message();
            done.arg1 = 100;
            mHandler.sendMessage(done);
            return file;
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        // Reached only after an exception was caught. The dismiss is posted to the handler's
        // thread because this code runs on the download thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadDialog.dismiss();
            }
        });
        return null;
    }


}
