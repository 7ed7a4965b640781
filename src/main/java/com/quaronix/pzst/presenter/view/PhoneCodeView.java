package com.quaronix.pzst.presenter.view;

/**
 * Success delivers a message string; failure delivers the Throwable.
 */
public interface PhoneCodeView extends BaseView{
    void showPhoneError(Throwable throwable);

    void showPhoneCodeSent(String msg);
}
