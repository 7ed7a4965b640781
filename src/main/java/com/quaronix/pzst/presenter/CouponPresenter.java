/*
 * Loads a coupon and claims it as two independent requests, each run on io and delivered on the
 * main thread. Both success handlers save config and throw ApiException on a rejected code. The
 * load error path only tells the view, while the claim error path also runs showError, so only a
 * failed claim can show a toast or open another screen.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.CouponView;

public class CouponPresenter extends BasePresenter<CouponView> {

    private void handleCoupon(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showCoupon((Coupon) data.getData());
    }

    /**
     * With no showError call, a failed load, including a thrown ApiException, produces no toast or
     * navigation from the base class.
     */
    private void handleCouponError(Throwable error) {
        view.showCouponError(error);
    }

    private void handleCouponTaken(BaseDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        // Success calls showCouponTaken; the response payload is not read.
        view.showCouponTaken();
    }

    private void handleCouponTakeError(Throwable error) {
        showError(error);
        view.showCouponTakeError(error);
    }

    public void loadCoupon(int couponId) {
        disposables.add(ApiClient
                .getInstance()
                .getCoupon(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCoupon, this::handleCouponError));
    }

    /**
     * The claim is sent through removeFavorite with the coupon id, and its BaseDTO reaches
     * handleCouponTaken.
     */
    public void takeCoupon(int couponId) {
        disposables.add(ApiClient
                .getInstance()
                .removeFavorite(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCouponTaken, this::handleCouponTakeError));
    }
}
