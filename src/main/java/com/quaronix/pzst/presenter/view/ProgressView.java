package com.quaronix.pzst.presenter.view;

import java.io.File;

/**
 * Shared base for views that report percent progress and end with a File.
 */
public interface ProgressView extends BaseView{
    void showFileError(Throwable throwable);

    void showProgress(int percent);

    void showFile(File file);
}
