package com.selsavo.vspeed.bean;

/**
 * The logged-in user as the video-account login stores it ("userInfo" in loadInfo, JSON).
 */
public class UserInfoBean {
    private String realname;
    private String phone;
    private String email;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
