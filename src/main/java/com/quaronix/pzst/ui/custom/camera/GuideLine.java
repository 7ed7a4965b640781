/*
 * Draws a rule-of-thirds grid over whatever is behind it. onDraw reads the view's current size and
 * draws two vertical and two horizontal lines at one and two thirds of it, all with one
 * anti-aliased paint whose colour and stroke are fixed in the constructor.
 */
package com.quaronix.pzst.ui.custom.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Guide lines over the camera preview: two vertical and two horizontal lines dividing it into
 * thirds.
 */
public class GuideLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideLine(Context context) {
        this(context, null);
    }

    public GuideLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x99, 0xff, 0xff, 0xff));
        // Stroke width equals the density, so the lines stay one dp thick on every screen.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 1; i < 3; i++) {
            // Float division keeps fractions: for width 1080, i = 1 gives 360 and i = 2 gives 720.
            float x = width * i / 3f;
            float y = height * i / 3f;
            canvas.drawLine(x, 0, x, height, paint);
            canvas.drawLine(0, y, width, y, paint);
        }
    }
}
