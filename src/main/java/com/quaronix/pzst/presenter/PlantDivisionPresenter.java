/*
 * Loads the division detail for a post id and shows it. A rejected response is thrown as an
 * ApiException built from its message and code, so handlePlantDivisionError runs showError, which
 * can toast or open another screen, and then tells the view.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.PlantDivisionDetail;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.PlantDivisionView;

public class PlantDivisionPresenter extends BasePresenter<PlantDivisionView> {

    private void handlePlantDivision(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showDivision((PlantDivisionDetail) data.getData());
    }

    private void handlePlantDivisionError(Throwable error) {
        showError(error);
        view.showDivisionError(error);
    }

    /**
     * postId goes unchanged to getPlantDivisionDetail; the subscription is added to disposables,
     * so detachView cancels it.
     */
    public void loadPlantDivision(int postId) {
        disposables.add(ApiClient
                .getInstance()
                .getPlantDivisionDetail(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePlantDivision, this::handlePlantDivisionError));
    }
}
