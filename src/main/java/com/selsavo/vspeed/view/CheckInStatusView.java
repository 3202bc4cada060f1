package com.selsavo.vspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selsavo.vspeed.R;

/**
 * The round check-in marks of the check-in screen: the scan button (c_qr) and the day's status
 * (play_status). Its label sits on a filled circle, green while enabled and orange while not.
 */
public class CheckInStatusView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEnable;

    public CheckInStatusView(Context context) {
        this(context, null);
    }

    public CheckInStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMEnable(boolean enable) {
        mEnable = enable;
        invalidate();
    }

    public void setMEnable(boolean enable, String label) {
        setText(label);
        setMEnable(enable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(ContextCompat.getColor(getContext(), mEnable ? R.color.c63882e : R.color.v_orange));
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
