package com.quaronix.pzst.presenter.view;

/**
 * Generic callbacks for messages and warnings, and separate submit and load failures.
 */
public interface ActionView extends BaseView {
    /**显示消息*/
    void showMessage(String message);

    /**显示警告*/
    void showWarning(String message);


    /**显示提交错误*/
    void showSubmitError(Throwable e);

    /**显示加载错误*/
    void showLoadError(Throwable e);
}
