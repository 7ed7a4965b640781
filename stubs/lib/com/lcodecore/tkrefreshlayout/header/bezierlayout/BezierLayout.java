/*
 * Stand-in for the tkrefreshlayout library's wave header (BezierLayout), which no registry serves;
 * written from the app's calls: a header view drawn in the wave colour with a ripple circle.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class BezierLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private int waveColor = 0xff999999;
    private int rippleColor = 0xffffffff;

    public BezierLayout(Context context) {
        super(context);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        wave.reset();
        wave.moveTo(0, 0);
        wave.lineTo(w, 0);
        wave.lineTo(w, h * 0.7f);
        wave.quadTo(w / 2f, h * 1.3f, 0, h * 0.7f);
        wave.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        canvas.drawPath(wave, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(h / 20f);
        paint.setColor(rippleColor);
        canvas.drawCircle(w / 2f, h / 2f, h / 5f, paint);
    }
}
