package com.quaronix.pzst.presenter.view;

/**
 * showFeedbackSubmitted signals success; failures go to showFeedbackSubmitError instead.
 */
public interface FeedbackSubmitView extends BaseView{
    void showFeedbackSubmitted();

    void showFeedbackSubmitError(Throwable throwable);
}
