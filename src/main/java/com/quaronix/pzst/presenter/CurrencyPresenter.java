/*
 * Recognizes currency in an image and uploads the image labelled with the currency name on
 * success. A toggleSetting call for the currency category gates the request: a non-zero code
 * becomes an ApiException, otherwise its data string feeds recognizeCash together with hashPath of
 * the image path. Results arrive on the main thread, and errors go both to showError and to the
 * view.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.CashDto;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.CashImageView;

/**
 * 描述：货币识别业务逻辑核心类
 */
public class CurrencyPresenter extends ImageUploadPresenter<CashImageView> {

    /**
     * imagePath is used twice: hashed for the recognition call, and passed raw to uploadImage once
     * a result arrives.
     */
    public void recognizeCurrency(String imagePath, boolean disable) {
        Disposable d = ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryCurrency, disable)
                .flatMap((DataDTO dataDTO) -> {
                    if (dataDTO.getCode() != 0) {
                        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
                    } else {
                        return ApiClient.getInstance().recognizeCash((String) dataDTO.getData(),
                                hashPath(imagePath));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> onCashResult(imagePath, ret), e -> onCashError(e));
        disposables.add(d);
    }

    private void onCashResult(String imagePath, DataRet ret) {
        view.showCash(ret);
        if (ret.getError_code() == 0) {
            // The result is shown before this check, so the view sees error responses too.
            // getResult is cast to CashDto, so any other type ends in a ClassCastException that
            // RxJava routes to onCashError.
            CashDto result = (CashDto) ret.getResult();
            // The upload is labelled with the currency name and happens only for a non-null result
            // where StringUtils.isTrimEmpty returns false for that name.
            if (result != null && !StringUtils.isTrimEmpty(result.getCurrencyName())) {
                uploadImage(imagePath, CategoryConstants.categoryCurrency,
                        result.getCurrencyName());
            }
        }
    }

    private void onCashError(Throwable e) {
        showError(e);
        view.showCashError(e);
    }
}
