/*
 * Shows a message with OK and Cancel and passes the user's choice to a DialogCallbacks.Listener,
 * one callback for each way the dialog can close.
 */
package com.draronor.hd.lovehdphotoframes.catalog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.draronor.hd.lovehdphotoframes.vq2.catalog.DialogCallbacks;

/**
 * Shows the editor's alerts: a message with OK and Cancel.
 */
public class DialogHelper {

    /**
     * Each outcome reaches exactly one callback. The buttons dismiss the dialog rather than cancel
     * it, so onNeutral runs only when it is cancelled by back or an outside touch.
     */
    public static void showDialog(Context context, String message, final DialogCallbacks.Listener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPositive())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegative())
                .setOnCancelListener(dialog -> listener.onNeutral())
                .show();
    }
}
