package com.selsavo.vspeed.application;

import android.app.Activity;
import android.app.Application;

import com.amap.api.location.AMapLocationClient;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedList;
import java.util.List;

/**
 * The application object: keeps the open activities, and the location client once the user has
 * agreed to the privacy terms (initializeSdk).
 */
public class App extends Application {
    public static App instance;
    /** The list player that the video grids last started (null when all are released). */
    public JCVideoPlayerStandard VideoPlaying;
    private final List<Activity> activityList = new LinkedList<>();
    private AMapLocationClient locationClient;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** Finishes every activity added so far. */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /** Called after the user agreed to the privacy terms. */
    public void initializeSdk() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AMapLocationClient getLocationClient() {
        return locationClient;
    }
}
