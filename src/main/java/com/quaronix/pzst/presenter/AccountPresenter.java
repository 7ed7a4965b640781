/*
 * Drives an account settings screen: loading the account, changing the username and avatar, and
 * deleting the account, each as an RxJava request run on the io scheduler and delivered on the
 * main thread. Success handlers first store server config through saveConfig, then let
 * checkResponse reject non-zero codes by throwing ApiException, which RxJava routes to the
 * matching error handler. Only after that are AccountPrefs updated and the view told. Every
 * subscription goes into the base disposables, so these calls are valid only between attachView
 * and detachView.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.AccountSettings;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.presenter.view.AccountSettingsView;

public class AccountPresenter extends BasePresenter<AccountSettingsView> {

    /**
     * Reached both from a failed token, upload or verify step and from an ApiException thrown in
     * handleAvatarSaved.
     */
    private void handleUploadError(Throwable error) {
        showError(error);
        view.showAvatarUploadError(error);
    }

    /**
     * string is the name the user typed. It is written to AccountPrefs only after the response
     * passes checkResponse, because the name is not read back from the response body.
     */
    private void handleUsernameSaved(String string, BaseDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        AccountPrefs.getInstance().setUsername(string);
        view.showUsernameSaved(string);
    }

    private void handleUsernameError(Throwable error) {
        showError(error);
        view.showUsernameSaveError(error);
    }

    /**
     * Runs without checking the response code, so any successful emission clears both local stores
     * before the view is notified.
     */
    private void handleAccountDeleted(BaseDTO data) {
        KvSettings.getInstance().clear();
        AccountPrefs.getInstance().clear();
        view.showAccountDeleted();
    }

    /**
     * No showError here, so a failed account deletion shows no toast and leaves both stores intact.
     */
    private void handleDeleteAccountError(Throwable error) {
        view.showDeleteAccountError(error);
    }

    /**
     * The one payload object is stored in AccountPrefs as an Account and also passed to the view
     * as AccountSettings.
     */
    private void handleAccount(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        AccountPrefs.getInstance().save((Account) data.getData());
        view.showAccountSettings((AccountSettings) data.getData());
    }

    private void handleAccountError(Throwable error) {
        showError(error);
        view.showAccountLoadError(error);
    }

    /**
     * The payload is taken as the new avatar string and saved to AccountPrefs before the view
     * shows it.
     */
    private void handleAvatarSaved(DataDTO data) throws ApiException {
        saveConfig(data);
        if (checkResponse(data)) {
            throw new ApiException(data.getMsg(), data.getCode());
        }
        AccountPrefs.getInstance().setAvatar((String) data.getData());
        view.showAvatar((String) data.getData());
    }

    /**
     * Two chained steps: createUploadObservable uploads the file to hashedPath, then the key it
     * returns is sent with requestVerifyCode. The DataDTO from that call reaches
     * handleAvatarSaved.
     */
    public void uploadAvatar(String filePath, String hashedPath) {
        disposables.add(createUploadObservable(filePath, hashedPath)
                .flatMap(data -> {
                    // When getError fails the StringUtils.isEmpty check, the chain stops here and the second
                    // request is never sent.
                    if (!StringUtils.isEmpty(data.getError())) {
                        throw new ApiException("图片上传失败");
                    }
                    return ApiClient.getInstance().requestVerifyCode(data.getKey());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAvatarSaved, this::handleUploadError));
    }

    /**
     * text is captured in the lambda because the checkUpdate response does not carry the name
     * back.
     */
    public void saveUsername(String text) {
        disposables.add(ApiClient
                .getInstance()
                .checkUpdate(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleUsernameSaved(text, data), this::handleUsernameError));
    }

    /**
     * Success is any emission from markAllRead; handleAccountDeleted does not check its code
     * before wiping local data.
     */
    public void deleteAccount() {
        disposables.add(ApiClient
                .getInstance()
                .markAllRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAccountDeleted, this::handleDeleteAccountError));
    }

    public void loadAccount() {
        disposables.add(ApiClient
                .getInstance()
                .getAccountSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAccount, this::handleAccountError));
    }
}
