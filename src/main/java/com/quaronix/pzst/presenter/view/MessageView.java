/*
 * Callbacks for one Message or a Throwable error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Message;

public interface MessageView extends BaseView{
    void showMessageError(Throwable throwable);

    void showMessage(Message data);
}
