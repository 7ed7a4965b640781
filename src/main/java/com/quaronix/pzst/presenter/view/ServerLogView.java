package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.ServerLog;

/**
 * The plant id and the note id of a log arrive as plain ints, separately from the page of logs.
 */
public interface ServerLogView extends BaseView{
    void showPlantIdError(Throwable throwable);

    void showPlantId(int plantId);

    void showServerLogs(Page<ServerLog> page);

    void showServerLogDeleteError(Throwable throwable);

    void showServerLogDeleted();

    void showNoteIdError(Throwable throwable);

    void showServerLogPageError(Throwable throwable);

    void showNoteId(int noteId);
}
