package com.selsavo.vspeed.utils;

/**
 * Request and result codes shared by the screens.
 */
public class ConstantUtils {
    /** Registration: request code of the register screen and its result code when it succeeds. */
    public static final int LOGIN_REGIST = 1001;
    /** Login again after the token has expired: request code and the login's result code. */
    public static final int TOKEN_OVERDUE_LOAD = 1002;
}
