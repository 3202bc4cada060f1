package com.selsavo.vspeed.navigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsavo.vspeed.R;

/**
 * One tab of an AlphaTabsIndicator: an icon above a text. The icon is a state list (selected /
 * not selected); the text turns the theme colour when the tab is selected.
 */
public class AlphaTabView extends LinearLayout {

    private final ImageView icon;
    private final TextView text;

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaTabView);
        icon.setImageDrawable(a.getDrawable(R.styleable.AlphaTabView_tabIcon));
        text.setText(a.getString(R.styleable.AlphaTabView_tabText));
        a.recycle();
        addView(icon);
        addView(text);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        text.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.theme : R.color.tab_normal));
    }

    /**
     * Takes away a badge from the tab. This tab view never shows one, so nothing is left to remove.
     */
    public void removeShow() {
    }
}
