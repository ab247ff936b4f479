/*
 * Stand-in for the EaseMob chat SDK (com.easemob): the result callback of a chat call.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
