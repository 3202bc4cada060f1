package com.selsavo.vspeed.entity;

import java.io.Serializable;

/**
 * The result of test/examAnswer; passFlag 1 means passed.
 */
public class AnswerVO implements Serializable {
    private int passFlag;

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }
}
