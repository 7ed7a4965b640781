/*
 * Recognises wine in a photo in two server steps and, when a name comes back, uploads the photo
 * under the wine category. toggleSetting runs first. When its code is 0, its data and a hash of
 * the image path go into recognizeWine. The recognition result reaches the view before any upload
 * through the inherited uploadImage.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.WineDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.WineImageView;

public class WinePresenter extends ImageUploadPresenter<WineImageView> {
    public void loadWine(String imagePath, boolean mode) {
        // imagePath is captured by both lambdas, so the same file is hashed for recognition and
        // later uploaded.
        disposables.add(ApiClient.getInstance().toggleSetting(CategoryConstants.CATEGORY_WINE, mode).flatMap(dto -> unwrapWine(imagePath, dto)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onWineLoaded(imagePath, r), e -> onWineError(e)));
    }

    private void onWineLoaded(String imagePath, DataRet dataRet) {
        view.showWines(dataRet);

        // error_code comes from the recognition result and is separate from the code checked in
        // unwrapWine.
        if (dataRet.getError_code() == 0) {
            WineDto wine = (WineDto) dataRet.getResult();
            // No upload without a WineDto result and a name that passes the StringUtils.isTrimEmpty check.
            if (wine != null && !StringUtils.isTrimEmpty(wine.getWineNameCn())) {
                uploadImage(imagePath, CategoryConstants.CATEGORY_WINE, wine.getWineNameCn());
            }
        }
    }

    private void onWineError(Throwable th) {
        showError(th);
        view.showWineError(th);
    }

    private ObservableSource<DataRet<WineDto>> unwrapWine(String s, DataDTO dataDTO) throws Exception {
        if (dataDTO.getCode() == 0) {
            // The first call's data is cast to String and becomes the first recognizeWine
            // argument.
            return ApiClient.getInstance().recognizeWine((String) dataDTO.getData(), hashPath(s));
        }
        // Thrown inside flatMap, so it ends the chain and reaches onWineError.
        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
    }
}
