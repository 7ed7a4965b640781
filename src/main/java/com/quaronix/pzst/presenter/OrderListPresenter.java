/*
 * Loads one page of orders by page number through ApiClient, off the main thread, and gives the
 * result to OrderListView. A response that checkResponse flags becomes an ApiException. RxJava
 * routes that exception from the success consumer to onPageError, so the view gets showOrderError
 * instead of a page.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.OrderListView;

public class OrderListPresenter extends BasePresenter<OrderListView>{
    private void onPageLoaded(DataDTO baseDTO) throws ApiException{
        // Config is saved before the check, so even a rejected response is passed to saveConfig.
        saveConfig(baseDTO);
        if (checkResponse(baseDTO)) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        view.showOrderPage((Page) baseDTO.getData());
    }

    private void onPageError(Throwable throwable){
        showError(throwable);
        view.showOrderError(throwable);
    }

    public void loadPage(int pn){
        disposables.add(ApiClient.getInstance()
                .getOrders(pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onPageLoaded(dto),
                        (Throwable throwable) -> this.onPageError(throwable)));
    }
}
