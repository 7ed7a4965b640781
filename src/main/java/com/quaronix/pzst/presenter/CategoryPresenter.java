package com.quaronix.pzst.presenter;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.presenter.view.ServerListView;

import java.util.List;

public class CategoryPresenter extends BasePresenter<ServerListView> {
    public void loadCategories() {
        disposables.b(ApiClient.getInstance().getServerList()
                .F(c.a.c0.a_2.c())
                .x(c.a.v.b.a_2.c())
                .C(this::onCategoriesLoaded, this::onLoadError));
    }

    /**
     * checkResponse returning true means failure; the response is saved either way.
     */
    private void onCategoriesLoaded(DataDTO serverResponse) throws ApiException {
        saveConfig(serverResponse);
        if (!checkResponse(serverResponse)) {
            // The registry is updated before the view, and both receive the same list object.
            ServerRegistry.getInstance().updateServers((List) serverResponse.getData());
            view.showServers((List) serverResponse.getData());
        } else {
            throw new ApiException(serverResponse.getMsg(), serverResponse.getCode());
        }
    }

    private void onLoadError(Throwable th) {
        showError(th);
        view.showServerError(th);
    }
}
