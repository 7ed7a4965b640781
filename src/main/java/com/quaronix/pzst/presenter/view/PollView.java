package com.quaronix.pzst.presenter.view;

/**
 * Either hides the poll loading state or reports a poll failure.
 */
public interface PollView extends BaseView{
    void hideLoadingPoll();

    void showPollError(Throwable throwable);
}
