/*
 * Fetches the server list on an IO thread and, on the main thread, hands it to ServerRegistry and
 * to the ServerListView. A response that checkResponse flags is thrown as ApiException from
 * onServersLoaded. RxJava's lambda subscriber then delivers it to onLoadError, which reports it
 * through showError and then the view.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.presenter.view.ServerListView;

import java.util.List;

public class ServerListPresenter extends BasePresenter<ServerListView> {
    /**
     * Requests getServerList; the response is handled by onServersLoaded or onLoadError.
     */
    public void loadCategories() {
        disposables.add(ApiClient.getInstance().getServerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServersLoaded, this::onLoadError));
    }

    /**
     * checkResponse returning true means failure; the response is saved either way.
     */
    private void onServersLoaded(DataDTO serverResponse) throws ApiException {
        saveConfig(serverResponse);
        if (!checkResponse(serverResponse)) {
            // The registry is updated before the view, and both receive the same list object.
            ServerRegistry.getInstance().updateServers((List) serverResponse.getData());
            view.showServers((List) serverResponse.getData());
        } else {
            throw new ApiException(serverResponse.getMsg(), serverResponse.getCode());
        }
    }

    /**
     * Also receives the ApiException thrown from onServersLoaded, so a flagged response is
     * reported here like a network failure.
     */
    private void onLoadError(Throwable th) {
        showError(th);
        view.showServerError(th);
    }
}
