/*
 * Builds two kinds of dialog: a spinning wait dialog, and an alert whose buttons all report to one
 * DialogCallBack by their index in btns. The alert keeps the dialog in a one-slot array, so
 * listeners created before show() can still pass the finished dialog to the callback. After
 * show(), it replaces each button view's click handling, so whether a click closes the dialog
 * depends on isDismissAfterClickBtn.
 */
package com.talvalor.office.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 等待框与提示框
 */
public class DialogMaker {

    public interface DialogCallBack {
        /**
         * @param position 按钮在 btns 中的下标
         */
        void onButtonClicked(Dialog dialog, int position, Object tag);

        void onCancelDialog(Dialog dialog, Object tag);
    }

    public static Dialog showCommenWaitDialog(Context context, String msg, boolean isCanCancelabel,
                                              DialogInterface.OnCancelListener listener) {
        // Shows an indeterminate spinner with no title; the listener runs only when the user
        // cancels, which needs isCanCancelabel to be true.
        return ProgressDialog.show(context, null, msg, true, isCanCancelabel, listener);
    }

    /**
     * 一个按钮时为确定键；两个时依次为取消、确定；三个时中间的为中性键
     */
    public static Dialog showCommonAlertDialog(Context context, String title, String msg, String[] btns,
                                               final DialogCallBack callBack, boolean isCanCancelabel,
                                               final boolean isDismissAfterClickBtn, final Object tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StringUtils.notBlank(title)) {
            builder.setTitle(title);
        }
        if (StringUtils.notBlank(msg)) {
            builder.setMessage(msg);
        }
        // A one-slot holder, because anonymous listeners can only capture final variables and the
        // dialog exists only once builder.show() fills the slot.
        final AlertDialog[] dialog = new AlertDialog[1];
        // Kept so the button views installed after show() can call these same handlers.
        final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[btns.length];
        for (int i = 0; i < btns.length; i++) {
            final int position = i;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (isDismissAfterClickBtn) {
                        d.dismiss();
                    }
                    if (callBack != null) {
                        callBack.onButtonClicked(dialog[0], position, tag);
                    }
                }
            };
            listeners[i] = listener;
            // The order of these tests decides which button slot each entry gets; the second loop
            // recomputes the same mapping and must stay in step with it.
            if (i == btns.length - 1) {
                builder.setPositiveButton(btns[i], listener);
            } else if (i == 0) {
                builder.setNegativeButton(btns[i], listener);
            } else {
                builder.setNeutralButton(btns[i], listener);
            }
        }
        builder.setCancelable(isCanCancelabel);
        // Runs on back or an outside tap when the dialog is cancelable; it does not run when a
        // button click dismisses the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callBack != null) {
                    callBack.onCancelDialog(dialog[0], tag);
                }
            }
        });
        // show() creates the button views, and getButton returns null before this, so the second
        // loop must come after it.
        dialog[0] = builder.show();
        for (int i = 0; i < btns.length; i++) {
            final int position = i;
            final int which = i == btns.length - 1 ? DialogInterface.BUTTON_POSITIVE
                    : (i == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
            // Replacing the view's own click handler stops the dialog from closing itself on every
            // click, so it stays open unless isDismissAfterClickBtn is set.
            dialog[0].getButton(which).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listeners[position].onClick(dialog[0], which);
                }
            });
        }
        return dialog[0];
    }
}
