/*
 * Stand-in for the SmartCropper library's corner-editing view (me.pqpo.smartcropperlib.view
 * .CropImageView), which no registry serves; written from the app's calls. An ImageView that shows
 * a bitmap with four draggable crop corners (in bitmap pixels: top-left, top-right, bottom-right,
 * bottom-left); setFullImgCrop puts them at the image's corners.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] cropPoints;
    private int dragged = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        cropPoints = bm == null ? null : SmartCropper.scan(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setFullImgCrop() {
        setCropPoints(bitmap == null ? null : SmartCropper.scan(bitmap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null) {
            return;
        }
        float[] pts = toView();
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int k = 2; k < 8; k += 2) {
            path.lineTo(pts[k], pts[k + 1]);
        }
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xff00ffff);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < 8; k += 2) {
            canvas.drawCircle(pts[k], pts[k + 1], 20, paint);
        }
    }

    /** The corners in view pixels. */
    private float[] toView() {
        float[] pts = new float[8];
        for (int k = 0; k < 4; k++) {
            pts[2 * k] = cropPoints[k].x;
            pts[2 * k + 1] = cropPoints[k].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int k = 0; k < 8; k += 2) {
            pts[k] += getPaddingLeft();
            pts[k + 1] += getPaddingTop();
        }
        return pts;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null || bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] pts = toView();
                float touch = 48 * getResources().getDisplayMetrics().density;
                dragged = -1;
                for (int k = 0; k < 4; k++) {
                    if (Math.hypot(event.getX() - pts[2 * k], event.getY() - pts[2 * k + 1]) < touch) {
                        dragged = k;
                    }
                }
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(p);
                    int x = (int) Math.max(0, Math.min(p[0], bitmap.getWidth() - 1));
                    int y = (int) Math.max(0, Math.min(p[1], bitmap.getHeight() - 1));
                    cropPoints[dragged] = new Point(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
