/*
 * Renders a View into a bitmap, saves it as a JPEG share image, and reports the file path or the
 * failure to ShareView. The bitmap is taken on the calling thread, the file is written on the IO
 * scheduler, and the result returns on the main thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.Observable;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ShareView;

public class SharePresenter extends BasePresenter<ShareView> {
    public void shareView(View view) {
        Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(view);
        disposables.add(Observable.<String>create(emitter -> {
                    try {
                        String filePath = AppHelper.createImageFile("share");
                        // A false return from ImageUtils.save is turned into an exception. It then
                        // takes the same error path as a failure to create the file.
                        if (!ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, false)) {
                            throw new IllegalStateException("Image save failed: " + filePath);
                        }
                        emitter.onNext(filePath);
                        emitter.onComplete();
                    } catch (Exception ex) {
                        emitter.onError(ex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareReady, this::onShareError));
    }

    private void onShareReady(String path) {
        view.showShareImage(path);
    }

    private void onShareError(Throwable th) {
        // Only the view is told; showError is not called.
        view.showShareImageError(th);
    }
}
