/*
 * Keeps a resizable selection rectangle in view coordinates and draws it over a dimmed surround
 * with thick corner marks. onSizeChanged places it the first time the view gets a real size and
 * trims it to later sizes. onTouchEvent picks a drag mode on touch-down through hitTest. Each move
 * goes through drag, which keeps the rectangle inside the view and keeps changed edges at least
 * minSize apart. When a drag ends, the rounded-down centre goes to the listener. getOval hands out
 * a copy, so callers cannot change the selection.
 */
package com.quaronix.pzst.ui.custom.rectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Selection rectangle over the camera preview. Dragging inside moves it, dragging near a corner
 * resizes it; the outside is dimmed. When a drag ends, the listener gets the rectangle's centre.
 */
public class RectView extends View {
    /**
     * Drag modes stored in dragMode; NONE means the current gesture is ignored.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    /**
     * The selection rectangle; drawing, hit testing and dragging all read and change this one
     * object in place.
     */
    private final RectF oval = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path maskPath = new Path();
    /**
     * Half the side of the square touch zone around each corner, in pixels (24 dp).
     */
    private final float touchRadius;
    /**
     * Smallest width and height a corner drag may leave (48 dp).
     */
    private final float minSize;
    private final float cornerLength;

    /**
     * Set after the first placement, so later size changes trim the selection instead of
     * recentring it.
     */
    private boolean initialized = false;
    private int dragMode = NONE;
    private float lastX;
    private float lastY;
    private OnMoveCompleteListener onMoveCompleteListener;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 48 * density;
        cornerLength = 16 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
        maskPaint.setColor(Color.argb(0x80, 0, 0, 0));
    }

    /**
     * The selection in this view's coordinates.
     */
    public RectF getOval() {
        return new RectF(oval);
    }

    public void setOnMoveCompleteListener(OnMoveCompleteListener listener) {
        this.onMoveCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!initialized && w > 0 && h > 0) {
            // Starts as a centred band: 80% of the width, a third of the height.
            float width = w * 0.8f;
            float height = h / 3f;
            // For a 1000 x 900 view this gives an 800 x 300 rectangle from (100, 300) to (900,
            // 600).
            oval.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            initialized = true;
        } else {
            // Later sizes only trim edges to the new bounds; the rectangle is not recentred.
            clampInside();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        // Even-odd filling of the outer and inner rectangles paints only the area between them, so
        // the selection itself stays undimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(oval, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(oval, framePaint);
        // The signs point each corner's two marks inward along the rectangle's edges.
        drawCorner(canvas, oval.left, oval.top, 1, 1);
        drawCorner(canvas, oval.right, oval.top, -1, 1);
        drawCorner(canvas, oval.left, oval.bottom, 1, -1);
        drawCorner(canvas, oval.right, oval.bottom, -1, -1);
    }

    private void drawCorner(Canvas canvas, float x, float y, int dx, int dy) {
        canvas.drawLine(x, y, x + dx * cornerLength, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy * cornerLength, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the rectangle and its corners means this
                // view gets no more events from that gesture.
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == NONE) {
                    return false;
                }
                // Only the step since the previous event is applied, and lastX and lastY advance
                // even when drag clamps the step, so motion past an edge is dropped rather than
                // saved up.
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragMode != NONE;
                dragMode = NONE;
                if (wasDragging && onMoveCompleteListener != null) {
                    // The centre is truncated to ints: a rectangle from x 100 to 901 reports x
                    // 500.
                    onMoveCompleteListener.onMoveComplete(new Point((int) oval.centerX(), (int) oval.centerY()));
                }
                return wasDragging;
            default:
                return dragMode != NONE;
        }
    }

    private int hitTest(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes even though it
        // also lies inside; at the smallest size the zones meet, and the order of these checks
        // decides which corner wins.
        if (near(x, y, oval.left, oval.top)) return LEFT_TOP;
        if (near(x, y, oval.right, oval.top)) return RIGHT_TOP;
        if (near(x, y, oval.left, oval.bottom)) return LEFT_BOTTOM;
        if (near(x, y, oval.right, oval.bottom)) return RIGHT_BOTTOM;
        if (oval.contains(x, y)) return MOVE;
        return NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void drag(float dx, float dy) {
        switch (dragMode) {
            case MOVE:
                // The step is clamped so the whole rectangle stays in the view: with left at 10, a
                // dx of -30 becomes -10.
                dx = Math.max(-oval.left, Math.min(dx, getWidth() - oval.right));
                dy = Math.max(-oval.top, Math.min(dy, getHeight() - oval.bottom));
                oval.offset(dx, dy);
                break;
            case LEFT_TOP:
                // The edge moves by the step, but stops minSize short of the opposite edge and at
                // the view's border, and the border wins if the two conflict.
                oval.left = Math.max(0, Math.min(oval.left + dx, oval.right - minSize));
                oval.top = Math.max(0, Math.min(oval.top + dy, oval.bottom - minSize));
                break;
            case RIGHT_TOP:
                oval.right = Math.min(getWidth(), Math.max(oval.right + dx, oval.left + minSize));
                oval.top = Math.max(0, Math.min(oval.top + dy, oval.bottom - minSize));
                break;
            case LEFT_BOTTOM:
                oval.left = Math.max(0, Math.min(oval.left + dx, oval.right - minSize));
                oval.bottom = Math.min(getHeight(), Math.max(oval.bottom + dy, oval.top + minSize));
                break;
            case RIGHT_BOTTOM:
                oval.right = Math.min(getWidth(), Math.max(oval.right + dx, oval.left + minSize));
                oval.bottom = Math.min(getHeight(), Math.max(oval.bottom + dy, oval.top + minSize));
                break;
            default:
                break;
        }
    }

    /**
     * Trims each edge to the view's current bounds.
     */
    private void clampInside() {
        oval.left = Math.max(0, oval.left);
        oval.top = Math.max(0, oval.top);
        oval.right = Math.min(getWidth(), oval.right);
        oval.bottom = Math.min(getHeight(), oval.bottom);
    }

    public interface OnMoveCompleteListener {
        void onMoveComplete(Point point);
    }
}
