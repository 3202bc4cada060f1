package com.selsavo.vspeed.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.selsavo.vspeed.databinding.LoadingDialogBinding;

/**
 * The older screens' waiting dialog: loading_dialog with the given message. The caller shows and
 * dismisses it.
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(LayoutInflater.from(context));
        binding.tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context);
        loadingDialog.setContentView(binding.getRoot());
        return loadingDialog;
    }
}
