package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.ExRate;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;

import java.util.List;

/**
 * Shows an exchange rate and plant id logs. showPollTick receives the polling timer's tick as a
 * boxed Long.
 */
public interface ExchangeView extends BaseView{
    void showExRate(ExRate data);

    void showExRateError(Throwable throwable);

    void showPollError(Throwable throwable);

    void showPollTick(Long tick);

    void showIdLogs(List<PlantIdLog> logs);
}
