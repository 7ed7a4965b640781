/*
 * Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview.CropImageView), which no
 * registry serves; written from the app's calls. Shows an image with a crop frame of the chosen
 * mode (square, 16:9 or free; dragged inside to move it, at a corner to resize it):
 * b0(uri).a() loads the image (a Completable), x(uri).b() crops that image at full resolution to
 * the frame (a Single of the cropped Bitmap).
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Extends View in this stub, unlike SimpleCropView's CropImageView, which extends ImageView, so
 * ImageView methods such as setImageBitmap are not available on it here.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.FREE;
    private Bitmap bitmap;
    /** Where the image is drawn, in view pixels. */
    private final RectF imageRect = new RectF();
    /** The crop frame as fractions of the image (0..1 on each side). */
    private final RectF frame = new RectF(0, 0, 1, 1);
    private float lastX;
    private float lastY;
    private int dragCorner = -1;

    /**
     * Only three modes in this stub; SimpleCropView's CropMode also has FIT_IMAGE, RATIO_4_3,
     * RATIO_3_4, RATIO_9_16, CUSTOM, CIRCLE and CIRCLE_SQUARE.
     */
    public enum CropMode {
        SQUARE, RATIO_16_9, FREE
    }

    /**
     * The scv_ layout attributes are not read here, since attrs only goes on to View.
     * SimpleCropView's constructor reads them to set the crop mode, colours and sizes.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
        invalidate();
    }

    /** Loads the image from the uri into the view. */
    public LoadRequest b0(Uri uri) {
        return new LoadRequest(uri);
    }

    /** Crops the image from the uri to the frame. */
    public CropRequest x(Uri uri) {
        return new CropRequest(uri);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public Completable a() {
            int size = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            return Single.fromCallable(() -> decode(uri, size))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(loaded -> {
                        bitmap = loaded;
                        resetFrame();
                        invalidate();
                    })
                    .ignoreElement();
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public Single<Bitmap> b() {
            RectF crop = new RectF(frame);
            return Single.fromCallable(() -> {
                Bitmap source = decode(uri, 0);
                int left = Math.round(crop.left * source.getWidth());
                int top = Math.round(crop.top * source.getHeight());
                int width = Math.max(1, Math.min(Math.round(crop.width() * source.getWidth()), source.getWidth() - left));
                int height = Math.max(1, Math.min(Math.round(crop.height() * source.getHeight()), source.getHeight() - top));
                return Bitmap.createBitmap(source, left, top, width, height);
            });
        }
    }

    /** Decodes the image, halving it while it is over maxSize (0: full size). */
    private Bitmap decode(Uri uri, int maxSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            return decoded;
        }
    }

    /** Width / height of the frame in image pixels, or 0 for free. */
    private float ratio() {
        return cropMode == CropMode.SQUARE ? 1f : cropMode == CropMode.RATIO_16_9 ? 16f / 9f : 0f;
    }

    /** The largest centred frame of the mode's ratio. */
    private void resetFrame() {
        frame.set(0, 0, 1, 1);
        if (bitmap == null || ratio() == 0) {
            return;
        }
        float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (imageRatio > ratio()) {
            float w = ratio() / imageRatio;
            frame.set((1 - w) / 2, 0, (1 + w) / 2, 1);
        } else {
            float h = imageRatio / ratio();
            frame.set(0, (1 - h) / 2, 1, (1 + h) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(bitmap, null, imageRect, paint);
        RectF f = frameOnView();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, paint);
        canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, paint);
        // Only the dimmed surround and a plain white frame are drawn here, with no corner handles
        // or guide lines. SimpleCropView draws both by default.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xffffffff);
        canvas.drawRect(f, paint);
    }

    private RectF frameOnView() {
        return new RectF(imageRect.left + frame.left * imageRect.width(), imageRect.top + frame.top * imageRect.height(),
                imageRect.left + frame.right * imageRect.width(), imageRect.top + frame.bottom * imageRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF f = frameOnView();
                float touch = 48 * getResources().getDisplayMetrics().density;
                float[][] corners = {{f.left, f.top}, {f.right, f.top}, {f.right, f.bottom}, {f.left, f.bottom}};
                dragCorner = -1;
                for (int k = 0; k < 4; k++) {
                    if (Math.abs(x - corners[k][0]) < touch && Math.abs(y - corners[k][1]) < touch) {
                        dragCorner = k;
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / imageRect.width();
                float dy = (y - lastY) / imageRect.height();
                lastX = x;
                lastY = y;
                if (dragCorner < 0) {
                    dx = Math.max(-frame.left, Math.min(dx, 1 - frame.right));
                    dy = Math.max(-frame.top, Math.min(dy, 1 - frame.bottom));
                    frame.offset(dx, dy);
                } else {
                    resize(dx, dy);
                }
                invalidate();
                return true;
        }
        return true;
    }

    /** Moves the dragged corner, keeping the mode's ratio and a minimum size inside the image. */
    private void resize(float dx, float dy) {
        float min = 0.1f;
        RectF f = new RectF(frame);
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        if (left) {
            f.left = Math.max(0, Math.min(f.left + dx, f.right - min));
        } else {
            f.right = Math.min(1, Math.max(f.right + dx, f.left + min));
        }
        if (ratio() > 0) {
            // Height follows width: h (fraction) = w (fraction) * imageWidth / ratio / imageHeight.
            float h = f.width() * bitmap.getWidth() / ratio() / bitmap.getHeight();
            if (top ? f.bottom - h < 0 : f.top + h > 1) {
                return;
            }
            if (top) {
                f.top = f.bottom - h;
            } else {
                f.bottom = f.top + h;
            }
        } else if (top) {
            f.top = Math.max(0, Math.min(f.top + dy, f.bottom - min));
        } else {
            f.bottom = Math.min(1, Math.max(f.bottom + dy, f.top + min));
        }
        frame.set(f);
    }
}
