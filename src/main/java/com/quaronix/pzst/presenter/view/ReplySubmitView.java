package com.quaronix.pzst.presenter.view;

/**
 * Either reports the reply as submitted or reports a submit failure.
 */
public interface ReplySubmitView extends BaseView{
    void showReplySubmitted();

    void showReplySubmitError(Throwable throwable);
}
