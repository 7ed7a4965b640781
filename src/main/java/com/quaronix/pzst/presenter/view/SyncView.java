package com.quaronix.pzst.presenter.view;

/**
 * Either hides the sync loading state or reports a sync failure.
 */
public interface SyncView extends BaseView{
    void hideSyncLoading();

    void showSyncError(Throwable throwable);
}
