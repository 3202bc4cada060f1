package com.selsavo.vspeed.utils;

/**
 * Checks of typed text.
 */
public class TextValidator {

    /** A mainland mobile number (see FunctionUtils.isMobile), surrounding blanks ignored. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && FunctionUtils.isMobile(phone.trim());
    }
}
