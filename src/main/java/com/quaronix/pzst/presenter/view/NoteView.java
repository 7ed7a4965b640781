package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;

import java.util.List;

/**
 * showNoteEmpty is separate from the error callbacks. Note ids arrive as a primitive long.
 */
public interface NoteView extends BaseView{
    void showNoteDeleteError(Throwable throwable);

    void showNotes(List<Note> data);

    void showNoteError(Throwable throwable);

    void showChars(List<CharPo> data);

    void showCharError(Throwable throwable);

    void showNoteId(long noteId);

    void showNoteSaveError(Throwable throwable);

    void showNoteEmpty();

}
