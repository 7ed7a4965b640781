package com.quaronix.pzst.presenter.view;

/**
 * Contact data arrives as a single String, or an error.
 */
public interface ContactView extends BaseView{
    void showContact(String data);

    void showContactError(Throwable throwable);
}
