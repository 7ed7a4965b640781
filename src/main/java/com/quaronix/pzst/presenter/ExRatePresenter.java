/*
 * Drives an exchange-rate dashboard with three parts: a one-shot load of logs, a repeating rate
 * ticker and a separately controllable poll timer. On each tick the ticker queries getExchangeRate
 * for a pair of indexes into AppConstants.currencyCodes, and it tags successful results with those
 * indexes before the view sees them. The poll timer is kept in pollingDisposable so that
 * startPolling and stopPolling share one instance. All work is tracked in the inherited
 * disposables.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.ExRate;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.presenter.view.ExchangeView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 描述：汇率监控看板功能
 */
public class ExRatePresenter extends BasePresenter<ExchangeView> {

    /**
     * Null until startPolling creates the timer, and null again after stopPolling. startRateTicker
     * does not use it.
     */
    private Disposable pollingDisposable;

    public void loadIdLogs() {
        Disposable d = ApiClient.getInstance()
                .getPlantIdLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onIdLogsLoaded(dto), e -> onIdLogsLoadError(e));
        disposables.add(d);
    }

    private void onIdLogsLoaded(DataDTO dataDTO) {
        // Non-zero codes are dropped without notifying the view. Only errors signalled by the
        // Observable reach onIdLogsLoadError.
        if (dataDTO.getCode() == 0) {
            view.showIdLogs((List) dataDTO.getData());
        }
    }

    private void onIdLogsLoadError(Throwable e) {
        view.showExRateError(e);
    }

    public void startRateTicker() {
        Random r = new Random();
        // The first tick comes after 5 seconds, then one every 10. Tick 0 always asks for
        // currencyCodes[1] to currencyCodes[0]. Later ticks draw both indexes independently from 0
        // to 20, so the two can be equal, and currencyCodes needs at least 21 entries.
        Disposable d = Observable.interval(5L, 10L, TimeUnit.SECONDS)
                .flatMap((Long l) -> {
                    int position1;
                    int position2;
                    if (l == 0) {
                        position1 = 1;
                        position2 = 0;
                    } else {
                        position1 = r.nextInt(21);
                        position2 = r.nextInt(21);
                    }
                    return ApiClient.getInstance()
                            .getExchangeRate(AppConstants.currencyCodes[position1], AppConstants.currencyCodes[position2])
                            .map(dto -> {
                                // 记录本次查询的币种下标
                                if (dto.getCode() == 0) {
                                    ((ExRate) dto.getData()).setFrom(position1);
                                    ((ExRate) dto.getData()).setTo(position2);
                                }
                                return dto;
                            });
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> onRateUpdated(dto), e -> onRateError(e));
        disposables.add(d);
    }

    private void onRateUpdated(DataDTO dataDTO) {
        if (dataDTO.getCode() == 0) {
            view.showExRate((ExRate) dataDTO.getData());
        }
    }

    private void onRateError(Throwable e) {
        view.showExRateError(e);
    }

    /**
     * 创建轮询定时器
     */
    private Disposable createPolling() {
        // Ticks after 3 seconds and then every 8 seconds, and the tick count is handed to the view
        // on the main thread.
        return Observable.interval(3000L, 8000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onPollTick(l),
                        e -> onPollError(e));
    }

    /**
     * 开始轮询
     */
    public void startPolling() {
        // One timer is reused across calls, and each call still passes it to disposables.add.
        if (pollingDisposable == null) {
            pollingDisposable = createPolling();
        }
        disposables.add(pollingDisposable);
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // Calling stop twice, or before start, does nothing. After stop, the next startPolling
        // builds a fresh timer whose count restarts at 0.
        if (pollingDisposable != null) {
            disposables.remove(pollingDisposable);
            pollingDisposable = null;
        }
    }

    private void onPollTick(Long l) {
        view.showPollTick(l);
    }

    private void onPollError(Throwable throwable) {
        view.showPollError(throwable);
    }
}
