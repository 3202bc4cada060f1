/*
 * dip2px multiplies dp by the display density and rounds: 10 dp at density 2.75 gives 27.5 + 0.5,
 * which becomes 28 px.
 */
package com.selsavo.vspeed.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
