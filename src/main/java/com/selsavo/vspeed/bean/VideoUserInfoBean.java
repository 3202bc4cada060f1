package com.selsavo.vspeed.bean;

/**
 * One account of the account list reply (data.data). The avatar is a path under
 * RequestUrlUtils.ENCLOSURE_PATH.
 */
public class VideoUserInfoBean {
    private String account;
    private String nickname;
    private String avatar;

    public VideoUserInfoBean() {

    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
