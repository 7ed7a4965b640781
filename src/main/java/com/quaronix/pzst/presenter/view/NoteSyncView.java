package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.po.CharPo;

import java.util.List;

/**
 * Callbacks a presenter uses to push sync progress, the synced note, the unsynced count, the local
 * text list and each kind of failure to the screen.
 */
public interface NoteSyncView extends BaseView {

    /**显示全部同步进度*/
    void showSyncProgress(int processedCount);

    /**全部同步完成，显示成功条数*/
    void showAllSynced(int syncedCount);

    /**显示未同步条数*/
    void showUnsyncedCount(long count);

    /**笔记已上传，返回云端笔记 id*/
    void showNoteUploaded(int noteId);


    /**笔记同步完成，返回本地记录 id*/
    void showNoteSynced(Long charId);

    /**显示上传笔记异常信息*/
    void showNoteUploadError(Throwable e);

    /**显示未同步条数异常信息*/
    void showUnsyncedCountError(Throwable e);

    /**显示本地文字记录列表*/
    void showCharList(List<CharPo> charList);

    /**显示删除本地记录异常信息*/
    void showCharDeleteError(Throwable e);

    /**显示本地文字记录列表异常信息*/
    void showCharListError(Throwable e);
}
