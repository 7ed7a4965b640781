package com.quaronix.pzst.presenter.view;

/**
 * A scan reports an id, then progress, then a result. Upload and result errors are separate.
 */
public interface ScanView extends ProgressView {
    void showScanId(Long id);

    void showScanResult(a.a.a.a.h.b_2 body);

    void showScanError(Throwable throwable);

    void showScanProgress(int percent);

    void showScanUploadError(Throwable throwable);

    void showScanResultError(Throwable throwable);
}
