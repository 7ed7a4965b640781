package com.quaronix.pzst.presenter.view;

import app.result.ApiResult;

/**
 * A scan reports an id, then progress, then a result. Upload and result errors are separate.
 */
public interface ScanView extends ProgressView {
    void showScanId(Long id);

    void showScanResult(ApiResult body);

    void showScanError(Throwable throwable);

    void showScanProgress(int percent);

    void showScanUploadError(Throwable throwable);

    void showScanResultError(Throwable throwable);
}
