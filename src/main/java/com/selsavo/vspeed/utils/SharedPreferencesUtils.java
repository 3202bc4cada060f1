package com.selsavo.vspeed.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.entity.SysUser;

/**
 * The login kept in the SharedPreferences file "loadInfo", the file the old login writes. The
 * current screens use getToken/getSysUser/getLoginType, the old ones getStringData and its
 * siblings; the user's fields sit under the old keys, so a login in either is seen by the other.
 */
public class SharedPreferencesUtils {
    private static final String FILE = "loadInfo";
    private static final String TOKEN = "token";
    private static final String LOGIN_TYPE = "loginType";
    private static final String[] USER_KEYS = {TOKEN, "userID", "UserName", "ContactNumber",
            "account", "passWord", "userInfo"};
    private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getInstance() {
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        return preferences(App.getInstance());
    }

    /** The stored token, or null when no one is logged in. */
    public String getToken() {
        String token = preferences().getString(TOKEN, null);
        return TextUtils.isEmpty(token) ? null : token;
    }

    /** The logged-in user; an empty SysUser when no one is logged in. */
    public SysUser getSysUser() {
        SharedPreferences preferences = preferences();
        SysUser user = new SysUser();
        user.setToken(getToken());
        user.setId(preferences.getString("userID", null));
        user.setRealName(preferences.getString("UserName", null));
        user.setMobile(preferences.getString("ContactNumber", null));
        return user;
    }

    /** Stores the user's token, id, name and phone under the old login's keys; the password is not kept. */
    public void setSysUser(SysUser user) {
        preferences().edit()
                .putString(TOKEN, user.getToken())
                .putString("userID", user.getId())
                .putString("UserName", user.getRealName())
                .putString("ContactNumber", user.getMobile())
                .putString("account", user.getMobile())
                .putString("userInfo", new JSONObject().fluentPut("realname", user.getRealName()).fluentPut("phone", user.getMobile()).toJSONString())
                .apply();
    }

    public void clearSysUser() {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** 0 password login, 1 SMS-code login, -1 none. */
    public int getLoginType() {
        return preferences().getInt(LOGIN_TYPE, -1);
    }

    public void setLoginType(int loginType) {
        preferences().edit().putInt(LOGIN_TYPE, loginType).apply();
    }

    public void clearLoginType() {
        preferences().edit().remove(LOGIN_TYPE).apply();
    }

    public String getStringData(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public int getIntData(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public boolean getBooleanData(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public long getLongData(Context context, String key) {
        return preferences(context).getLong(key, 0);
    }

    public void clearSharedData(Context context) {
        preferences(context).edit().clear().apply();
    }
}
