/*
 * Loads one plant's detail and shows it. The response goes through saveConfig, then checkResponse;
 * a rejected code is thrown as an ApiException built from the response's message and code, and
 * handlePlantDetailError sends it to showError before telling the view.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.PlantDetail;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.PlantDetailView;

public class PlantDetailPresenter extends BasePresenter<PlantDetailView> {

    private void handlePlantDetail(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showPlantDetail((PlantDetail) data.getData());
    }

    private void handlePlantDetailError(Throwable error) {
        showError(error);
        view.showPlantDetailError(error);
    }

    /**
     * postId is passed unchanged as the id for getPlantDetail; nothing checks it here.
     */
    public void loadPlantDetail(int postId) {
        disposables.add(ApiClient
                .getInstance()
                .getPlantDetail(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePlantDetail, this::handlePlantDetailError));
    }
}
