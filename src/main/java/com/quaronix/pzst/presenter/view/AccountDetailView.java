package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.AccountDetail;

/**
 * Shows AccountDetail and reports logout, keeping logout errors and load errors apart.
 */
public interface AccountDetailView extends BaseView{
    void showLoggedOut();

    void showLogoutError(Throwable throwable);

    void showAccountDetailError(Throwable throwable);

    void showAccountDetail(AccountDetail data);
}
