/*
 * Holds the account data of the user: id, mobile, real name, session token and password. It is a
 * plain holder with getters and setters and no logic.
 */
package com.selsavo.vspeed.entity;

/**
 * The logged-in user from user/login and user/register; the token goes in the "token" header of
 * later requests.
 */
public class SysUser {
    private String id;
    private String mobile;
    private String realName;
    /**
     * Null until login or registration fills it in.
     */
    private String token;
    /**
     * Kept as a plain string field exactly as set.
     */
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
