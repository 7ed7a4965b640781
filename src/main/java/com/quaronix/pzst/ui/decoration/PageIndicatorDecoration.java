/*
 * Draws a page indicator over a horizontally paged RecyclerView. It paints one line segment per
 * adapter item, centred along the bottom, plus an active segment that moves between them as the
 * first visible item scrolls. getItemOffsets reserves a strip under each item. onDrawOver works
 * out the starting x and the baseline, then drawDots and drawActiveIndicator paint with one shared
 * Paint whose colour is switched before each pass.
 */
package com.quaronix.pzst.ui.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * System display density; every size below is a dp value multiplied by it.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private int activeColor;
    private final int bottomOffset;
    private final float dotGap;
    private final float dotLength;
    private int inactiveColor;
    private final Interpolator interpolator;
    private final Paint paint;
    private final float strokeWidth;

    public PageIndicatorDecoration() {
        float f = DENSITY;
        // At density 3 this gives a 6 px offset and stroke, 144 px segments and 24 px gaps.
        this.bottomOffset = (int) (f * 2.0f);
        this.activeColor = -14759260;
        this.inactiveColor = 419430400;
        this.strokeWidth = f * 2.0f;
        this.dotLength = f * 48.0f;
        this.dotGap = f * 8.0f;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.paint = new Paint();
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Each item gets this bottom inset, which leaves room for the indicator drawn inside it.
        rect.bottom = this.bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // The adapter must be set, since its item count sizes the row.
        int itemCount = recyclerView.getAdapter().getItemCount();
        // The starting x centres the row: the width minus all segments and the gaps between them,
        // halved. For example, width 1080 with 3 items at density 3 gives (1080 - 432 - 48) / 2 =
        // 300. With zero items the gap count is clamped to 0.
        float max = ((((float) recyclerView.getWidth()) - (this.dotLength * ((float) itemCount))) - (this.dotGap * ((float) Math.max(0, itemCount - 1)))) / 2.0f;
        // The baseline sits in the middle of the reserved bottom strip.
        float height = ((float) recyclerView.getHeight()) - (((float) this.bottomOffset) / 2.0f);
        drawDots(canvas, max, height, itemCount);
        // The cast requires a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // -1 means no item is visible, so only the inactive row is drawn.
        if (findFirstVisibleItemPosition != -1) {
            View findViewByPosition = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
            // Progress is how far the first visible view has moved past the left edge, as a
            // fraction of its width, eased by the interpolator. For example, left -270 on a page
            // 1080 wide gives 0.25 before easing.
            drawActiveIndicator(canvas, max, height, findFirstVisibleItemPosition, this.interpolator.getInterpolation(((float) (findViewByPosition.getLeft() * -1)) / ((float) findViewByPosition.getWidth())), itemCount);
        }
    }

    private void drawDots(Canvas canvas, float f, float f2, int i) {
        this.paint.setColor(this.inactiveColor);
        // Each segment starts one segment length plus one gap after the previous one.
        float f3 = this.dotLength + this.dotGap;
        for (int i2 = 0; i2 < i; i2++) {
            float f4 = f;
            f += f3;
            canvas.drawLine(f4, f2, f4 + this.dotLength, f2, this.paint);
        }
    }

    private void drawActiveIndicator(Canvas canvas, float f, float f2, int i, float f3, int i2) {
        this.paint.setColor(this.activeColor);
        float f4 = this.dotLength;
        float f5 = this.dotGap;
        // Starting x of the current page's segment.
        float f6 = (i * (f4 + f5)) + f;
        if (f3 == 0.0f) {
            canvas.drawLine(f6, f2, f6 + f4, f2, this.paint);
        } else {
            // While scrolling, the highlight is split between the current dot and the next one
            float f7 = f6 + (f3 * f4);
            // The current segment shrinks from its left as progress grows. For example, at 0.5
            // with 144 px segments it runs from start+72 to start+144.
            canvas.drawLine(f7, f2, f6 + f4, f2, this.paint);
            // The next segment grows from its own left edge by the same amount, from start+168 to
            // start+240 in that example. It is skipped on the last page because no segment
            // follows.
            if (i < i2 - 1) {
                canvas.drawLine(f6 + f4 + f5, f2, f7 + f4 + f5, f2, this.paint);
            }
        }
    }
}
