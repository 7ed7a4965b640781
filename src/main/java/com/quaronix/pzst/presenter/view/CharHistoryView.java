package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;

import java.util.List;

/**
 * showCharDeleted is separate from the error callbacks. The unsynced count arrives as a primitive long.
 */
public interface CharHistoryView extends BaseView{
    void showNotesError(Throwable throwable);

    void showNotes(List<Note> data);

    void showCharsError(Throwable throwable);

    void showChars(List<CharPo> data);

    void showUnsyncedCountError(Throwable throwable);

    void showUnsyncedCount(long noteCount);

    void showCharDeleteError(Throwable throwable);

    void showCharDeleted();

}
