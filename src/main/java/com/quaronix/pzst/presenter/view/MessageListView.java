package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.bean.dto.app.Page;

/**
 * An empty list and the unread count have their own callbacks, apart from the three error
 * callbacks.
 */
public interface MessageListView extends BaseView{

    void showMessageListError(Throwable throwable);

    void showMessageReadError(Throwable throwable);

    void showMessagesEmpty();

    void showMessageListLoadError(Throwable throwable);

    void showMessageList(Page<Message> data);

    void showUnreadCount(Integer total);
}
