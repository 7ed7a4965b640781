/*
 * Stand-in for the CameraView fork's camera view (com.google.android.cameraview.GCameraView),
 * which no registry serves; written from the app's calls. There is no camera here. The "camera" is
 * the image file named by the Java system property pzst.camera.image (for example
 * -Dpzst.camera.image=/path/to/photo.jpg): start() opens it (callback onCameraOpened) and shows it
 * as the preview, stop() closes it (callback onCameraClosed), and takePicture() hands callback
 * onPictureTaken the bytes of that file. Without the setting, or when the file cannot be read,
 * takePicture() throws. A focus request succeeds at once; there is no zoom (getMaxZoom() is 0)
 * and no flash, and the camera faces back.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class GCameraView extends View {
    /** The setting naming the image file the camera "photographs". */
    public static final String IMAGE_PROPERTY = "pzst.camera.image";

    private final List<Callback> callbacks = new ArrayList<>();
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private boolean opened;
    private Bitmap preview;

    /** Camera events: onCameraClosed, onCameraOpened, onPictureTaken (its bytes). */
    public abstract static class Callback {
        public void onCameraClosed(GCameraView cameraView) {
        }

        public void onCameraOpened(GCameraView cameraView) {
        }

        public void onPictureTaken(GCameraView cameraView, byte[] data) {
        }
    }

    public GCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Start (open the camera). */
    public void start() {
        opened = true;
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            try (InputStream in = new FileInputStream(path)) {
                preview = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                preview = null;
            }
        }
        invalidate();
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    /** Stop (close the camera). */
    public void stop() {
        if (opened) {
            opened = false;
            preview = null;
            invalidate();
            for (Callback callback : callbacks) {
                callback.onCameraClosed(this);
            }
        }
    }

    /** Take a picture: callback onPictureTaken receives the bytes of the configured image file. */
    public void takePicture() {
        if (!opened) {
            throw new IllegalStateException("camera is not open");
        }
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            throw new IllegalStateException("no camera here: set -D" + IMAGE_PROPERTY + "=<image file>");
        }
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        post(() -> {
            for (Callback callback : callbacks) {
                callback.onPictureTaken(this, data);
            }
        });
    }

    /** Focus at a point: succeeds at once while the camera is open. */
    public boolean d(Point point, f_2.a_2 callback) {
        if (!opened) {
            return false;
        }
        post(() -> callback.onAutoFocus(true, null));
        return true;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    /** 0: the back camera. */
    public int getFacing() {
        return 0;
    }

    public void setFlash(int flash) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public int getMaxZoom() {
        return 0;
    }

    public int getZoom() {
        return 0;
    }

    public void setZoom(int zoom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (preview != null) {
            // Centre-crop the image into the view, as a preview fills it.
            float scale = Math.max((float) getWidth() / preview.getWidth(), (float) getHeight() / preview.getHeight());
            int w = (int) (getWidth() / scale);
            int h = (int) (getHeight() / scale);
            int left = (preview.getWidth() - w) / 2;
            int top = (preview.getHeight() - h) / 2;
            canvas.drawBitmap(preview, new Rect(left, top, left + w, top + h), new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
