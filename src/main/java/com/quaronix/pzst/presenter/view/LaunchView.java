package com.quaronix.pzst.presenter.view;

/**
 * Callbacks for the launch screen: its timed delay is done, or its server list has loaded.
 */
public interface LaunchView extends BaseView {

    /**延时结束*/
    void onDelayDone();

    /**服务器列表已加载*/
    void onServersLoaded();
}
