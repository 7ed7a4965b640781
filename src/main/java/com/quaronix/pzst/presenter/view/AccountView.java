/*
 * Callbacks for showing an Account or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Account;

public interface AccountView extends BaseView{
    void showAccount(Account data);

    void showAccountError(Throwable throwable);
}
