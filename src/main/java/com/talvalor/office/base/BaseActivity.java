/*
 * Base for activities. onCreate registers the activity with the shared ActivityStack and onDestroy
 * removes it. Each activity shows and dismisses one wait dialog through DialogMaker. Subclasses
 * must call super in onCreate and onDestroy to keep the stack and the dialog in step.
 */
package com.talvalor.office.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DialogMaker;

public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * 等待框
     */
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses can pass a Context without writing this.
        context = this;
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so a dialog showing over it is not left behind as
        // the window closes.
        dismissDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showWaitDialog(String msg, boolean isCanCancelabel, DialogInterface.OnCancelListener listener) {
        // Closing the old dialog first keeps at most one wait dialog showing. The field then
        // points at the new one.
        dismissDialog();
        dialog = DialogMaker.showCommenWaitDialog(this, msg, isCanCancelabel, listener);
    }

    public void dismissDialog() {
        // Does nothing when no dialog was shown or it is already closed. The field still keeps the
        // closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String msg, String[] btns, DialogMaker.DialogCallBack callBack,
                                boolean isCanCancelabel, boolean isDismissAfterClickBtn, Object tag) {
        DialogMaker.showCommonAlertDialog(this, title, msg, btns, callBack, isCanCancelabel,
                isDismissAfterClickBtn, tag);
    }

    public void showLog(String msg) {
        // The empty-string prefix turns a null msg into the text "null" instead of passing null to
        // Log.i.
        Log.i(TAG, "" + msg);
    }
}
