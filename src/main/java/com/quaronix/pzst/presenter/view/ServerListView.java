/*
 * Callbacks for a list of servers or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Server;

import java.util.List;

public interface ServerListView extends BaseView{
    void showServerError(Throwable throwable);

    void showServers(List<Server> data);
}
