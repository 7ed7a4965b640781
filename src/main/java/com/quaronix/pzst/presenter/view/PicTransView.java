package com.quaronix.pzst.presenter.view;

import app.result.ApiResult;

/**
 * A photo translation reports its result; saving the text reports the local record id or the cloud
 * note id. Each has its own error callback.
 */
public interface PicTransView extends ImageUploadView {
    void showCharSaved(Long id);

    void showTransResult(ApiResult body);

    void showCharSaveError(Throwable throwable);

    void showNoteSaved(int noteId);

    void showNoteSaveError(Throwable throwable);

    void showTransError(Throwable throwable);
}
