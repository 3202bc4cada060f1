// Stand-in for the AMap location SDK (com.amap.api.location): the phone's location is the system
// property vspeed.location ("lat,lng,address"); each startLocation() reports it once on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    /** Like the SDK, refuses to start before the user has seen and agreed to the privacy terms. */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy terms not agreed");
        }
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
        privacyShown = shown && contains;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private static AMapLocation currentLocation() {
        String[] parts = System.getProperty("vspeed.location", "0,0,").split(",", 3);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAddress(parts.length > 2 ? parts[2] : "");
        return location;
    }
}
