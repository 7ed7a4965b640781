package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.dto.app.Page;

import java.util.List;

/**
 * Notes arrive a page at a time. Empty and end-of-list are separate signals, distinct from errors.
 * Delete, move, save, sync, remove, update and create each have their own failure callback.
 */
public interface NoteListView extends BaseView{
    void showNoteDeleteFailed(Throwable throwable);

    void showNoteMoveError(Throwable throwable);

    void showBatchDeleteSuccess();

    void showBatchMoveSuccess();

    void showNoteSaveFailed(Throwable throwable);

    void showNoteList(Page<Note>  page);

    void showNoteListError(Throwable throwable);

    void showNoteEmpty();

    void showNoteSyncError(Throwable throwable);

    void showNoteRemoveError(Throwable throwable);

    void showNoteListEmpty();

    void showNoteListEnd();

    void showNoteGroups(List<NoteGroup> groups);

    void showNoteUpdateError(Throwable throwable);

    void showNoteGroup(NoteGroup data);

    void showNoteCreateError(Throwable throwable);
}
