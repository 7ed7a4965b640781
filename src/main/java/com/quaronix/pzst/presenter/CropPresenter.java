/*
 * cropAndCompress runs on the IO scheduler. It saves the Bitmap emitted from cropImageView's chain
 * as a JPEG in a file from AppHelper.createDefaultImageFile. Compressor then writes a smaller copy
 * into the chosen directory. The compressed file reaches the view on the main thread. Any
 * exception thrown on the way, including from saving or compressing, goes to handleCropError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.isseiaoki.simplecropview.CropImageView;
import id.zelory.compressor.Compressor;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.CropView;

import java.io.File;

/**
 * Crops an image to a JPEG file, compresses it, and reports the compressed path through the
 * CropView callbacks.
 */
public class CropPresenter extends BasePresenter<CropView> {

    private void handleCropResult(File file) {
        // A null or missing file reaches showCropError with null instead of a Throwable.
        if (file != null && file.exists()) {
            view.showCropped(file.getAbsolutePath());
        } else {
            view.showCropError(null);
        }
    }

    private void handleCropError(Throwable throwable) {
        view.showCropError(throwable);
    }

    public void cropAndCompress(final CropImageView cropImageView, final Uri uri, final boolean isUserDir) {
        // The uri and the isUserDir flag are captured by the lambdas below, which run later on the
        // IO thread.
        disposables.add(cropImageView.x(uri)
                .b()
                .map((Bitmap bitmap) -> {
                    File orginalFile = new File(AppHelper.createDefaultImageFile());
                    // The Bitmap is written to a file first because compressToFile takes a File as
                    // input.
                    ImageUtils.save(bitmap, orginalFile, Bitmap.CompressFormat.JPEG, true);
                    return orginalFile;
                })
                .map((File orginalFile) -> {
                    // Operator precedence puts the Compress suffix only on the image directory:
                    // with isUserDir the user image directory is used as it is.
                    String compressPath = isUserDir ? AppHelper.getUserImageDirectory() : AppHelper.getImageDirectory() + "Compress";
                    // The top activity is looked up when this step runs, and it serves as the
                    // Compressor's Context.
                    Compressor compressor = new Compressor(ActivityUtils.getTopActivity());
                    compressor.setDestinationDirectoryPath(compressPath);
                    return compressor.compressToFile(orginalFile);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (File compressedFile) -> handleCropResult(compressedFile),
                        (Throwable throwable) -> handleCropError(throwable)
                ));
    }

    public void cropPreview(final CropImageView cropImageView, Uri uri) {
        // Only failures matter here. The completion callback does nothing, and errors share
        // handleCropError with cropAndCompress.
        disposables.add(cropImageView.b0(uri)
                .a()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> { },
                        (Throwable throwable) -> handleCropError(throwable)
                ));
    }

}
