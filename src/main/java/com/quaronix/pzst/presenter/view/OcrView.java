package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;

/**
 * OCR reports an id, then progress, then a result. Upload and result errors are reported
 * separately.
 */
public interface OcrView extends ImageUploadView {
    void showOcrId(Long id);

    void showOcrResult(GOcrRet result);

    void showOcrError(Throwable throwable);

    void showNoteSaved(int noteId);

    void showOcrUploadError(Throwable throwable);

    void showOcrResultError(Throwable throwable);
}
