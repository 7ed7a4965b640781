package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;

/**
 * OCR reports its result; saving the text reports the local record id or the cloud note id. Result
 * and save errors are reported separately.
 */
public interface OcrView extends ImageUploadView {
    void showCharSaved(Long id);

    void showOcrResult(GOcrRet result);

    void showCharSaveError(Throwable throwable);

    void showNoteSaved(int noteId);

    void showNoteSaveError(Throwable throwable);

    void showOcrResultError(Throwable throwable);
}
