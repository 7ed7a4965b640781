/*
 * Reads the bank name from a card image and uploads the image under that name. loadBank calls
 * toggleSetting with CategoryConstants.vipCodeFive and the pool flag, and passes the string data
 * of a code-0 reply as the token to recognizeBank along with the value of hashPath for the image.
 * The reply reaches the view on the main thread. The same category constant is used for the
 * upload, and failures at any step go to handleBankError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.BankDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.BankImageView;

public class BankPresenter extends ImageUploadPresenter<BankImageView> {

    private ObservableSource<DataRet<BankDto>> requestBankName(final String imagePath, DataDTO<String> response) throws ApiException {
        String accessToken;
        // A non-zero code throws instead of calling recognizeBank, and flatMap routes the
        // ApiException to handleBankError.
        if (response.getCode() == 0) {
            accessToken = response.getData();
            return ApiClient.getInstance().recognizeBank(accessToken, this.hashPath(imagePath));
        }
        throw new ApiException(response.getMsg(), response.getCode());
    }

    private void handleBankResult(final String imagePath, DataRet<BankDto> response) {
        // The view sees the reply before error_code is checked, so failed recognitions are shown
        // as well.
        view.showBanks(response);
        if (response.getError_code() == 0) {
            BankDto banks = response.getResult();
            // A null result skips the upload without reporting an error.
            if (banks != null) {
                Integer category = CategoryConstants.vipCodeFive;
                String subclass = banks.getBank_name();
                this.uploadImage(imagePath, category, subclass);
            }
        }
    }

    private void handleBankError(Throwable throwable) {
        showError(throwable);
        view.showBankError(throwable);
    }

    public void loadBank(final String imagePath, boolean isPool) {
        Integer category = CategoryConstants.vipCodeFive;
        disposables.add(ApiClient.getInstance().toggleSetting(category, isPool)
                .flatMap((DataDTO<String> res) -> requestBankName(imagePath, res))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DataRet<BankDto> res) -> handleBankResult(imagePath, res), this::handleBankError
                ));
    }

}
