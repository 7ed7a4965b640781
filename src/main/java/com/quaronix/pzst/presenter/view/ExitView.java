package com.quaronix.pzst.presenter.view;

/**
 * onExit signals success; failures go to showExitError instead.
 */
public interface ExitView extends BaseView{
    void onExit();

    void showExitError(Throwable throwable);
}
