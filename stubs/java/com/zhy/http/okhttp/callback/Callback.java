/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp): a response callback.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks OkHttpUtils' onBefore, onAfter and inProgress.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
