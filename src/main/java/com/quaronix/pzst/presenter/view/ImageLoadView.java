package com.quaronix.pzst.presenter.view;

/**
 * Callbacks for a downloaded image's local path and an image's original URL, each with its failure.
 */
public interface ImageLoadView extends BaseView {
    /**显示下载后的本地图片*/
    void showDownloadedImage(String path);

    /**显示原图地址*/
    void showOriginalUrl(String url);


    /**显示原图地址错误*/
    void showOriginalUrlError(Throwable e);

    /**显示下载图片错误*/
    void showDownloadError(Throwable e);
}
