/*
 * Handles password login, registration and account updates, each as one ApiClient call on the io
 * scheduler with the reply handled on the main thread. The three result handlers share a pattern:
 * saveConfig on every reply, then checkResponse. A true result throws an ApiException, which
 * RxJava delivers to the matching error handler, while a false result stores the Account in
 * AccountPrefs and shows it. All three error handlers run showError and then showAccountError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.EncryptUtils;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.AccountView;

public class LoginPresenter extends BasePresenter<AccountView> {

    /**
     * 登陆
     */
    public void login(final String username, final String password) {
        // Only the value returned by EncryptUtils.encryptMD5ToString is sent, so the raw password never reaches ApiClient.
        String p = EncryptUtils.encryptMD5ToString(password);
        Disposable d = ApiClient.getInstance()
                .loginByPassword(username, p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> handleLoginResult(dto), e -> handleLoginError(e));
        disposables.add(d);
    }

    /**
     * The thrown ApiException does not escape: RxJava's lambda observer catches it, disposes the
     * subscription and calls handleLoginError with it.
     */
    private void handleLoginResult(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (checkResponse(dataDTO)) {
            // 判断是否有异常状态
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            // 数据正常，本地持久化
            AccountPrefs.getInstance().save((Account) dataDTO.getData());
            // Persisting comes first, so a failure inside save throws before showAccount and also
            // ends in handleLoginError.
            view.showAccount((Account) dataDTO.getData());
        }
    }

    private void handleLoginError(Throwable e) {
        showError(e);
        view.showAccountError(e);
    }

    /**
     * 注册
     */
    public void register(final String username, final String password) {
        // Registration is sent through loginByCode, with the password passed through EncryptUtils.encryptMD5ToString as in
        // login.
        String p = EncryptUtils.encryptMD5ToString(password);
        Disposable d = ApiClient.getInstance()
                .loginByCode(username, p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> handleRegisterResult(dto), e -> handleRegisterError(e));
        disposables.add(d);
    }

    /**
     * Same steps as handleLoginResult, so a successful registration also leaves the returned
     * Account stored and shown as if the user had logged in.
     */
    private void handleRegisterResult(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (checkResponse(dataDTO)) {
            // 判断是否有异常状态
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            // 数据正常，本地持久化
            AccountPrefs.getInstance().save((Account) dataDTO.getData());
            view.showAccount((Account) dataDTO.getData());
        }
    }

    private void handleRegisterError(Throwable e) {
        showError(e);
        view.showAccountError(e);
    }

    /**
     * 更新用户信息
     */
    public void updateAccount(String username, String nickname, String phone, int role) {
        // Profile fields go through ApiClient.register, with no password involved. The reply is
        // handled like a login: the returned Account is saved to AccountPrefs and shown.
        Disposable d = ApiClient.getInstance()
                .register(username, nickname, phone, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> handleUpdateResult(dto), e -> handleUpdateError(e));
        disposables.add(d);
    }

    private void handleUpdateResult(DataDTO dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (checkResponse(dataDTO)) {
            // 判断是否有异常状态
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        } else {
            // 数据正常，本地持久化
            AccountPrefs.getInstance().save((Account) dataDTO.getData());
            view.showAccount((Account) dataDTO.getData());
        }
    }

    /**
     * Identical to the login and register error handlers, so the view cannot tell from this
     * callback alone which request failed.
     */
    private void handleUpdateError(Throwable e) {
        showError(e);
        view.showAccountError(e);
    }
}
