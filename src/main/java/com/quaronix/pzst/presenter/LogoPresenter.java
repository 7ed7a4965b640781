/*
 * Recognizes logos in a local image and uploads the image under the first logo's name. The
 * credential comes from toggleSetting for categoryLogo. recognizeLogo validates it and calls the
 * logo service. Results reach the view on the main thread before the conditional upload through
 * the inherited uploadImage.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LogoDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.LogoImageView;

import java.util.List;

public class LogoPresenter extends ImageUploadPresenter<LogoImageView> {
    public void recognize(final String fromLocal, boolean toggle) {
        disposables.add(ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryLogo, toggle)
                .flatMap(credential -> recognizeLogo(fromLocal, credential))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLogoResult(fromLocal, result),
                        error -> onLogoError(error)));
    }

    /**
     * A non-zero credential code throws inside flatMap and routes to onLogoError. The request
     * always passes customized as false together with the token and the hashed image path.
     */
    private ObservableSource<DataRet<List<LogoDto>>> recognizeLogo(final String fromLocal, DataDTO dto) throws ApiException {
        if (dto.getCode() != 0) {
            throw new ApiException(dto.getMsg(), dto.getCode());
        }
        String token = (String) dto.getData();
        // The path sent is hashPath's result for the local file, not the file path itself.
        String fromServer = hashPath(fromLocal);
        final boolean customized = false;
        return ApiClient.getInstance().recognizeLogo(token, fromServer, customized);
    }

    /**
     * The view is updated with every result, including ones with a non-zero error_code.
     */
    private void onLogoResult(final String localImage, DataRet result) {
        view.showLogos(result);

        if (result.getError_code() == 0 && null != result.getResult()) {
            List<LogoDto> list = (List<LogoDto>) result.getResult();
            // Uploads when at least one logo came back. The first entry's name labels the
            // upload under categoryLogo.
            if (!list.isEmpty()) {
                // 保存并上传到服务器
                LogoDto main = list.get(0);
                uploadImage(localImage, CategoryConstants.categoryLogo, main.getName());
            }
        }
    }

    /**
     * Errors from either request run showError before the view's error method.
     */
    private void onLogoError(Throwable throwable) {
        showError(throwable);
        view.showLogoError(throwable);
    }
}
