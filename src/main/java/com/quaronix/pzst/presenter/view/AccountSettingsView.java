/*
 * Callbacks for a settings screen: loaded AccountSettings, a saved-username message, an avatar URL
 * and account deletion, each paired with its own Throwable callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.AccountSettings;

public interface AccountSettingsView extends BaseView{
    void showAccountSettings(AccountSettings data);

    void showUsernameSaved(String msg);

    void showDeleteAccountError(Throwable throwable);

    void showAccountDeleted();

    void showAccountLoadError(Throwable throwable);

    void showAvatarUploadError(Throwable throwable);

    void showUsernameSaveError(Throwable throwable);

    void showAvatar(String avatarUrl);

}
