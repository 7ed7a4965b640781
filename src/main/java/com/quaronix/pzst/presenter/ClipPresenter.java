/*
 * Crops a picture to the rectangle drawn on a RectView and saves the crop as a new JPEG. The work
 * runs on the io scheduler and the new path returns to the view on the main thread. Failures go
 * only to showClipError, with no toast or navigation from showError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import io.reactivex.Observable;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ClipView;
import com.quaronix.pzst.ui.custom.rectview.RectView;

public class ClipPresenter extends BasePresenter<ClipView> {

    /**
     * Observable.create here has no type argument, so the path arrives as Object and is cast back
     * to String.
     */
    private void handleClipResult(Object path) {
        view.showClipped((String) path);
    }

    private void handleClipError(Throwable error) {
        view.showClipError(error);
    }

    public void clipImage(Activity activity, RectView rectView, int barHeight, String sourcePath) {
        disposables.add(Observable.create(e ->{
                try {
                    int screenWidth = QMUIDisplayHelper.getScreenWidth(activity);
                    RectF frame = rectView.getOval();
                    Bitmap initialBitmap = ImageUtils.getBitmap(sourcePath);
                    // The frame is measured in view pixels over an area screenWidth wide and
                    // barHeight tall, and the smaller of the two ratios maps it onto the bitmap.
                    // Example: a 2160x3840 bitmap with screen width 1080 and barHeight 1600 gives
                    // xScale 2.0, yScale 2.4 and scale 2.0, so a frame from 100,200 to 600,700
                    // becomes a 1000x1000 crop at 200,400.
                    float xScale = ((float) initialBitmap.getWidth()) / ((float) screenWidth);
                    float yScale = ((float) initialBitmap.getHeight()) / ((float) barHeight);
                    float scale = Math.min(xScale, yScale);
                    // The int casts truncate toward zero, so each edge can lose up to one pixel.
                    int xStart = (int) (frame.left * scale);
                    int yStart = (int) (frame.top * scale);
                    int width = (int) ((frame.right - frame.left) * scale);
                    int height = (int) ((frame.bottom - frame.top) * scale);
                    // The final true lets ImageUtils recycle initialBitmap once the crop is made.
                    Bitmap targetBitmap = ImageUtils.clip(initialBitmap, xStart, yStart, width, height,true);
                    final String targetPath = AppHelper.createImageFile("clip");
                    // A false save result is turned into an exception, so the view gets an error
                    // and not a path to a file that was never written.
                    if (!ImageUtils.save(targetBitmap, targetPath, Bitmap.CompressFormat.JPEG, true)) {
                        throw new IllegalStateException("Image save failed: " + targetPath);
                    }
                    e.onNext(targetPath);
                    e.onComplete();
                } catch (Exception err) {
                    // Any exception, including a failed decode or crop, goes to e.onError instead of
                    // escaping the lambda.
                    e.onError(err);
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClipResult, this::handleClipError));
    }
}
