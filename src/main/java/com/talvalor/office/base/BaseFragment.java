/*
 * Base for fragments. It offers the same wait and alert dialogs as BaseActivity but builds them on
 * the host activity, which onAttach stores in context.
 */
package com.talvalor.office.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talvalor.office.utils.DialogMaker;

public class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * 所在的 Activity
     */
    protected Context context;
    private Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the parameter, so context is the host activity. The field
        // is never cleared afterwards.
        this.context = getActivity();
    }

    @Override
    public void onDestroyView() {
        // The wait dialog is closed when the view is torn down, before onDestroy, so it does not
        // outlive the screen it covers.
        dismissDialog();
        super.onDestroyView();
    }

    public void showWaitDialog(String msg, boolean isCanCancelabel, DialogInterface.OnCancelListener listener) {
        dismissDialog();
        // Needs onAttach to have run; before that, context is null.
        dialog = DialogMaker.showCommenWaitDialog(context, msg, isCanCancelabel, listener);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String msg, String[] btns, DialogMaker.DialogCallBack callBack,
                                boolean isCanCancelabel, boolean isDismissAfterClickBtn, Object tag) {
        DialogMaker.showCommonAlertDialog(context, title, msg, btns, callBack, isCanCancelabel,
                isDismissAfterClickBtn, tag);
    }

    public void showLog(String msg) {
        // As in BaseActivity, TAG is the simple name of the runtime subclass.
        Log.i(TAG, "" + msg);
    }
}
