package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.AccountDetail;

/**
 * Shows and saves AccountDetail, keeping save errors and load errors apart.
 */
public interface AccountDetailView extends BaseView{
    void hideAccountDetailLoading();

    void showAccountDetailSaveError(Throwable throwable);

    void showAccountDetailError(Throwable throwable);

    void showAccountDetail(AccountDetail data);
}
