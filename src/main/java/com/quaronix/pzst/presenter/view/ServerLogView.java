package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.ServerLog;

/**
 * The total count and the state code arrive as plain ints, separately from the page of logs.
 */
public interface ServerLogView extends BaseView{
    void showLogError(Throwable throwable);

    void showLogCount(int total);

    void showServerLogs(Page<ServerLog> page);

    void showServerLogDeleteError(Throwable throwable);

    void hideServerLogLoading();

    void showServerLogPageError(Throwable throwable);

    void showServerLogSaveError(Throwable throwable);

    void showServerLogState(int code);
}
