package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.bean.dto.app.Page;

/**
 * Marking every message read and marking one read have their own callbacks, apart from the three
 * error callbacks.
 */
public interface MessageListView extends BaseView{

    void showMessageReadError(Throwable throwable);

    void showAllReadError(Throwable throwable);

    void showAllRead();

    void showMessageListLoadError(Throwable throwable);

    void showMessageList(Page<Message> data);

    void showMessageRead(Integer total);
}
