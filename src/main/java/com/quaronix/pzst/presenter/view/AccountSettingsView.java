package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.AccountSettings;

/**
 * Loading, saving and uploading each have their own error callback, so each failure can be handled
 * apart.
 */
public interface AccountSettingsView extends BaseView{
    void showAccountSettings(AccountSettings data);

    void showSettingsSaved(String msg);

    void showSettingsError(Throwable throwable);

    void hideSettingsLoading();

    void showSaveError(Throwable throwable);

    void showLoadError(Throwable throwable);

    void showUploadError(Throwable throwable);

    void showAvatar(String avatarUrl);

}
