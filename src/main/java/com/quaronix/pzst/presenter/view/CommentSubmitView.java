package com.quaronix.pzst.presenter.view;

/**
 * Either reports the comment as submitted or reports a submit failure.
 */
public interface CommentSubmitView extends BaseView{
    void showCommentSubmitted();

    void showCommentSubmitError(Throwable throwable);
}
