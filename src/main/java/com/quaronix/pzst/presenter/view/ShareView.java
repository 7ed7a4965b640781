package com.quaronix.pzst.presenter.view;

/**
 * The saved share image path arrives as a single String, or an error.
 */
public interface ShareView extends BaseView{
    void showShareImage(String path);

    void showShareImageError(Throwable throwable);
}
