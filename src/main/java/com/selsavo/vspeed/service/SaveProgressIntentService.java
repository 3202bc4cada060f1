package com.selsavo.vspeed.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves where the user left a course video (OE_videoListActivity): extras currentTime (ms),
 * courseNo and serialNumber (1-based video number), posted to OE_PLAY_PROGRESS_SAVE as Base64
 * JSON, the online-education server's form.
 */
public class SaveProgressIntentService extends IntentService {
    private static final String TAG = "SaveProgressService";

    public SaveProgressIntentService() {
        super("SaveProgressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("courseNo", intent.getStringExtra("courseNo"));
        param.put("serialNumber", intent.getIntExtra("serialNumber", 1));
        param.put("currentTime", intent.getLongExtra("currentTime", 0));
        String body = Base64.encodeToString(JSONObject.toJSONString(param).getBytes(), Base64.DEFAULT);
        Okhttp3Utils.getInstance().postJsonString(this, RequestUrlUtils.OE_PLAY_PROGRESS_SAVE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String[] results = response.body().string().trim().split("JsonStr:");
                // Only a 2xx reply carries the Base64 payload; another is logged as it came.
                Log.e(TAG, "onResponse: " + (response.isSuccessful() ? new String(Base64.decode(results[results.length - 1], Base64.DEFAULT)) : results[0]));
            }
        });
    }
}
