/*
 * Clips the image to a circle. Each onDraw rebuilds one reused path as the largest circle centred
 * in the view, clips a saved canvas to that path, lets ImageView draw inside it, and then restores
 * the canvas so later drawing is not clipped.
 */
package com.selsavo.vspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to the largest circle centred in the view, without a
 * border.
 */
public class NoBorderCircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public NoBorderCircleImageView(Context context) {
        super(context);
    }

    public NoBorderCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBorderCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // For a 200×100 view the centre is (100, 50) and the radius is min(200, 100) / 2 = 50, so
        // the circle touches the top and bottom edges only.
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
