/*
 * Checks on each call whether the server offers a newer build. update posts an empty JSON object
 * to getLastApp and compares the versionCode of the first returned entry with the installed one.
 * When the server's is higher, it shows the update dialog on the UI thread. versionUpdata only
 * forwards to update, failures are only logged, and a finishing activity gets no dialog.
 */
package com.selsavo.vspeed.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.selsavo.vspeed.entity.AppVersion;
import com.selsavo.vspeed.entity.MResult;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the latest release (app/getLast); when its versionCode is above the app's,
 * offers it in a dialog whose OK opens the download address. Same or older: nothing is shown.
 */
public class CheckVersionCode {

    private final Activity activity;

    public CheckVersionCode(Activity activity) {
        this.activity = activity;
    }

    public void versionUpdata() {
        update();
    }

    public void update() {
        RequestBody body = RequestBody.create("{}", MediaType.parse("application/json; charset=utf-8"));
        HttpUtil.INSTANCE.getInstance().getLastApp(body).enqueue(new Callback<MResult<List<AppVersion>>>() {
            @Override
            public void onResponse(@NonNull Call<MResult<List<AppVersion>>> call, @NonNull Response<MResult<List<AppVersion>>> response) {
                MResult<List<AppVersion>> result = response.body();
                // A missing body, a non-200 code or an empty list ends the check silently.
                if (result == null || result.getCode() != 200 || result.getData() == null || result.getData().isEmpty()) {
                    return;
                }
                // Only the first entry of the list is compared.
                AppVersion last = result.getData().get(0);
                // For example, a server versionCode of 12 against an installed 11 shows the
                // dialog, while 11 or lower does nothing.
                if (last.getVersionCode() > currentVersionCode()) {
                    // The dialog is posted to the UI thread, whatever thread delivers the
                    // callback.
                    activity.runOnUiThread(() -> showDialog(last));
                }
            }

            @Override
            public void onFailure(@NonNull Call<MResult<List<AppVersion>>> call, @NonNull Throwable t) {
                LogUtil.d("app/getLast: " + t.getMessage());
            }
        });
    }

    private int currentVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Unreadable package info yields 0, so any positive server versionCode counts as
            // newer.
            return 0;
        }
    }

    private void showDialog(AppVersion version) {
        // The reply may arrive after the screen has begun finishing, and then no dialog is built.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getContent())
                .setPositiveButton("更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()))))
                .setNegativeButton("取消", null)
                .show();
    }
}
