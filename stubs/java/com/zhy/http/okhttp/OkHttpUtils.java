/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp), which no registry serves: the request builders
 * the app calls, over real OkHttp 3, with the callbacks delivered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The backend stand-in behind the proxy setting (-Dhttp.proxyHost) speaks plain HTTP.
                Request request = chain.request();
                // Unlike the real OkHttpUtils, any HTTPS call becomes plain HTTP whenever
                // http.proxyHost is set. Only the scheme changes; host, path and query stay as
                // they are.
                if (request.isHttps() && System.getProperty("http.proxyHost") != null) {
                    request = request.newBuilder().url(request.url().newBuilder().scheme("http").build()).build();
                }
                return chain.proceed(request);
            }
        }).build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMainThread(Runnable runnable) {
        delivery.post(runnable);
    }
}
