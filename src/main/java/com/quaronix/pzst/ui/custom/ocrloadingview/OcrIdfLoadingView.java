/*
 * Shows an animated scan line. startLoading makes the view visible and runs an endless, linear
 * 0-to-1 animator whose updates store progress and redraw. onDraw turns progress into a y position
 * and draws a fading band above a solid line there. stopLoading, or detaching from the window,
 * cancels and drops the animator, and a null animator is what makes onDraw draw nothing.
 */
package com.quaronix.pzst.ui.custom.ocrloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Text-recognition progress overlay: while loading, a scan band sweeps down over the picture
 * again and again; stopping hides it.
 */
public class OcrIdfLoadingView extends View {
    private static final long SWEEP_DURATION = 1500;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final float bandHeight;
    private ValueAnimator animator;
    private float progress;

    public OcrIdfLoadingView(Context context) {
        this(context, null);
    }

    public OcrIdfLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bandHeight = 48 * density;
        linePaint.setColor(Color.rgb(0x2f, 0xd1, 0x7e));
        linePaint.setStrokeWidth(2 * density);
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
        // A second start while one is running only re-shows the view, so animators are never
        // stacked.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // Progress 0.5 on a 400 px tall view puts the line at y 200.
        float y = progress * getHeight();
        // The gradient runs from transparent at the band's top to partly opaque at the line, so
        // the band brightens toward the line; it is rebuilt each frame because y moves.
        bandPaint.setShader(new LinearGradient(0, y - bandHeight, 0, y,
                Color.argb(0, 0x2f, 0xd1, 0x7e), Color.argb(0x66, 0x2f, 0xd1, 0x7e), Shader.TileMode.CLAMP));
        // The top is clamped at 0, so early in a sweep only the part of the band inside the view
        // is filled.
        canvas.drawRect(0, Math.max(0, y - bandHeight), getWidth(), y, bandPaint);
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
