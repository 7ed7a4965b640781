package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;

import java.util.List;

/**
 * Callbacks for the note screen: the note, its groups, a created group, the shared image and the
 * saved, updated and deleted note, plus a separate error callback for each.
 */
public interface NoteEditView extends BaseView {

    /**笔记保存成功，返回笔记 id*/
    void showNoteSaved(int noteId);

    /**显示分享图片*/
    void showShareImage(String path);

    /**显示新建的笔记分组*/
    void showGroupCreated(NoteGroup group);

    /**显示笔记分组列表*/
    void showNoteGroups(List<NoteGroup> groupList);

    /**显示笔记*/
    void showNote(Note note);

    /**显示分享错误信息*/
    void showShareError(Throwable e);

    /**显示加载笔记错误信息*/
    void showNoteLoadError(Throwable e);

    /**显示保存笔记错误信息*/
    void showNoteSaveError(Throwable e);

    /**显示笔记分组列表错误信息*/
    void showNoteGroupsError(Throwable e);

    /**显示更新笔记错误信息*/
    void showNoteUpdateError(Throwable e);

    /**显示删除笔记错误信息*/
    void showNoteDeleteError(Throwable e);

    /**显示新建笔记分组错误信息*/
    void showGroupCreateError(Throwable e);

    /**笔记删除成功*/
    void showNoteDeleted();

    /**笔记更新成功*/
    void showNoteUpdated();
}
