package com.quaronix.pzst.presenter.view;

/**
 * Callbacks for a screen that reports success and hides its progress indicator.
 */
public interface LoadView extends BaseView {

    /**显示成功*/
    void showSuccess();

    /**隐藏加载*/
    void hideProgress();
}
