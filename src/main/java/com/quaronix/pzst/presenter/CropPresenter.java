package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.q;
import com.isseiaoki.simplecropview.CropImageView;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.SmsCodeView;

import java.io.File;

/**
 * Crops an image to a JPEG file, compresses it, and reports the compressed path through the
 * SmsCodeView callbacks.
 */
public class CropPresenter extends BasePresenter<SmsCodeView> {

    private void handleCropResult(File file) {
        // A null or missing file reaches showSmsError with null instead of a Throwable.
        if (file != null && file.exists()) {
            view.showSmsCodeSent(file.getAbsolutePath());
        } else {
            view.showSmsError(null);
        }
    }

    private void handleCropError(Throwable throwable) {
        view.showSmsError(throwable);
    }

    public void cropAndCompress(final CropImageView cropImageView, final Uri uri, final boolean isUserDir) {
        disposables.b(cropImageView.x(uri)
                .b()
                .e((Bitmap bitmap) -> {
                    File orginalFile = new File(AppHelper.createDefaultImageFile());
                    q.t(bitmap, orginalFile, Bitmap.CompressFormat.JPEG, true);
                    return orginalFile;
                })
                .e((File orginalFile) -> {
                    // For the user dir the path is used as returned. Otherwise "Compress" is
                    // appended to the image directory, e.g. "/img/" becomes "/img/Compress".
                    String compressPath = isUserDir ? AppHelper.getUserImageDirectory() : AppHelper.getImageDirectory() + "Compress";
                    b.a.a.a_2 compressor = new b.a.a.a_2(com.blankj.utilcode.util.a_2.c());
                    compressor.e(compressPath);
                    return compressor.a(orginalFile);
                })
                .i(Schedulers.io())
                .f(AndroidSchedulers.mainThread())
                .g(
                        (File compressedFile) -> handleCropResult(compressedFile),
                        (Throwable throwable) -> handleCropError(throwable)
                ));
    }

    public void cropPreview(final CropImageView cropImageView, Uri uri) {
        disposables.b(cropImageView.b0(uri)
                .a()
                .i(Schedulers.io())
                .f(AndroidSchedulers.mainThread())
                .g());
    }

}
