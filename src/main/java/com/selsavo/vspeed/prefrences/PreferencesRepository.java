package com.selsavo.vspeed.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsavo.vspeed.application.App;

/**
 * The app's own settings (such as the privacy consent flag), kept in the default
 * SharedPreferences file of the application.
 */
public class PreferencesRepository {
    private static final PreferencesRepository defaultInstance = new PreferencesRepository();

    public static PreferencesRepository getDefaultInstance() {
        return defaultInstance;
    }

    private SharedPreferences preferences() {
        App app = App.getInstance();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
