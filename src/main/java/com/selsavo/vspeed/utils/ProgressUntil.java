/*
 * Creates, reuses and shows or hides a non-cancelable ProgressDialog. CreateDialog builds a new
 * dialog, CreatDialog resets the message and cancel flag on an existing one, and DialogIsShow
 * shows the dialog for true and dismisses it for false.
 */
package com.selsavo.vspeed.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUntil {
    /**
     * 没有这个进度框时生成进度框
     */
    public static ProgressDialog CreateDialog(Context context,String str) {
        ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * 重复使用进度框
     */
    public static void CreatDialog(ProgressDialog progressDialog, String str) {
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
    }

    /**
     * 进度框显示隐藏
     */
    public static void DialogIsShow(ProgressDialog progressDialog,boolean ShowORnot){
        if (ShowORnot) {
            progressDialog.show();
        }else {
            progressDialog.dismiss();
        }
    }

}
