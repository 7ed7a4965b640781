package com.quaronix.pzst.presenter.view;

/**
 * Either hides the retry loading state or reports a retry failure.
 */
public interface RetryView extends BaseView{
    void hideLoadingRetry();

    void showRetryError(Throwable throwable);
}
