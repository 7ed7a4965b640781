/*
 * Loads the account detail for a personal center view and handles logout. Loading runs saveConfig
 * and checkResponse, stores the account through AccountPrefs and then shows it. Logout clears
 * KvSettings and AccountPrefs once the server call emits a result, and then tells the view.
 * Network calls run on the io scheduler and callbacks run on the main thread.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.AccountDetail;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.presenter.view.AccountDetailView;

public class MyCenterPresenter extends BasePresenter<AccountDetailView> {

    public void loadAccount() {
        disposables.add(ApiClient.getInstance()
                .getAccountDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onAccountLoaded(res),
                        e -> onAccountError(e)));
    }

    /**
     * When checkResponse returns true, the thrown ApiException is routed by RxJava to
     * onAccountError, and nothing is saved.
     */
    private void onAccountLoaded(DataDTO res) throws ApiException {
        saveConfig(res);
        if (checkResponse(res)) {
            throw new ApiException(res.getMsg(), res.getCode());
        }

        // 本地持久化保存
        AccountPrefs s = AccountPrefs.getInstance();
        // The account is persisted before the view is updated. The same data object is then cast
        // to AccountDetail, so it must be usable as both Account and AccountDetail for the view to
        // be reached.
        s.save((Account) res.getData());

        // 数据映射
        AccountDetail a = (AccountDetail) res.getData();

        view.showAccountDetail(a);
    }

    private void onAccountError(Throwable e) {
        showError(e);
        view.showAccountDetailError(e);
    }

    public void logout() {
        disposables.add(ApiClient.getInstance()
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onLogoutDone(res),
                        e -> onLogoutError(e)));
    }

    /**
     * The BaseDTO's code is not checked, so any emitted response clears KvSettings and
     * AccountPrefs and reports the logout.
     */
    private void onLogoutDone(BaseDTO res) {
        // 清除本地缓存
        KvSettings.getInstance().clear();
        // 持久化清除
        AccountPrefs s = AccountPrefs.getInstance();
        s.clear();

        view.showLoggedOut();
    }

    /**
     * Local caches stay intact when the logout request fails, and showError is not called here.
     */
    private void onLogoutError(Throwable e) {
        view.showLogoutError(e);
    }
}
