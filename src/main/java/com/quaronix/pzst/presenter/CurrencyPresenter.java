package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import c.a.w.b_2;

import com.blankj.utilcode.util.d0;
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

    public void recognizeCurrency(String imagePath, boolean disable) {
        // recognizeCash depends on toggleSetting: its code must be 0, and its data, cast to
        // String, is the first argument.
        b_2 d = ApiClient.getInstance()
                .toggleSetting(CategoryConstants.categoryCurrency, disable)
                .n((DataDTO dataDTO) -> {
                    if (dataDTO.getCode() != 0) {
                        // Throwing here sends a failed toggle to onCashError without calling
                        // recognizeCash.
                        throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
                    } else {
                        return ApiClient.getInstance().recognizeCash((String) dataDTO.getData(),
                                hashPath(imagePath));
                    }
                })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(ret -> onCashResult(imagePath, ret), e -> onCashError(e));
        disposables.b(d);
    }

    private void onCashResult(String imagePath, DataRet ret) {
        view.showCash(ret);
        if (ret.getError_code() == 0) {
            CashDto result = (CashDto) ret.getResult();
            // The upload is labelled with the currency name and happens only for a non-null result
            // where d0.d returns false for that name.
            if (result != null && !d0.d(result.getCurrencyName())) {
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
