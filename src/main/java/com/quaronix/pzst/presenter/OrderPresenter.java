/*
 * Fetches an order's detail and creates a Wx order for a product, each as its own request on io
 * delivered to the main thread. Both success handlers save config and throw ApiException on a
 * rejected code. Both error paths run showError, so an ApiException code such as 4020004 opens its
 * screen before the view is told.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.OrderDetail;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.OrderDetailView;

public class OrderPresenter extends BasePresenter<OrderDetailView> {

    private void handleOrderDetail(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showOrderDetail((OrderDetail) data.getData());
    }

    private void handleOrderDetailError(Throwable error) {
        showError(error);
        view.showDetailError(error);
    }

    /**
     * Success only hands the WxOrderDTO to showPayOrder; nothing further is started from this
     * presenter.
     */
    private void handleWxOrder(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        view.showPayOrder((WxOrderDTO) data.getData());
    }

    private void handleWxOrderError(Throwable error) {
        showError(error);
        view.showPayOrderError(error);
    }

    /**
     * outTradeNo is an int here and is passed unchanged to getOrderDetail.
     */
    public void loadOrderDetail(int outTradeNo) {
        disposables.add(ApiClient
                .getInstance()
                .getOrderDetail(outTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOrderDetail, this::handleOrderDetailError));
    }

    public void loadWxOrder(int productId) {
        disposables.add(ApiClient
                .getInstance()
                .createWxOrder(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWxOrder, this::handleWxOrderError));
    }
}
