/*
 * Runs two independent background jobs that report to an ImageLoadView on the main thread. One
 * downloads a URL through Glide and hands back the local file path. The other asks ApiClient for a
 * link for a URL and shows it only when the response code is 0. Each subscription's Disposable is
 * kept in disposables.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;

import android.content.Context;

import io.reactivex.Observable;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.presenter.view.ImageLoadView;

import java.io.File;

/**
 * Saves images to local files and fetches the original image URL, reporting to an ImageLoadView.
 */
public class ImagePresenter extends BasePresenter<ImageLoadView>{

    /**
     * The cast holds because the untyped emitter in downloadImage emits only the path String.
     */
    private void onImageDownloaded(Object image) {
        view.showDownloadedImage((String) image);
    }

    private void onDownloadError(Throwable throwable) {
        view.showDownloadError(throwable);
    }

    private void onOriginalUrlLoaded(DataDTO<String> baseDTO) {
        // Any non-zero code produces no view callback at all, neither the URL nor an error.
        if (baseDTO.getCode() == 0) {
            view.showOriginalUrl(baseDTO.getData());
        }
    }

    private void onOriginalUrlError(Throwable throwable) {
        view.showOriginalUrlError(throwable);
    }

    public void downloadImage(String url, Context context){
        // Fetch the image into a local file in the background and emit its path
        disposables.add(Observable.create(emitter -> {
                    try {
                        // get() blocks until Glide has the file, which is why this runs on the io
                        // scheduler. Any failure, including an interrupted wait, lands in the
                        // catch and reaches onDownloadError.
                        File file = (File) Glide.with(context).downloadOnly()
                                .load(url)
                                .submit().get();
                        String path = file.getAbsolutePath();
                        emitter.onNext(path);
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> this.onImageDownloaded(image),
                        (Throwable throwable) -> this.onDownloadError(throwable)));
    }

    public void loadText(String url){
        disposables.add(ApiClient.getInstance()
                .getShareLink(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onOriginalUrlLoaded(dto),
                        (Throwable throwable) -> this.onOriginalUrlError(throwable)));
    }
}
