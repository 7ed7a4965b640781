/*
 * Recognizes food in a local image and uploads the image when the service returns enough matches.
 * A toggleSetting call for categoryFood runs first and returns a credential. recognizeFood checks
 * that credential and issues the recognition request. Both requests run on the io scheduler before
 * the result reaches the view on the main thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.FoodDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.FoodImageView;

import java.util.List;

public class FoodImagePresenter extends ImageUploadPresenter<FoodImageView> {
    public void fetchFoodInfo(final String fromLocal, boolean toggle) {
        disposables.add(ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryFood, toggle)
                .flatMap(credential -> recognizeFood(fromLocal, credential))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRecognizeResult(fromLocal, result),
                        error -> onRecognizeError(error)));
    }

    /**
     * An exception thrown here inside flatMap ends the chain and reaches onRecognizeError. On code
     * 0 the data is used as a String token, and the request asks for 5 results, a baikeNum of 6
     * and a 0.95 threshold.
     */
    private ObservableSource<DataRet<List<FoodDto>>> recognizeFood(final String fromLocal, DataDTO dto) throws ApiException {
        if (dto.getCode() != 0) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }
        String token = (String) dto.getData();
        // The service receives hashPath's result for the local file, not the raw local path.
        String fromServer = hashPath(fromLocal);
        final int resultNum = 5;
        final int baikeNum = 6;
        final float threshold = 0.95f;
        return ApiClient.getInstance().recognizeFood(
                token, fromServer, resultNum, baikeNum, threshold);
    }

    /**
     * The view gets the raw result first, even when the service reports an error. The upload needs
     * error_code 0, a non-null result and a list size above 1. A single match is shown but not
     * uploaded; with two or more matches, the first entry's name labels the upload.
     */
    private void onRecognizeResult(final String localImage, DataRet result) {
        view.showFoods(result);

        if (result.getError_code() == 0 && null != result.getResult()) {
            List<FoodDto> list = (List<FoodDto>) result.getResult();
            if (list.size() > 1) {
                // 保存并上传到服务器
                FoodDto main = list.get(0);
                uploadImage(localImage, CategoryConstants.categoryFood, main.getName());
            }
        }
    }

    /**
     * showError runs before the view's own error handler, for both credential and recognition
     * failures.
     */
    private void onRecognizeError(Throwable throwable) {
        showError(throwable);
        view.showFoodError(throwable);
    }
}
