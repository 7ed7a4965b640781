/*
 * Recognizes a landmark in a local image and uploads the image under its landmark name.
 * toggleSetting for categoryLandmark provides a credential. recognizeLandmark checks it and calls
 * the landmark service with a token and the hashed path. The single result goes to the view and,
 * when it carries a name, to the inherited uploadImage. Network calls run on the io scheduler and
 * callbacks run on the main thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LandmarkDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.LandmarkImageView;

public class LandmarkPresenter extends ImageUploadPresenter<LandmarkImageView> {
    public void recognize(final String fromLocal, boolean toggle) {
        disposables.add(ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryLandmark, toggle)
                .flatMap(credential -> recognizeLandmark(fromLocal, credential))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLandmarkResult(fromLocal, result),
                        error -> onLandmarkError(error)));
    }

    /**
     * A non-zero code throws an ApiException inside flatMap, which ends the chain and reaches
     * onLandmarkError. On code 0 the data is cast to the String token.
     */
    private ObservableSource<DataRet<LandmarkDto>> recognizeLandmark(final String fromLocal, DataDTO dto) throws ApiException {
        if (dto.getCode() != 0) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }
        String token = (String) dto.getData();
        // The service is given hashPath's result for the local file rather than the local path
        // itself.
        String fromServer = hashPath(fromLocal);
        return ApiClient.getInstance().recognizeLandmark(token, fromServer);
    }

    /**
     * The view receives the result before any upload check, so service errors with a non-zero
     * error_code are still shown.
     */
    private void onLandmarkResult(final String localImage, DataRet result) {
        view.showLandmarks(result);

        if (result.getError_code() == 0 && null != result.getResult()) {
            // The result is a single LandmarkDto, not a list. The upload runs only when StringUtils.isTrimEmpty is
            // false for the landmark name, which then labels the upload.
            LandmarkDto landmark = (LandmarkDto) result.getResult();
            if (!StringUtils.isTrimEmpty(landmark.getLandmark())) {
                // 保存并上传到服务器
                uploadImage(localImage, CategoryConstants.categoryLandmark, landmark.getLandmark());
            }
        }
    }

    /**
     * Covers failures of both the credential step and the recognition step.
     */
    private void onLandmarkError(Throwable throwable) {
        showError(throwable);
        view.showLandmarkError(throwable);
    }
}
