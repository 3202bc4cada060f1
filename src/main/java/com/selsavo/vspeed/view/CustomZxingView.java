package com.selsavo.vspeed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The viewfinder of the check-in scanner (view_qr_code): zxing's frame and laser line over the
 * camera preview.
 */
public class CustomZxingView extends ViewfinderView {
    public CustomZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
