package com.selsavo.vspeed.entity;

/**
 * A failed request: the server's code (or a negative one from LaunchUtil) and its message.
 */
public class BaseEntity {
    private int code;
    private String msg;

    public BaseEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
