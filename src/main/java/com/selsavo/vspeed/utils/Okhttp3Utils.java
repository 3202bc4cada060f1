package com.selsavo.vspeed.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The older screens' HTTP helper. postJsonString sends the caller's string (for the online
 * education server, Base64 of a JSON object) as the raw body; getJsonString sends the map as query
 * parameters. The variants with a Context send the login token kept in "loadInfo" (as the "token"
 * header and as the cookie it came from). Callbacks run on OkHttp's threads, not the UI thread.
 */
public class Okhttp3Utils {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static Okhttp3Utils instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized Okhttp3Utils getInstance() {
        if (instance == null) {
            instance = new Okhttp3Utils();
        }
        return instance;
    }

    public void postJsonString(String url, String body, Callback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(body, TEXT)), null, callback);
    }

    public void postJsonString(Context context, String url, String body, Callback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(body, TEXT)), context, callback);
    }

    public void getJsonString(String url, Callback callback) {
        enqueue(new Request.Builder().url(url), null, callback);
    }

    public void getJsonString(Context context, String url, Map<String, Object> params, Callback callback) {
        enqueue(new Request.Builder().url(withParams(url, params)), context, callback);
    }

    public void getJsonStringNoToken(Context context, String url, Map<String, Object> params, Callback callback) {
        enqueue(new Request.Builder().url(withParams(url, params)), null, callback);
    }

    private static HttpUrl withParams(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build();
    }

    /** Sends the request; with a context, the stored token goes along. */
    private void enqueue(Request.Builder request, Context context, Callback callback) {
        if (context != null) {
            String token = SharedPreferencesUtils.getInstance().getStringData(context, "token");
            if (!token.isEmpty()) {
                request.header("token", token).header("Cookie", token);
            }
        }
        client.newCall(request.build()).enqueue(callback);
    }
}
