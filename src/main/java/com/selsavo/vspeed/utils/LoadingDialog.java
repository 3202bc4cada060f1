package com.selsavo.vspeed.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.selsavo.vspeed.databinding.LoadingDialogBinding;

/**
 * One loading spinner at a time (loading_dialog), shown over the given screen until cancelLoading.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showLoading(Context context) {
        cancelLoading();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(LoadingDialogBinding.inflate(LayoutInflater.from(context)).getRoot());
        dialog.show();
    }

    public static void cancelLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window has already gone with its activity
                }
            }
            dialog = null;
        }
    }
}
