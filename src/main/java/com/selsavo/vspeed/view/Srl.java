package com.selsavo.vspeed.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.R;

/**
 * The app's pull-to-refresh layout: a SwipeRefreshLayout with the theme colour spinner.
 */
public class Srl extends SwipeRefreshLayout {

    public Srl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.theme);
    }
}
