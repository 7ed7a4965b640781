/*
 * Wraps a camera preview with a focus indicator, a guide line and a zoom seek bar, and turns
 * touches into focus and zoom requests. A single tap calls the click callback and then schedules
 * focus at that point. A two-finger pinch changes zoom by one step per 10 pixels of spacing
 * change, keeps the seek bar in sync, and hides the bar 2 seconds after the last change. A taken
 * picture's bytes are decoded, rotated by their EXIF orientation and saved as a JPEG on an io
 * thread, and the result is posted on RxBus on the main thread. onResume and onPause start and
 * stop the preview and register or unregister this view on RxBus, so they belong in pairs.
 */
package com.quaronix.pzst.ui.custom.camera;

import com.hwangjr.rxbus.RxBus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ImageUtils;
import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.GCameraView;
import com.google.android.cameraview.f_2;
import com.google.android.cameraview.l;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.util.ExifHelper;

public class SquareCameraContainer extends FrameLayout {
    @BindView(R.id.camera) // 相机View
    GCameraView mCameraView;
    @BindView(R.id.focus_image_view)  // 对焦视图
    FocusImageView mFocusImageView;
    @BindView(R.id.guide_line)  // 边界线View
    GuideLine mGuideLine;
    @BindView(R.id.camera_seek_bar)
    SeekBar mZoomSeekBar;


    /**
     * Touch modes: MODE_ZOOM is set once a second pointer goes down and stays until the next
     * ACTION_DOWN, so the final ACTION_UP of a pinch is not treated as a tap.
     */
    private final static int MODE_NONE = 0;
    private final static int MODE_ZOOM = 1;

    private Context context;

    private int screenWidth;
    /**
     * Pointer distance at the last applied zoom step; ACTION_MOVE measures change against it and
     * only updates it after a step is applied, so slow pinches still add up.
     */
    private float lastSpacing;
    private boolean decodeFailed;
    private int touchMode = MODE_NONE;

    private ClickCallback clickCallback;
    private l cameraController;


    /**
     * Runs delayed focus, focus reset and zoom-bar hiding on the looper of the thread that builds
     * the view; hide messages carry mZoomSeekBar as their token, so
     * removeCallbacksAndMessages(mZoomSeekBar) cancels only those.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Delegates with style 0; the three-argument constructor already stores context and inflates
     * the layout, so the child views are bound when this returns.
     */
    public SquareCameraContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SquareCameraContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Distance between pointers 0 and 1, for example (0,0) and (30,40) give 50; only a null event
     * is guarded, so callers must ensure a second pointer exists.
     */
    private float getSpacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * An OutOfMemoryError retries once after gc. Any other exception allows one retry. decodeFailed is
     * never cleared here, so after the first failure a later error returns null at once.
     */
    private Bitmap decodeBitmap(byte[] data, Rect rect) {
        System.gc();
        Bitmap bitmap;

        try {
            int orientation = ExifHelper.getOrientation(data);
            bitmap = ImageUtils.getBitmap(data, 0);

            return rotateBitmap(bitmap, orientation, isFacingBack());
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            System.gc();
            if (decodeFailed) {
                return null;
            }
            decodeFailed = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (decodeFailed) {
                return null;
            } else {
                decodeFailed = true;
            }
        }
        // Reached only after the first failure has set decodeFailed, so the recursion goes at most
        // one level deep and repeats the gc and EXIF read.
        return decodeBitmap(data, rect);
    }

    /**
     * Reads only the picture bounds and returns the largest rect at the origin that has the
     * preview's aspect ratio and fits inside the picture: a 2160x4000 picture in a 1080x1440 view
     * gives scales 2.0 and 2.78, min 2.0, so 2160x2880.
     */
    private Rect computeScaledRect(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int pictureWidth = options.outWidth;
        int pictureHeight = options.outHeight;
        int viewWidth = mCameraView.getWidth();
        int viewHeight = mCameraView.getHeight();

        float widthScale = (pictureWidth * 1.0f) / (viewWidth * 1.0f);
        float heightScale = (pictureHeight * 1.0f) / (viewHeight * 1.0f);
        float scale = Math.min(widthScale, heightScale);
        int toWidth = (int)(scale  * viewWidth);
        int toHeight = (int)(scale * viewHeight);

        int left = 0;
        int top = 0;
        return new Rect(left, top, left + toWidth, top + toHeight);
    }

    /**
     * The center is in this container's coordinates and goes through focusAtPoint, so focusing is
     * posted to the handler with no delay instead of running inline.
     */
    private void focusAtCenter() {
        Point point = new Point(getWidth() / 2, getHeight() / 2);
        focusAtPoint(point);
    }

    /**
     * Does nothing when cameraController.b() is true or mCameraView.d(...) returns false; only
     * when d accepts the point with autoFocusCallback are c() and the focus indicator started.
     */
    private void focusAt(Point point) {
        if (cameraController.b() || !mCameraView.d(point, autoFocusCallback)) {
            return;
        }
        cameraController.c();
        mFocusImageView.startFocus(point);
    }

    /**
     * Shows success or failure on the focus indicator, then calls cameraController.i() one second
     * later through the handler.
     */
    private final f_2.a_2 autoFocusCallback = new f_2.a_2() {
        private void resetFocus() {
            cameraController.i();
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                mFocusImageView.onFocusSuccess();
            } else {
                mFocusImageView.onFocusFailed();
            }
            handler.postDelayed(() -> resetFocus(), 1000);
        }
    };

    /**
     * Runs on the io scheduler; a false result from save becomes an IllegalStateException, so that
     * outcome reaches onError rather than onNext.
     */
    private void savePhoto(byte[] data, ObservableEmitter<Object> emitter) {
        try {
            String path = AppHelper.createImageFile("photo");
            Rect r = computeScaledRect(data);
            Bitmap bitmap = decodeBitmap(data, r);
            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
                throw new IllegalStateException("photo not saved");
            }
            emitter.onNext(path);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Both completion handlers run on the main thread and call cameraController.f() before posting
     * the saved path or the error on RxBus under their own tag.
     */
    private void onPhotoSaved(Object object) {
        cameraController.f();
        RxBus.get().post("take_picture_success", object);
    }

    private void onPhotoError(Throwable throwable) {
        cameraController.f();
        RxBus.get().post("take_picture_failed", throwable);
    }

    private void focusAtPoint(Point point) {
        focusWithDelay(point, false);
    }

    private void hideZoomBar() {
        mZoomSeekBar.setVisibility(View.GONE);
    }

    /**
     * Applies the progress as zoom and restarts a 2-second hide timer, removing the older one by
     * its token first so only the latest change counts; it also fires when a pinch changes the
     * progress.
     */
    private final SeekBar.OnSeekBarChangeListener zoomListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            mCameraView.setZoom(i);
            handler.removeCallbacksAndMessages(mZoomSeekBar);
            handler.postAtTime(() -> hideZoomBar(), mZoomSeekBar, SystemClock.uptimeMillis() + 2000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    public void showGuideLine() {
        mGuideLine.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only if takePicture() did not throw; otherwise the exception is swallowed and
     * i() is called.
     */
    public boolean tryStartCamera() {
        boolean skip = false;
        try {
            mCameraView.takePicture();
            skip = true;
        } catch (Exception ignored) { }

        if (!skip) {
            cameraController.i();
        }
        return skip;
    }

    public void hideGuideLine() {
        mGuideLine.setVisibility(View.GONE);
    }

    /**
     * Preview modes of the capture screens: the framed ones show the guide line, the full-frame
     * and rect (translation) ones hide it.
     */
    public void initDefaultPreview() {
        showGuideLine();
    }

    public void initWidePreview() {
        showGuideLine();
    }

    public void setupFullFrameMode() {
        hideGuideLine();
    }

    public void setupRectMode() {
        hideGuideLine();
    }

    /**
     * 初始化View
     */
    void initView() {
        // ButterKnife.bind must follow inflate because it looks the child views up in the inflated
        // layout, and every later step here uses them.
        inflate(context, R.layout.layout_square_camera, this);
        ButterKnife.bind(this);

        screenWidth = QMUIDisplayHelper.getScreenWidth(context);
        QMUIDisplayHelper.getScreenHeight(context);
        cameraController = l.a(context);
        cameraController.h(() -> focusAtCenter());

        // 添加相机回调
        mCameraView.addCallback(new GCameraView.Callback() {

            @Override
            public void onCameraClosed(GCameraView cameraView) {
                super.onCameraClosed(cameraView);
            }

            @Override
            public void onCameraOpened(GCameraView cameraView) {
                super.onCameraOpened(cameraView);
                postDelayed(() -> {
                }, 1000);
                // The seek bar range is read only once the camera is open, and the first center
                // focus follows 500 ms later.
                mZoomSeekBar.setMax(mCameraView.getMaxZoom());
                handler.postDelayed(() -> {
                    focusAtCenter();
                }, 500);
            }

            @Override
            public void onPictureTaken(GCameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                // Saving is asynchronous, so this returns before the photo is written; the outcome
                // arrives as an RxBus post.
                savePictureAsync(data);
            }
        });

        mZoomSeekBar.setOnSeekBarChangeListener(zoomListener);
        mCameraView.setFocusable(true);
        // Flash mode comes from preferences, with 3 when nothing is stored.
        setFlash(PrefsStore.getDefaultInt("key_flash_index", 3));
    }

    public int getMaxZoom() {
        return mCameraView.getMaxZoom();
    }

    public int getViewHeight() {
        AspectRatio aspectRatio = mCameraView.getAspectRatio();
        // Integer math: screen 1080 with getX()=4, getY()=3 gives 1440.
        return (screenWidth * aspectRatio.getX() / aspectRatio.getY());
    }

    public int getZoom() {
        return mCameraView.getZoom();
    }

    public boolean isFacingBack() {
        // A facing value of 0 counts as back-facing.
        return mCameraView.getFacing() == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN matches for the second or any
        // later finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float spacing = 0.0F;
        switch (action) {
            // 单点按下，重置触控模式
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_NONE;
                break;

            // 第二个点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mZoomSeekBar == null) {
                    break;
                }
                // A new pinch cancels any pending hide and records the starting spacing that later
                // moves are measured against.
                handler.removeCallbacksAndMessages(mZoomSeekBar);
                mZoomSeekBar.setVisibility(View.VISIBLE);
                spacing = getSpacing(event);
                touchMode = MODE_ZOOM;
                lastSpacing = spacing;
                break;

            case MotionEvent.ACTION_UP:
                // A release that was not part of a pinch counts as a tap: the callback sees the
                // raw event, and focus is requested at the lift position.
                if (touchMode != MODE_ZOOM) {

                    //单点触控
                    if (clickCallback != null) {
                        clickCallback.onClick(event);
                    }
                    focusAtPoint(new Point((int) event.getX(),(int) event.getY()));
                } else {
                    // After a pinch the bar hides 2 seconds after the lift, under the same token
                    // the listener uses, so a later drag on the bar replaces this timer.
                    handler.postAtTime(() -> hideZoomBar(), mZoomSeekBar, SystemClock.uptimeMillis() + 2000);
                }
                break;

            // 多点触控
            case MotionEvent.ACTION_MOVE:
                if (touchMode != MODE_ZOOM) {
                    break;
                }

                if (event.getPointerCount() < 2) {
                    break;
                }

                spacing = getSpacing(event);
                // One step per 10 pixels, truncated toward zero: growing from 100 to 125 gives +2,
                // while a change of 9 gives 0 and is skipped without touching lastSpacing.
                int zoom = (int) ((spacing - lastSpacing) / 10F);

                if (zoom < 1 && zoom > -1) {
                    break;
                }

                // Applied relative to the current zoom and clamped to 0..max: at zoom 9 with max
                // 10, +2 gives 10.
                zoom = mCameraView.getZoom() + zoom;
                if (zoom > mCameraView.getMaxZoom()) {
                    zoom = mCameraView.getMaxZoom();
                }

                if (zoom < 0) {
                    zoom = 0;
                }

                mCameraView.setZoom(zoom);
                mZoomSeekBar.setProgress(zoom);
                lastSpacing = spacing;
                break;
        }

        return true;
    }

    public void setAspectRatio(AspectRatio ratio) {
        mCameraView.setAspectRatio(ratio);
        // Width -1 is MATCH_PARENT, and the height uses the same integer formula as getViewHeight;
        // the preview and guide line share one params object, so they get the same size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (screenWidth * ratio.getX() / ratio.getY()));
        mCameraView.setLayoutParams(params);
        mGuideLine.setLayoutParams(params);
    }

    public void setAutoFocus(boolean autoFocus) {
        mCameraView.setAutoFocus(autoFocus);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setFlash(int flash) {
        mCameraView.setFlash(flash);
    }

    public void setZoom(int zoom) {
        mCameraView.setZoom(zoom);
    }

    /**
     * canRetry only picks the delay, 300 ms or none; either way focusAt runs later on the handler,
     * never inline.
     */
    public void focusWithDelay(Point point, boolean canRetry) {
        long delay = canRetry ? 300 : 0L;
        handler.postDelayed(() -> focusAt(point), delay);
    }

    public void focusAt(Point point, boolean canRetry) {
        focusWithDelay(point, canRetry);
    }

    /**
     * Registers this view on RxBus; each call is balanced by onPause, which unregisters it.
     */
    public void onResume() {
        cameraController.d();
        if(mCameraView != null){
            mCameraView.start();
        }
        RxBus.get().register(this);
    }

    public void onPause() {
        cameraController.e();
        if(mCameraView != null){
            mCameraView.stop();
        }
        RxBus.get().unregister(this);
    }

    /**
     * Passes orientation to ImageUtils.rotate as degrees around the center, with recycling of the
     * source enabled; returns null or an unrotated input as is.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation, boolean facingBack) {
        System.gc();
        if (bitmap == null) {
            return bitmap;
        }

        Bitmap rotatedBitmap = bitmap;

        if (orientation != 0) {
            rotatedBitmap = ImageUtils.rotate(bitmap, orientation, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }

        return rotatedBitmap;
    }

    /**
     * Each call builds and subscribes a new Observable: savePhoto runs on Schedulers.io(), and its
     * single path or error is delivered on the main thread.
     */
    public void savePictureAsync(byte[] data) {
        Observable.create((ObservableEmitter<Object> emitter)
                -> savePhoto(data, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object object) -> onPhotoSaved(object),
                        (Throwable throwable) -> onPhotoError(throwable)
                );
    }

    /**
     * Receives the ACTION_UP event of each tap that was not part of a pinch, before focus is
     * requested.
     */
    public interface ClickCallback {
        void onClick(MotionEvent motionEvent);
    }
}
