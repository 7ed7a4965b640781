package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import io.reactivex.Observable;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.data.AppFlags;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.HomeView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<HomeView> {
    public void loadData() {
        disposables.add(ApiClient.getInstance()
                .getHomePops()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onHomePopsLoaded(data),
                        e -> onHomePopsError(e)));
    }

    /**
     * saveConfig runs before the code check, so it also sees failed responses.
     */
    private void onHomePopsLoaded(DataDTO data) throws ApiException {
        saveConfig(data);
        if (data.getCode() != 0) {
            throw new ApiException(data.getMsg(), data.getCode());
        }

        view.showHomePops((List) data.getData());
    }

    private void onHomePopsError(Throwable e) {
        view.showHomeError(e);
    }

    /**
     * CleanUtils.cleanCustomDir runs on the image directory before either branch. When AppFlags.enabled is false,
     * servers for category 0 are loaded; otherwise init success is reported after 500 ms.
     */
    @Override
    protected void initData() {
        super.initData();

        CleanUtils.cleanCustomDir(AppHelper.getImageDirectory());

        if (!AppFlags.enabled) {
            loadConfig(0);
        } else {
            delayNavigate(500);
        }
    }

    /**
     * Turns the file at url into a bitmap and passes it through ImageUtils.fastBlur with 0.05f and 25. Any
     * exception switches to onBlurFallback.
     */
    public void loadBlurredImage(final Context context, final String url) {
        disposables.add(Observable.create(emitter -> {
            try {
                File origin = (File) Glide.with(context)
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get();

                Bitmap result = ImageUtils.getBitmap(origin);
                result = ImageUtils.fastBlur(result, 0.05f, 25);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onBitmapLoaded(bitmap),
                        e -> onBlurFallback(context, e)));
    }

    private void onBitmapLoaded(Object b) {
        Bitmap bitmap = (Bitmap) b;
        view.showHomeImage(bitmap);
    }

    /**
     * The throwable is ignored. The splash drawable goes through ImageUtils.fastBlur with 0.8f and 25, so the view
     * gets an image even on failure.
     */
    private void onBlurFallback(Context context, Throwable e) {
        Drawable splash = context.getDrawable(R.mipmap.ic_background_splash);
        Bitmap bitmap = ImageUtils.drawable2Bitmap(splash);
        bitmap = ImageUtils.fastBlur(bitmap, 0.8f, 25);
        view.showHomeImage(bitmap);
    }

    /**
     * delay is in milliseconds. The emitted value is never used.
     */
    public void delayNavigate(long delay) {
        disposables.add(Observable.just(1)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> onDelayFinished(seconds)));
    }

    private void onDelayFinished(Integer seconds) {
        view.showInitSuccess();
    }

    public void loadConfig(int categoryId) {
        disposables.add(ApiClient.getInstance()
                .getServersByCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onServersLoaded(result),
                        e -> onServersLoadError(e)));
    }

    /**
     * Only showError runs, so showInitSuccess is not called on a failed server load.
     */
    private void onServersLoadError(Throwable throwable) {
        showError(throwable);
    }

    /**
     * Unlike the other callbacks this does not throw. When checkResponse reports failure, the
     * servers are not updated and init success is not reported.
     */
    private void onServersLoaded(DataDTO result) {
        saveConfig(result);
        if (!checkResponse(result)) {
            ServerRegistry.getInstance().updateServers((List) result.getData());

            view.showInitSuccess();
        }
    }
}
