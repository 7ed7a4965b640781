/*
 * Callbacks for a crop result: a message string on success, or the failure.
 */
package com.quaronix.pzst.presenter.view;

public interface CropView extends BaseView{
    void showCropError(Throwable throwable);

    void showCropped(String msg);
}
