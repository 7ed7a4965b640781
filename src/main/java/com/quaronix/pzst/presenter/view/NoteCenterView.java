package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.dto.app.Page;

import java.util.List;

/**
 * Notes arrive a page at a time. Deleting or moving one note or a batch, and creating or renaming a
 * group, each report success and failure separately.
 */
public interface NoteCenterView extends BaseView{
    void showNotePageError(Throwable throwable);

    void showBatchDeleteError(Throwable throwable);

    void showBatchDeleteSuccess();

    void showBatchMoveSuccess();

    void showNoteMoveError(Throwable throwable);

    void showNoteList(Page<Note>  page);

    void showNoteDeleteError(Throwable throwable);

    void showNoteDeleted();

    void showGroupRenameError(Throwable throwable);

    void showBatchMoveError(Throwable throwable);

    void showNoteMoved();

    void showGroupRenamed();

    void showNoteGroups(List<NoteGroup> groups);

    void showGroupCreateError(Throwable throwable);

    void showGroupCreated(NoteGroup data);

    void showNoteGroupsError(Throwable throwable);
}
