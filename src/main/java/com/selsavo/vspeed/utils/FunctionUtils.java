package com.selsavo.vspeed.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Small helpers of the login screens: hide the keyboard, check a mobile number, MD5 a text.
 */
public class FunctionUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Hides the soft keyboard of the activity's focused view. */
    public static void packUpSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Lower-case hex MD5 of the text. */
    public static String md5(String text) {
        return MD5Util.getMessageDigest(text);
    }
}
