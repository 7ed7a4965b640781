package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;

import java.util.List;

/**
 * Callbacks for the note screen: group and note content, an empty state and clearing, plus a
 * separate error callback for list, load, save, add, update, delete and fetch.
 */
public interface NoteView2 extends BaseView {

    /**设置笔记索引*/
    void setNoteIndex(int page);

    /**显示笔记标题*/
    void showNoteTitle(String title);

    /**显示笔记分组*/
    void showNoteGroup(NoteGroup group);

    /**显示笔记分组列表*/
    void showNoteGroups(List<NoteGroup> groupList);

    /**显示笔记*/
    void showNote(Note note);

    /**显示笔记列表错误信息*/
    void showNoteListError(Throwable e);

    /**显示加载笔记错误信息*/
    void showNoteLoadError(Throwable e);

    /**显示保存笔记错误信息*/
    void showNoteSaveError(Throwable e);

    /**显示添加笔记错误信息*/
    void showNoteAddError(Throwable e);

    /**显示更新笔记错误信息*/
    void showNoteUpdateError(Throwable e);

    /**显示删除笔记错误信息*/
    void showNoteDeleteError(Throwable e);

    /**显示 fetch笔记分组错误信息*/
    void showNoteFetchError(Throwable e);

    /**显示笔记为空*/
    void showNoteEmpty();

    /**清除笔记*/
    void clearNotes();
}
