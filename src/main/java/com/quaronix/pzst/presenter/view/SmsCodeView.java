package com.quaronix.pzst.presenter.view;

/**
 * Success delivers a message string; failure delivers the Throwable.
 */
public interface SmsCodeView extends BaseView{
    void showSmsError(Throwable throwable);

    void showSmsCodeSent(String msg);
}
