/*
 * Drives a PayView through six ApiClient requests, each run on the io scheduler and delivered on
 * the main thread, with its Disposable kept in disposables. Every success handler passes the
 * response to saveConfig first. All but onLogoutSuccess then reject a bad response by throwing
 * ApiException; RxJava 2 catches an exception thrown in the success consumer, disposes the
 * subscription and hands it to that request's error handler. Every error handler except
 * onCouponLoadError calls showError before its view callback. One success handler also writes the
 * submitted string into AccountPrefs.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.CouponRec;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.VipGoodsInfo;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.presenter.view.PayView;

public class OrderPresenter2 extends BasePresenter<PayView>{

    private void onVipGoodsError(Throwable throwable){
        showError(throwable);
        view.showPayError(throwable);
    }

    private void onLogoutSuccess(BaseDTO baseDTO){
        // No response check here, so the view receives the BaseDTO whatever its code.
        saveConfig(baseDTO);
        view.showPayResult(baseDTO);
    }

    private void onLogoutError(Throwable throwable){
        showError(throwable);
        view.showVipLoadError(throwable);
    }

    /**
     * token comes from the lambda in saveToken, which captures the method argument. The preference
     * is written only after the response passes checkResponse, so a rejected request leaves
     * AccountPrefs unchanged and ends in onTokenError instead.
     */
    private void onTokenSaved(String token, BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (checkResponse(baseDTO)) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setPhone(token);
        view.showPayMessage(token);
    }

    private void onTokenError(Throwable throwable){
        showError(throwable);
        view.showPhoneSaveError(throwable);
    }

    private void onOrderCreated(DataDTO<WxOrderDTO> baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (checkResponse(baseDTO)) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        view.showWxOrder(baseDTO.getData());
    }

    private void onOrderError(Throwable throwable){
        showError(throwable);
        view.showWxOrderError(throwable);
    }

    private void onCouponReceived(DataDTO<Integer> baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (checkResponse(baseDTO)) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        view.setPayStatus(baseDTO.getData());
    }

    private void onCouponReceiveError(Throwable throwable){
        showError(throwable);
        view.showCreateOrderError(throwable);
    }

    private void onCouponLoaded(DataDTO<CouponRec> baseDTO) throws ApiException {
        saveConfig(baseDTO);
        // Failure is tested directly as any non-zero code rather than through checkResponse. A
        // thrown ApiException reaches onCouponLoadError.
        if (baseDTO.getCode() != 0) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        view.showCoupon(baseDTO.getData());
    }

    private void onCouponLoadError(Throwable throwable){
        // Unlike the other error handlers, this one skips showError and only notifies the view.
        view.showCouponLoadError(throwable);
    }

    private void onVipGoodsLoaded(DataDTO<VipGoodsInfo> baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (checkResponse(baseDTO)) {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
        view.showVipGoods(baseDTO.getData());
    }

    /**
     * Success goes to onVipGoodsLoaded; failure goes to onVipGoodsError, which reports through
     * showPayError.
     */
    public void loadVipGoods(){
        disposables.add(ApiClient.getInstance()
                .getVipGoods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onVipGoodsLoaded(dto),
                        (Throwable throwable) -> this.onVipGoodsError(throwable)));
    }

    /**
     * The response goes straight to onLogoutSuccess; errors end in the view's showVipLoadError.
     */
    public void logout(){
        disposables.add(ApiClient.getInstance()
                .checkIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onLogoutSuccess(dto),
                        (Throwable throwable) -> this.onLogoutError(throwable)));
    }

    public void saveToken(String token){
        disposables.add(ApiClient.getInstance()
                .submitFeedback(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onTokenSaved(token, dto),
                        (Throwable throwable) -> this.onTokenError(throwable)));
    }

    /**
     * pid goes unchanged to ApiClient.createWxOrder; the WxOrderDTO reaches the view only after
     * checkResponse passes.
     */
    public void createWxOrder(int pid){
        disposables.add(ApiClient.getInstance()
                .createWxOrder(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onOrderCreated(dto),
                        (Throwable throwable) -> this.onOrderError(throwable)));
    }

    public void receiveCoupon(int uid, CouponRec couponRec){
        // A null couponRec sends 0; otherwise its id is sent, so a record with id 7 sends 7.
        int category = couponRec != null ? couponRec.getId() : 0;
        disposables.add(ApiClient.getInstance()
                .getCommentCount(uid, 1, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onCouponReceived(dto),
                        (Throwable throwable) -> this.onCouponReceiveError(throwable)));
    }

    /**
     * id is passed unchanged; the resulting CouponRec reaches showCoupon only when the code is 0.
     */
    public void loadCoupon(int id){
        disposables.add(ApiClient.getInstance()
                .getCouponRecord(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> this.onCouponLoaded(dto),
                        (Throwable throwable) -> this.onCouponLoadError(throwable)));
    }
}
