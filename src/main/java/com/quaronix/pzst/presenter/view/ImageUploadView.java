package com.quaronix.pzst.presenter.view;

import java.io.File;

/**
 * Shared base for views whose photo is compressed to a File and uploaded. showServerLogId gets the
 * id of the server log the upload was recorded under (not a percent; the flower upload sends 0).
 */
public interface ImageUploadView extends BaseView{
    void showFileError(Throwable throwable);

    void showServerLogId(int logId);

    void showFile(File file);
}
