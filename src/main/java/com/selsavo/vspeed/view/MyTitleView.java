package com.selsavo.vspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.databinding.MyTitleViewBinding;

/**
 * The title bar of the screens that lay it out themselves (my_title_view): a back arrow, whose
 * click goes to the hosting activity's onClick(View), and a centred title, on the theme colour
 * unless the layout or setBackgroundColor gives another.
 */
public class MyTitleView extends LinearLayout {
    private final MyTitleViewBinding binding;

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // the bar's colour is this view's background, so setBackgroundColor recolours the bar
        if (getBackground() == null) {
            setBackgroundResource(R.color.theme);
        }
        binding = MyTitleViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
    }

    /** Title size in sp. */
    public void setTitleSize(int size) {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
