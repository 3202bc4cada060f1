package com.selsavo.vspeed.bean;

/**
 * One app menu of the video list reply (data.appsList): the app's name, its package and the
 * account type that the account list asks for.
 */
public class MenuBean {
    private String appName;
    private String packageName;
    private String type;

    public MenuBean() {

    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
