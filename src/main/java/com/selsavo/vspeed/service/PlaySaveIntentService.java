/*
 * Builds a JSON body from the intent extras and sends it with a blocking call on the IntentService
 * worker thread, so starts queue up and run one after another. The reply is not read; only an
 * IOException is logged.
 */
package com.selsavo.vspeed.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.utils.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Saves a play position (play/add): extras courseId, videoItemId and playDuration (the player
 * position in milliseconds), one request per start, off the main thread.
 */
public class PlaySaveIntentService extends IntentService {

    public PlaySaveIntentService() {
        super("PlaySaveIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        JSONObject parm = new JSONObject();
        parm.put("courseId", intent.getStringExtra("courseId"));
        parm.put("videoItemId", intent.getStringExtra("videoItemId"));
        // A missing playDuration is sent as 0; missing string extras give null values.
        parm.put("playDuration", intent.getLongExtra("playDuration", 0L));
        RequestBody body = RequestBody.create(parm.toJSONString(), MediaType.parse("application/json; charset=utf-8"));
        try {
            // execute() blocks, which is allowed here because onHandleIntent runs off the main
            // thread.
            HttpUtil.INSTANCE.getInstance().playAdd(body).execute();
        } catch (IOException e) {
            LogUtil.d("play/add: " + e.getMessage());
        }
    }
}
