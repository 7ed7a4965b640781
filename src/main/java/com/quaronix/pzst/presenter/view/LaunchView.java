package com.quaronix.pzst.presenter.view;

/**
 * Callbacks for the launch screen: its timed delay is done, or its server list has loaded.
 */
public interface LaunchView extends BaseView {

    /**显示成功*/
    void onDelayDone();

    /**隐藏加载*/
    void onServersLoaded();
}
