package com.quaronix.pzst.presenter.view;

/**
 * Either reports the post as published or reports a publish failure.
 */
public interface PostPublishView extends BaseView{
    void showPostPublished();

    void showPublishError(Throwable throwable);
}
