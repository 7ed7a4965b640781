/*
 * Fetches the server list in the background and, when the response is accepted, turns
 * AppFlags.enabled on and hands the list to ServerRegistry before telling LaunchView it is done. A
 * separate timer tells the view when a wait has passed. Both chains do their work off the main
 * thread, deliver on it, and add their subscription to the inherited disposables.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.data.AppFlags;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.presenter.view.LaunchView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LaunchPresenter extends BasePresenter<LaunchView> {
    public void loadServers() {
        // A stream error only clears AppFlags.enabled; onServersLoaded is not called on that path.
        disposables.add(ApiClient.getInstance().fetchServers(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServerListLoaded, th -> AppFlags.enabled = false));
    }

    private void onServerListLoaded(DataDTO configDTO) {
        // saveConfig runs on every response before the check, so it also sees rejected ones.
        saveConfig(configDTO);
        if (!checkResponse(configDTO)) {
            AppFlags.enabled = true;
            ServerRegistry.getInstance().updateServers((List) configDTO.getData());
        }
        // Reached whether or not checkResponse accepted the response, so the view proceeds even
        // when the flag and the registry were left unchanged.
        view.onServersLoaded();
    }

    public void delayLoad(long delayMillis) {
        // The value 1 is only a trigger, and onDelayed ignores it. Even with delayMillis 0,
        // onDelayDone arrives later on the main thread, not inside this call.
        disposables.add(Observable.just(1)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayed, this::onDelayError));
    }

    private void onDelayed(Integer value) {
        view.onDelayDone();
    }

    /**
     * Errors also call onDelayDone, so the view moves on regardless of the outcome.
     */
    private void onDelayError(Throwable th) {
        view.onDelayDone();
    }

}
