/*
 * Runs general object recognition on a local image and uploads the image when enough keywords come
 * back. A toggleSetting call for categoryRandom supplies a credential. recognizeGeneral validates
 * it and sends the recognition request. The result then goes to the view and, conditionally, to
 * the inherited uploadImage. Network work runs on the io scheduler and callbacks run on the main
 * thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.GeneralDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.GeneralImageView;

import java.util.List;

public class GeneralImagePresenter extends ImageUploadPresenter<GeneralImageView> {
    public void recognize(final String fromLocal, boolean toggle) {
        disposables.add(ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryRandom, toggle)
                .flatMap(credential -> recognizeGeneral(fromLocal, credential))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGeneralResult(fromLocal, result),
                        error -> onGeneralError(error)));
    }

    /**
     * A non-zero credential code throws inside flatMap, so the chain stops and onGeneralError
     * runs. Otherwise the data is the String token, and 5 results are requested for the hashed
     * image path.
     */
    private ObservableSource<DataRet<List<GeneralDto>>> recognizeGeneral(final String fromLocal, DataDTO dto) throws ApiException {
        if (dto.getCode() != 0) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }
        String token = (String) dto.getData();
        String fromServer = hashPath(fromLocal);
        final int resultNum = 5;
        return ApiClient.getInstance().recognizeGeneral(token, fromServer, resultNum);
    }

    /**
     * The view sees every result first. Uploading requires error_code 0, a non-null result and
     * more than one entry. For example, three keywords upload the image labelled with the first
     * keyword, while a single keyword uploads nothing.
     */
    private void onGeneralResult(final String localImage, DataRet result) {
        view.showGenerals(result);

        if (result.getError_code() == 0 && null != result.getResult()) {
            List<GeneralDto> list = (List<GeneralDto>) result.getResult();
            if (list.size() > 1) {
                // 保存并上传到服务器
                GeneralDto main = list.get(0);
                uploadImage(localImage, CategoryConstants.categoryRandom, main.getKeyword());
            }
        }
    }

    /**
     * Handles both credential and recognition failures: showError first, then the view's
     * landmark-free general error method.
     */
    private void onGeneralError(Throwable throwable) {
        showError(throwable);
        view.showGeneralError(throwable);
    }
}
