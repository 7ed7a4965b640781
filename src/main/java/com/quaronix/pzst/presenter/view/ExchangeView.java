package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.ExRate;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;

import java.util.List;

/**
 * Shows an exchange rate and plant id logs. showLogId receives a boxed Long.
 */
public interface ExchangeView extends BaseView{
    void showExRate(ExRate data);

    void showExRateError(Throwable throwable);

    void showIdLogError(Throwable throwable);

    void showLogId(Long id);

    void showIdLogs(List<PlantIdLog> logs);
}
