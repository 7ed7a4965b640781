/*
 * Loads one page of plants and hands the Page to the view. As in the other presenters, saveConfig
 * runs first, and a code rejected by checkResponse is thrown so that handlePageError runs
 * showError before the view is told.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.PlantListView;

public class PlantListPresenter extends BasePresenter<PlantListView> {

    private void handlePage(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showPlants((Page) data.getData());
    }

    private void handlePageError(Throwable error) {
        showError(error);
        view.showPlantError(error);
    }

    /**
     * page is passed straight to getPlantPage with no range check.
     */
    public void loadPage(int page) {
        disposables.add(ApiClient
                .getInstance()
                .getPlantPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePage, this::handlePageError));
    }
}
