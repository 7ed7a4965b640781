/*
 * Draws a square focus frame at a tapped point and recolours it for the focus result. startFocus
 * sizes and positions the view through margin layout params, resets the colour, plays a shrink
 * animation and schedules hiding. onFocusSuccess and onFocusFailed recolour the frame and
 * reschedule the hide sooner. One main-thread Handler and one hide Runnable serve all these paths,
 * so each call cancels any pending hide before posting a new one.
 */
package com.quaronix.pzst.ui.custom.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Tap-to-focus indicator: a square frame centred on the focus point, white while focusing, green
 * when the focus succeeded and red when it failed; it hides a moment after the result.
 */
public class FocusImageView extends AppCompatImageView {
    private static final int FOCUSING_COLOR = Color.WHITE;
    private static final int SUCCESS_COLOR = Color.GREEN;
    private static final int FAILED_COLOR = Color.RED;
    /**
     * Delays are in milliseconds: the frame stays 1000 ms after a result, or hides 3500 ms after
     * startFocus if no result comes.
     */
    private static final long HIDE_DELAY = 1000;
    private static final long FOCUS_TIMEOUT = 3500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = () -> setVisibility(View.GONE);
    private final int frameSize;

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 64 dp in pixels; for example, at density 2.0 the frame is 128 px and centring subtracts
        // 64.
        frameSize = (int) (64 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(FOCUSING_COLOR);
        setVisibility(View.GONE);
    }

    /**
     * Shows the frame centred on the point (in the parent's coordinates).
     */
    public void startFocus(Point point) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With other layout params the size and position are left as they were, but the frame is
        // still shown.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.width = frameSize;
            params.height = frameSize;
            // Centres the frame on the point: with frameSize 128 and point (300, 500), the margins
            // are 236 and 436.
            params.leftMargin = point.x - frameSize / 2;
            params.topMargin = point.y - frameSize / 2;
            if (params instanceof FrameLayout.LayoutParams) {
                // Margins count from the parent's top-left corner.
                ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
            }
            setLayoutParams(params);
        }
        handler.removeCallbacks(hideRunnable);
        paint.setColor(FOCUSING_COLOR);
        setVisibility(View.VISIBLE);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        invalidate();
        // Hides by itself when no focus result arrives.
        handler.postDelayed(hideRunnable, FOCUS_TIMEOUT);
    }

    public void onFocusSuccess() {
        showResult(SUCCESS_COLOR);
    }

    public void onFocusFailed() {
        showResult(FAILED_COLOR);
    }

    private void showResult(int color) {
        handler.removeCallbacks(hideRunnable);
        paint.setColor(color);
        invalidate();
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke width so the stroke lies wholly inside the view bounds instead
        // of being clipped at the edges.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending hide so the Handler does not run it after the view is detached.
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
