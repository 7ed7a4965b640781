/*
 * Both loads run on the IO scheduler and report to the CouponRecordView on the main thread. Each
 * reply first passes through saveConfig. A reply that checkResponse flags is thrown as an
 * ApiException, which RxJava hands to the matching error handler. The newest-coupon error goes
 * straight to the view, while the records error also passes through showError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.CouponRecordView;

/**
 * Loads the newest coupon campaign as a single Coupon, and coupon records as pages.
 */
public class CouponRecordPresenter extends BasePresenter<CouponRecordView> {

    private void handleNewestCouponResult(DataDTO<Coupon> response) throws ApiException {
        // saveConfig runs before the check, so rejected replies reach it too.
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showNewestCoupon(response.getData());
    }

    private void handleNewestCouponError(Throwable throwable) {
        // Only the view is told; showError is not called for this load.
        view.showNewestCouponError(throwable);
    }

    public void loadNewestCoupon() {
        disposables.add(ApiClient.getInstance().getCouponList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNewestCouponResult, this::handleNewestCouponError));
    }

    private void handlePageResult(DataDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        // The raw DataDTO leaves getData untyped, so this cast depends on getCouponRecords
        // returning a Page; a ClassCastException also ends in handlePageError.
        view.showCouponRecords((Page) response.getData());
    }

    private void handlePageError(Throwable throwable) {
        showError(throwable);
        view.showCouponRecordsError(throwable);
    }

    public void loadCouponRecords(int pageIndex) {
        disposables.add(ApiClient.getInstance().getCouponRecords(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePageResult, this::handlePageError));
    }

}
