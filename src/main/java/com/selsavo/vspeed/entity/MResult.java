/*
 * Generic wrapper whose type parameter fixes the payload type, for example MResult<SysUser> for a
 * login reply. It holds only the code, the message and that payload.
 */
package com.selsavo.vspeed.entity;

/**
 * Reply of every non-paged endpoint: {code, message, data}; code 200 means success.
 */
public class MResult<T> {
    /**
     * A primitive int that reads as 0 when absent, which is different from the success value 200.
     */
    private int code;
    private String message;
    /**
     * Null until set, so a failed reply may carry no data at all.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
